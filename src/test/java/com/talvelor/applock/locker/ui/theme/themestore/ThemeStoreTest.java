/*
 * Robolectric tests of the theme store that MainActivity starts for request 173, using its
 * Pattern, Passcode and DIY tabs. Each test starts from passcode 1357 and chooses a theme, sets a
 * new passcode or pattern twice, and passes each finished screen's result back by hand with
 * returnResult. It then restarts the app, checking that the lock view uses the new theme and
 * accepts only the new secret. The last two tests cover a mismatch that keeps the old theme and
 * passcode, and backing out after leaving the app, which leads to the unlock screen.
 */
package com.talvelor.applock.locker.ui.theme.themestore;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.clickItem;
import static com.talvelor.applock.locker.TestSupport.enterPasscode;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.leaveApp;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.talvelor.applock.locker.ui.diysetup.DiySetupActivity;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.theme.AllThemeInSubjectActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;
import com.talvelor.applock.locker.ui.unlock_app.UnlockAppOnResume2Activity;
import com.themes.custom.PatternView;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The theme store MainActivity opens, and the lock view's pattern and its unlock on return. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    private MainActivity main;

    @Before
    public void setUpAndOpenMain() {
        main = launch(MainActivity.class, setUpPasscode("1357"));
    }

    /** MainActivity's change-lock entry; the store it starts for request 173. */
    private ThemeStoreActivity openStore() {
        main.startChangeTypeLock();
        Intent store = nextActivity(ThemeStoreActivity.class);
        assertEquals(173, shadowOf(main).getNextStartedActivityForResult().requestCode);
        return launch(ThemeStoreActivity.class, store);
    }

    /** Selects the store's tab and returns its list. */
    private static RecyclerView tab(ThemeStoreActivity store, int position) {
        ((TabLayout) store.findViewById(R.id.sliding_tabs)).getTabAt(position).select();
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page fragment of the tab just selected, whose root view is the list.
        return (RecyclerView) store.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // Only a finishing screen has a final result, so the assertion stops a result from being
        // taken too early.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Drags a finger over the pattern's cells (0-8, row by row). */
    private static void draw(PatternView view, int... cells) {
        // For n cells the loop sends n+1 events: a down on the first cell, moves over the
        // remaining cells, then an up repeated on the last cell through Math.min. For cells 0,1,2
        // that is down at 0, move at 1, move at 2, up at 2.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each touch lands at the centre of its cell. Cell 4 has column 4 % 3 = 1 and row 4 /
            // 3 = 1, giving 1.5/3 of the width and 1.5/3 of the height, the middle of the view.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    (cell % 3 + 0.5f) * view.getWidth() / 3, (cell / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
        idle();
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_set_password_message)).getText().toString();
    }

    @Test
    public void passcodeThemeFromSubjectListBecomesTheLockView() {
        ThemeStoreActivity store = openStore();
        TabLayout tabs = store.findViewById(R.id.sliding_tabs);
        assertEquals("Pattern Passcode DIY", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText());

        clickItem(tab(store, 1), 2, 0); // Classic Passcode: four themes, listed first
        AllThemeInSubjectActivity themes = launch(AllThemeInSubjectActivity.class, nextActivity(AllThemeInSubjectActivity.class));
        // Picks the second of the four themes listed under Classic Passcode.
        clickItem(themes.findViewById(R.id.rv_themes), 4, 1);
        ChangePassThemeActivity change = launch(ChangePassThemeActivity.class, nextActivity(ChangePassThemeActivity.class));
        enterPasscode(change.getWindow().getDecorView(), "2580");
        // The new passcode is entered twice, and the second entry confirms it.
        enterPasscode(change.getWindow().getDecorView(), "2580");
        returnResult(themes, change);
        // The subject list passes its success on to the store, which is checked for OK itself.
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        returnResult(store, themes);

        StartupActivity startup = startApp();
        View lockRoot = startup.findViewById(R.id.layout_unlock_root);
        // The restarted lock screen's background comes from bg5, showing that the chosen theme is
        // now in use.
        assertEquals(R.drawable.bg5, shadowOf(lockRoot.getBackground()).getCreatedFromResId());
        enterPasscode(startup.mUnlockAppView, "1357");
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        // The old passcode is refused with a toast and starts nothing; only the new one opens
        // MainActivity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        enterPasscode(startup.mUnlockAppView, "2580");
        nextActivity(MainActivity.class);
    }

    @Test
    public void patternThemeClosesStoreAndLockViewTakesThePattern() {
        ThemeStoreActivity store = openStore();
        // A subject holding one theme skips the subject list, so its setup result goes straight
        // back to the store.
        clickItem(tab(store, 0), 2, 1); // Night Pattern: one theme, straight to its setup
        ChangePassThemeActivity change = launch(ChangePassThemeActivity.class, nextActivity(ChangePassThemeActivity.class));
        PatternView setPattern = change.findViewById(R.id.pattern_view);
        draw(setPattern, 0, 1, 2);
        // Three cells are refused as too short; the five-cell pattern drawn twice is what gets
        // set.
        assertEquals(app().getString(R.string.set_password_pattern_too_short), message(change));
        draw(setPattern, 0, 3, 6, 7, 8);
        draw(setPattern, 0, 3, 6, 7, 8);
        returnResult(store, change);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        returnResult(main, store);

        StartupActivity startup = startApp();
        // With a pattern theme the passcode pad is hidden and the pattern view takes the unlock.
        assertFalse(startup.findViewById(R.id.layout_passcode_pad).isShown());
        PatternView lock = startup.findViewById(R.id.pattern_view);
        // Four cells that begin the right pattern are still refused.
        draw(lock, 0, 3, 6, 7);
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        draw(lock, 0, 3, 6, 7, 8);
        nextActivity(MainActivity.class);
    }

    @Test
    public void diyThemeIsSetWithItsPassword() {
        ThemeStoreActivity store = openStore();
        clickItem(tab(store, 2), 4, 2);
        Intent diy = nextActivity(DiySetupActivity.class);
        // The DIY tab passes the tapped position to its setup screen as the theme index, 2 here.
        assertEquals(2, diy.getIntExtra("INDEX_THEME", -1));
        DiySetupActivity setup = launch(DiySetupActivity.class, diy);
        enterPasscode(setup.getWindow().getDecorView(), "2580");
        enterPasscode(setup.getWindow().getDecorView(), "2580");
        returnResult(store, setup);
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());

        BaseTheme current = ThemeHelper.getInstance(app()).getCurrentTheme(app());
        // The stored current theme becomes DIY with the same index 2.
        assertEquals(BaseTheme.STYLE_DIY, current.getStyle());
        assertEquals(2, current.getIndex());
        enterPasscode(startApp().mUnlockAppView, "2580");
        nextActivity(MainActivity.class);
    }

    @Test
    public void mismatchIsRefusedAndBackingOutKeepsStoreAndPassword() {
        ThemeStoreActivity store = openStore();
        clickItem(tab(store, 1), 2, 1); // Night Passcode: one theme
        ChangePassThemeActivity change = launch(ChangePassThemeActivity.class, nextActivity(ChangePassThemeActivity.class));
        enterPasscode(change.getWindow().getDecorView(), "2580");
        enterPasscode(change.getWindow().getDecorView(), "1111");
        // A mismatching confirmation shows a message and keeps the screen open for another try.
        assertEquals(app().getString(R.string.set_password_mismatch), message(change));
        assertFalse(change.isFinishing());

        change.onBackPressed();
        returnResult(store, change);
        assertFalse(store.isFinishing());
        // Backing out leaves the current theme index unchanged and passcode 1357 still works.
        assertEquals(8, ThemeHelper.getInstance(app()).getCurrentTheme(app()).getIndex());
        enterPasscode(startApp().mUnlockAppView, "1357");
        nextActivity(MainActivity.class);
    }

    @Test
    public void backWhileLockedAsksToUnlockOnReturn() {
        ThemeStoreActivity unlocked = openStore();
        unlocked.onBackPressed();
        assertTrue(unlocked.isFinishing());
        // While the app is in front, back closes the store and no unlock screen is started.
        assertNull(shadowOf(app()).getNextStartedActivity());

        ThemeStoreActivity store = openStore();
        // Once the app has been left, backing out of the store starts the unlock screen. A wrong
        // passcode keeps that screen open, and only the right one closes it.
        leaveApp();
        store.onBackPressed();
        assertTrue(store.isFinishing());
        UnlockAppOnResume2Activity unlock = launch(UnlockAppOnResume2Activity.class,
                nextActivity(UnlockAppOnResume2Activity.class));
        enterPasscode(unlock.mUnlockAppView, "0000");
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        assertFalse(unlock.isFinishing());
        enterPasscode(unlock.mUnlockAppView, "1357");
        assertTrue(unlock.isFinishing());
    }
}
