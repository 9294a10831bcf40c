/*
 * Tests the entries of MainActivity's navigation drawer with Robolectric. openDrawer sets up the
 * passcode and starts MainActivity with the OPEN_NAVIGATION_SCREEN action. It then draws the
 * window into a bitmap until the drawer reports open, since its slide advances as frames are
 * drawn. Entries are clicked by view id. Their effects are checked through started intents and
 * result requests, dialogs, stored settings and switch states. The Services rule starts not
 * serving, and the more-apps test brings it up with serve().
 */
package com.talvelor.applock.locker.ui.main;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.TestSupport.Services;
import com.talvelor.applock.locker.service.receiver.MyDeviceAdminReceiver;
import com.talvelor.applock.locker.ui.custom.navigationdrawer.MyNavigationView;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.intruder.detail.ViewIntruderImageActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.GalleryVideoActivity;
import com.talvelor.applock.locker.ui.theme.themestore.ThemeStoreActivity;
import com.talvelor.applock.locker.utils.LocaleManager;
import com.themes.ThemeModules;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** The entries of the main screen's navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {
    /**
     * Built with false: the more-apps test treats the service as down until it calls serve().
     */
    @Rule
    public final Services services = new Services(false);

    /** The main screen after setup, opened on its drawer as StartupActivity forwards the request. */
    private static ActivityController<MainActivity> openDrawer() {
        Intent intent = setUpPasscode("1357").putExtra("action", "OPEN_NAVIGATION_SCREEN");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // the drawer slides in as frames are drawn
        View screen = main.get().getWindow().getDecorView();
        // The bitmap matches the window's size; each draw onto this canvas moves the drawer's
        // slide a step further.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil("the drawer open", () -> {
            screen.draw(canvas);
            return main.get().mDrawerLayout.isDrawerOpen(GravityCompat.START);
        });
        return main;
    }

    private static void click(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        idle();
    }

    private static Intent nextStarted(MainActivity main) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array cell keeps the one
        // found by the lambda for the caller.
        waitUntil("a started screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean checked(MainActivity main, int id) {
        return ((CompoundButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void drawerEntriesDoWhatTheySay() throws Exception {
        MainActivity main = openDrawer().get();

        click(main, R.id.nav_security_mail);
        DialogFragment mail = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangeSecurityMailDialog");
        // Saving an empty address shows the error and leaves the drawer's label at "no security
        // mail".
        mail.getDialog().findViewById(R.id.btn_save_security_mail).performClick();
        assertTrue(mail.getDialog().findViewById(R.id.tv_security_mail_error).isShown());
        assertEquals(app().getString(R.string.there_is_no_security_mail), text(main, R.id.tv_security_mail));
        ((EditText) mail.getDialog().findViewById(R.id.edt_security_mail)).setText("a@example.test");
        mail.getDialog().findViewById(R.id.btn_save_security_mail).performClick();
        idle();
        // After a valid address is saved the fragment's dialog is gone. The drawer label and the
        // stored restore e-mail now hold the address.
        assertNull(mail.getDialog());
        assertEquals("a@example.test", text(main, R.id.tv_security_mail));
        assertEquals("a@example.test", ThemeModules.getInstance().getRestoreEmail(app()));

        click(main, R.id.nav_rate);
        // Rate opens the store's details link for this app's own package.
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted(main).getDataString());
        click(main, R.id.nav_share);
        // Share and feedback are started wrapped in a chooser; the real intent is read from
        // EXTRA_INTENT.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getString(R.string.msg_share_app)));
        click(main, R.id.nav_feedback);
        Intent feedback = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", feedback.getData().getScheme());

        click(main, R.id.nav_change_lock_type);
        // The lock-type entry starts the theme store for a result, with request code 173.
        waitUntil("the theme store", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult theme = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ThemeStoreActivity.class.getName(), theme.intent.getComponent().getClassName());
        assertEquals(173, theme.requestCode);
        click(main, R.id.nav_video_vault);
        nextActivity(GalleryVideoActivity.class);

        click(main, R.id.nav_intruder);
        // With no intruder photo the entry only shows a toast.
        waitUntil("the toast", () -> app().getString(R.string.msg_no_intruder_photo).equals(lastToast()));
        // Once external storage is mounted and a file is in the intruder folder, the entry opens
        // the viewer focused on index 0.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new FileOutputStream(new File(MediaHelper.getIntruderFolder(), "intruder_1.jpg")).close();
        click(main, R.id.nav_intruder);
        Intent intruder = nextActivity(ViewIntruderImageActivity.class);
        assertEquals(0, intruder.getIntExtra("indexFocus", -1));
    }

    @Test
    public void anEntryOpeningAnotherScreenLeavesTheDrawerClosed() {
        MainActivity main = openDrawer().get();
        click(main, R.id.nav_video_vault);
        nextActivity(GalleryVideoActivity.class);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void moreAppsOpensTheLinkTheServiceGivesOrTheStoreWhenItIsDown() throws Exception {
        MainActivity main = openDrawer().get();
        click(main, R.id.nav_more_apps);
        // With the service down, the fallback is a details link with an empty id.
        assertEquals("market://details?id=", nextStarted(main).getDataString());

        // the fallback is not kept: once the service is up, its link opens
        services.serve();
        click(main, R.id.nav_more_apps);
        assertEquals("market://search?q=pub:Example%20Publisher&hl=vi", nextStarted(main).getDataString());
    }

    @Test
    public void deviceAdminResultSetsPreventUninstall() {
        MainActivity main = openDrawer().get();
        DevicePolicyManager dpm = (DevicePolicyManager) main.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app(), MyDeviceAdminReceiver.class);

        click(main, R.id.nav_prevent_uninstall);
        // Prevent-uninstall asks to add this app's receiver as device admin, using
        // REQUEST_DEVICE_ADMIN as the request code.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(MyNavigationView.REQUEST_DEVICE_ADMIN, request.requestCode);
        // A cancelled request leaves the switch off.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(checked(main, R.id.switch_prevent_uninstall));

        click(main, R.id.nav_prevent_uninstall);
        request = shadowOf(main).getNextStartedActivityForResult();
        // The shadow marks the admin active before RESULT_OK is delivered, since the switch
        // follows the admin's active state.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(checked(main, R.id.switch_prevent_uninstall));

        // turned off in the system's settings: the receiver tells the drawer
        dpm.removeActiveAdmin(admin);
        // The receiver is called directly with the disabled action and turns off the switch on the
        // open drawer.
        new MyDeviceAdminReceiver().onReceive(app(), new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        assertFalse(checked(main, R.id.switch_prevent_uninstall));

        // and from the drawer
        shadowOf(dpm).setActiveAdmin(admin);
        // The switch is brought in line with the active admin first; clicking the entry while it
        // is on removes the admin and turns the switch off.
        main.mMyNavigationView.updatePreventUnInstallUi(true);
        click(main, R.id.nav_prevent_uninstall);
        assertFalse(dpm.isAdminActive(admin));
        assertFalse(checked(main, R.id.switch_prevent_uninstall));
    }

    @Test
    public void chosenLanguageAppliesAndStaysForTheNextLaunch() {
        ActivityController<MainActivity> main = openDrawer();
        click(main.get(), R.id.nav_language);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 2 of the language list is Français.
        assertEquals("Français", dialog.getItems().get(2).toString());
        dialog.setSelectedIndex(2);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // Strings switch to French at once, and "fr" is stored as the chosen language.
        assertEquals("Verrouillées", main.get().getString(R.string.title_locked_apps));
        assertEquals("fr", LocaleManager.getLanguage(app()));
        // a new process starts in the device's locale
        Locale.setDefault(Locale.US);
        // A freshly built screen is still in French despite the US default, so the stored choice
        // overrides the device locale.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
        assertEquals("Verrouillées", next.getString(R.string.title_locked_apps));
    }
}
