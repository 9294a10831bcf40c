/*
 * Drives the passcode lock under Robolectric: first-run setup in SetupActivity, then unlocking
 * from StartupActivity with a passcode or a fingerprint. Each test starts the app through
 * TestSupport helpers, types digits into a view's pad and checks which activity the shadow
 * application records as started next. An assertNull on getNextStartedActivity means no further
 * screen was opened. Before every test, drawing over other apps is allowed and the camera
 * permission is granted.
 */
package com.talvelor.applock.locker.ui.unlock_app;

import static com.talvelor.applock.locker.TestSupport.afterSetup;
import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.enterPasscode;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.setup.SetupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;

/** First-run setup, then the lock view StartupActivity shows on every launch. */
@RunWith(RobolectricTestRunner.class)
public class SetupAndUnlockTest {

    @Before
    public void overlayAndCameraGranted() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Reads the setup prompt, which the tests use to tell whether the pad expects a first entry, a
     * confirmation or a restart after a mismatch.
     */
    private static String message(SetupActivity setup) {
        return ((TextView) setup.findViewById(R.id.tv_set_password_message)).getText().toString();
    }

    @Test
    public void firstRunSetsPasscodeTwiceThenNextLaunchShowsLockView() {
        StartupActivity first = startApp();
        // With no passcode stored yet, the launch screen closes itself and hands over to setup.
        assertTrue(first.isFinishing());
        SetupActivity setup = launch(SetupActivity.class, nextActivity(SetupActivity.class));
        assertNull(shadowOf(app()).getNextStartedActivity()); // one setup screen
        View root = setup.getWindow().getDecorView();
        enterPasscode(root, "1357");
        // A first entry of 1357 switches the prompt to the confirm text, so the next entry must
        // repeat the same four digits.
        assertEquals(app().getString(R.string.set_password_confirm_passcode), message(setup));
        enterPasscode(root, "1357");

        afterSetup();
        // Setup closes only once the confirming entry has matched the first one.
        assertTrue(setup.isFinishing());

        StartupActivity next = startApp();
        // Once a passcode is stored, a launch stays open and starts nothing, showing the passcode
        // pad instead.
        assertFalse(next.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(next.findViewById(R.id.layout_passcode_pad).isShown());
    }

    @Test
    public void mismatchSaysSoAndStartsAgain() {
        startApp();
        SetupActivity setup = launch(SetupActivity.class, nextActivity(SetupActivity.class));
        View root = setup.getWindow().getDecorView();
        enterPasscode(root, "1357");
        enterPasscode(root, "2468");
        // The entries 1357 then 2468 differ, so the mismatch text is shown and the screen stays
        // open.
        assertEquals(app().getString(R.string.set_password_mismatch), message(setup));
        assertFalse(setup.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // the mismatch restarts from the first entry: the second passcode, entered twice, is taken
        enterPasscode(root, "2468");
        enterPasscode(root, "2468");
        afterSetup();
        StartupActivity startup = startApp();
        // The trace shows the reset: 1357 was never confirmed, so it is refused, while 2468, which
        // was confirmed, opens MainActivity.
        enterPasscode(startup.mUnlockAppView, "1357");
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        enterPasscode(startup.mUnlockAppView, "2468");
        nextActivity(MainActivity.class);
    }

    @Test
    public void wrongPasscodeRefusedRightOneOpensMain() {
        setUpPasscode("1357");
        StartupActivity startup = startApp();

        enterPasscode(startup.mUnlockAppView, "0000");
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        // A wrong entry plays the shake animation as well as showing the toast.
        assertTrue(startup.getAnimShake().hasStarted());
        assertFalse(startup.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        enterPasscode(startup.mUnlockAppView, "1357");
        Intent main = nextActivity(MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so MainActivity replaces the lock
        // screen rather than stacking on top of it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void enrolledFingerOpensMain() {
        setUpPasscode("1357");
        FingerprintManager fm = (FingerprintManager) app().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sfm = Shadow.extract(fm);
        // With hardware detected but no fingerprints enrolled, the fingerprint hint stays hidden.
        sfm.setIsHardwareDetected(true);

        StartupActivity noFinger = startApp();
        assertFalse(noFinger.findViewById(R.id.tv_fingerprint_hint).isShown());

        // One enrolled fingerprint is enough to show the hint on the next launch.
        sfm.setDefaultFingerprints(1);
        StartupActivity startup = startApp();
        assertTrue(startup.findViewById(R.id.tv_fingerprint_hint).isShown());
        // This reports success to the authentication StartupActivity started, which must then open
        // MainActivity.
        sfm.authenticationSucceeds();
        nextActivity(MainActivity.class);
    }
}
