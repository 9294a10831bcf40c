/*
 * Tests MainActivity's list of installed apps with Robolectric: grouping, locking and unlocking,
 * persistence, prompts and search. Three apps are installed before each test. openMain sets up the
 * passcode, builds the activity and waits until the list has rows and no progress dialog is
 * showing. Rows are read by laying each tab's RecyclerView out tall enough to bind every row, then
 * collecting the tv_name text of visible children, headers included. Any action that reloads the
 * list is followed by reloaded(). Only then do checks on toasts, the locked tab title and the
 * database file hold.
 */
package com.talvelor.applock.locker.ui.main;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.installApp;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.custom.ClickAppActionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The installed apps on the main screen, in groups, locked and unlocked, searched. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsTest {

    @Before
    public void installApps() {
        // Per the first test's expected rows, WhatsApp is listed under Sensitive apps, Notes under
        // Installed apps and Clock, whose flag is true, under System apps.
        installApp("com.whatsapp", "WhatsApp", false);
        installApp("org.notes", "Notes", false);
        installApp("org.clock", "Clock", true);
    }

    /** First run through setup; the main screen it opens, with its apps read. */
    public static ActivityController<MainActivity> openMain() {
        // Public and static so other tests can start from the same ready main screen.
        return openMain(setUpPasscode("1357"));
    }

    public static ActivityController<MainActivity> openMain(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // More than one row is needed because a group header alone already counts as a row. The
        // progress dialog must also be gone, since it means a reload is still running.
        waitUntil("the apps listed", () -> rows(main.get(), 0).size() > 1 && !progressShown());
        return main;
    }

    /** The "please wait" the list shows while it reloads. */
    private static boolean progressShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing ProgressDialog counts, so alert dialogs left open by a test do not stall
        // the waits.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    public static void tapLock(MainActivity main, int tab, String name) {
        row(main, tab, name).findViewById(R.id.img_lock).performClick();
        // A lock tap makes the screen reload, so every tap waits for that reload before anything
        // is read.
        reloaded();
    }

    /** Waits for the reload the screen has asked for. */
    private static void reloaded() {
        // Idle first so the reload's progress dialog has been posted before the wait checks that
        // it has gone.
        idle();
        waitUntil("the list reloaded", () -> !progressShown());
    }

    /** Back to the main screen from another one. */
    private static void reopen(ActivityController<MainActivity> controller) {
        // Pausing and resuming stands in for coming back from another screen. The usage-access
        // test relies on the resume to replay a pending tap.
        controller.pause().resume();
        reloaded();
    }

    /** A tab's page (0 all apps, 1 locked). */
    private static View page(MainActivity main, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
        // position. requireView throws if the page has no view yet.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).requireView();
    }

    /** A tab's list, laid out tall enough for every row. */
    private static RecyclerView list(MainActivity main, int tab) {
        RecyclerView list = page(main, tab).findViewById(R.id.rv_apps);
        // Exact 1080 by 20000 pixel specs, followed by layout, make the RecyclerView bind every
        // row instead of only those that fit a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The names shown on a tab, group headers included. */
    private static List<String> rows(MainActivity main, int tab) {
        RecyclerView list = list(main, tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Hidden children are skipped, so rows of a folded group drop out of the result.
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                names.add(name(list.getChildAt(i)));
            }
        }
        return names;
    }

    private static View row(MainActivity main, int tab, String name) {
        RecyclerView list = list(main, tab);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Unlike rows, this match does not check visibility; the first child with that name is
            // returned.
            if (name.equals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + rows(main, tab));
    }

    public static String lockedTab(MainActivity main) {
        // the first title is upper case, a count sets it in plain case
        String title = ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).getText().toString();
        // Normalises a count-less title in any case to "locked", so tests compare with "locked"
        // when nothing is locked and with "Locked (n)" otherwise; for example "LOCKED" becomes
        // "locked".
        return title.equalsIgnoreCase("locked") ? "locked" : title;
    }

    /** The locked apps as the app's database file holds them. */
    private static List<String> lockedInDatabase() {
        List<String> packages = new ArrayList<>();
        // Opens the app's applock.db read-only and lists package_name from locked_apps.
        // Try-with-resources closes the cursor and then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("applock.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery("SELECT package_name FROM locked_apps", null)) {
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }
        }
        return packages;
    }

    @Test
    public void listsGroupsLocksAndUnlocks() {
        MainActivity main = openMain().get();
        // Each group header carries the count of its apps: one apiece here.
        assertEquals(Arrays.asList("Sensitive apps (1)", "WhatsApp", "Installed apps (1)", "Notes",
                "System apps (1)", "Clock"), rows(main, 0));

        tapLock(main, 0, "Notes");
        assertEquals("Locked Notes", lastToast());
        assertEquals("Locked (1)", lockedTab(main));
        assertEquals(Arrays.asList("Installed apps (1)", "Notes"), rows(main, 1));
        // The database stores the package name, not the label.
        assertEquals(Arrays.asList("org.notes"), lockedInDatabase());

        // A newly launched main screen still shows Notes locked, so the lock is read back from
        // storage.
        MainActivity again = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        reloaded();
        assertEquals("Locked (1)", lockedTab(again));
        tapLock(again, 0, "Notes");
        assertEquals("Unlocked Notes", lastToast());
        assertEquals("locked", lockedTab(again));
        assertTrue(rows(again, 1).isEmpty());
        assertTrue(lockedInDatabase().isEmpty());
    }

    @Test
    public void withTheIconHiddenUnlockingTheLastLockedAppAsksFirst() {
        MainActivity main = openMain().get();
        tapLock(main, 0, "Notes");
        // With this flag set, unlocking the only locked app shows a warning dialog instead of
        // unlocking at once.
        main.getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", true);

        tapLock(main, 0, "Notes");
        android.app.AlertDialog warning = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.warning_unlock_app_hide_my_self), shadowOf(warning).getMessage().toString());
        // The negative button leaves Notes locked: the count stays at 1, and locking another app
        // afterwards still works.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        reloaded();
        assertEquals("Locked (1)", lockedTab(main));

        tapLock(main, 0, "WhatsApp");
        assertEquals("Locked WhatsApp", lastToast());
        assertEquals("Locked (2)", lockedTab(main));
    }

    @Test
    public void groupsByPriorityTypeAndNameSettingsLockedFirstAndHeadersFold() {
        // Settings is installed as a system app, yet it is listed among the sensitive apps.
        installApp("com.android.settings", "Settings", true);
        installApp("org.alpha", "alpha", false);
        MainActivity main = openMain().get();

        // this app is left out; sensitive first, then by name ignoring case
        assertEquals(Arrays.asList("Sensitive apps (2)", "Settings", "WhatsApp", "Installed apps (2)",
                "alpha", "Notes", "System apps (1)", "Clock"), rows(main, 0));
        // Settings is locked from the start without any tap, which makes the locked tab read
        // "Locked (1)".
        assertEquals(Arrays.asList("Sensitive apps (1)", "Settings"), rows(main, 1));
        assertEquals("Locked (1)", lockedTab(main));

        // Clicking a header folds its group: its apps disappear while the header stays. A second
        // click shows them again.
        row(main, 0, "Installed apps (2)").performClick();
        idle();
        assertEquals(Arrays.asList("Sensitive apps (2)", "Settings", "WhatsApp", "Installed apps (2)",
                "System apps (1)", "Clock"), rows(main, 0));
        row(main, 0, "Installed apps (2)").performClick();
        idle();
        assertTrue(rows(main, 0).contains("alpha"));
    }

    @Test
    public void withoutUsageAccessTheTapAsksAndIsReplayedOnceGranted() {
        ShadowAppOpsManager appOps = shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE));
        int uid = app().getApplicationInfo().uid;
        // MODE_DEFAULT means usage access has not been granted, so a lock tap asks for it first.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app().getPackageName(), AppOpsManager.MODE_DEFAULT);
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();

        // declined: the tap is dropped
        tapLock(main, 0, "Notes");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After declining and coming back, nothing is locked: the declined tap was dropped.
        reopen(controller);
        assertEquals("locked", lockedTab(main));

        tapLock(main, 0, "Notes");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the usage-access settings screen, and nothing is locked yet.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("locked", lockedTab(main));

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once access is granted, the next resume replays the pending tap and locks Notes. A
        // further resume leaves the count at 1, so the tap is replayed only once.
        reopen(controller);
        assertEquals("Locked Notes", lastToast());
        assertEquals("Locked (1)", lockedTab(main));
        reopen(controller);
        assertEquals("Locked (1)", lockedTab(main));
    }

    @Test
    public void rowOpensActionDialogToLockOrOpenTheApp() {
        MainActivity main = openMain().get();
        // A row click opens ClickAppActionDialog, whose button reads Lock or Unlock by the app's
        // current state.
        row(main, 0, "WhatsApp").performClick();
        idle();
        ClickAppActionDialog dialog = (ClickAppActionDialog) main.getSupportFragmentManager()
                .findFragmentByTag("ClickAppActionDialog");
        Button lock = dialog.requireView().findViewById(R.id.btn_lock_unlock);
        assertEquals("WhatsApp", ((TextView) dialog.requireView().findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Lock", lock.getText().toString());
        lock.performClick();
        reloaded();
        assertEquals("Locked WhatsApp", lastToast());
        assertEquals("Locked (1)", lockedTab(main));

        row(main, 1, "WhatsApp").performClick();
        idle();
        dialog = (ClickAppActionDialog) main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog");
        assertEquals("Unlock", ((Button) dialog.requireView().findViewById(R.id.btn_lock_unlock)).getText().toString());
        // The open button starts an intent for com.whatsapp.MainActivity and dismisses the dialog
        // fragment.
        dialog.requireView().findViewById(R.id.btn_open_app).performClick();
        idle();
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.MainActivity"),
                shadowOf(main).getNextStartedActivity().getComponent());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ClickAppActionDialog"));
    }

    @Test
    public void searchFiltersByNameAndDismissShowsAllAgain() {
        MainActivity main = openMain().get();
        // The search menu item reveals the edt_search field.
        shadowOf(main).clickMenuItem(R.id.action_search);
        EditText query = main.findViewById(R.id.edt_search);
        assertTrue(query.isShown());

        // "OTE" matches "Notes", so matching ignores case, and the header's count reflects only
        // the matching apps.
        query.setText("OTE");
        assertEquals(Arrays.asList("Installed apps (1)", "Notes"), rows(main, 0));
        query.setText("zzz");
        assertTrue(rows(main, 0).isEmpty());
        // With no matches the page's empty view appears with the no-match text.
        TextView empty = page(main, 0).findViewById(R.id.tv_empty_apps);
        assertTrue(empty.isShown());
        assertEquals("No apps match your search", empty.getText().toString());

        main.findViewById(R.id.tv_close_search).performClick();
        assertFalse(query.isShown());
        // Six rows: three headers and three apps, the full list again.
        assertEquals(6, rows(main, 0).size());
        assertFalse(empty.isShown());
    }
}
