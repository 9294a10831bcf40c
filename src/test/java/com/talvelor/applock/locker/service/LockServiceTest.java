/*
 * Robolectric tests of AppCheckServices, which watches usage events, and LockViewService, which
 * adds the UnlockAppView overlay. Robolectric only records service starts, so runLockService and
 * lockViewFor pull the app's queued intents through nextService and run the services by hand.
 * toFront moves apps forward through usage events, and overlay finds the lock window among the
 * window manager's views. The tests cover passcode and fingerprint unlocks, relocking after
 * another app, the drawer switch, and a first run that asks for camera and overlay.
 */
package com.talvelor.applock.locker.service;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.enterPasscode;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.installApp;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.startApp;
import static com.talvelor.applock.locker.TestSupport.toFront;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.db.sqlite.AppDbHelper;
import com.talvelor.applock.locker.ui.main.InstalledAppsTest;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.setup.SetupActivity;
import com.talvelor.applock.locker.ui.unlock_app.AuthFingerPrintActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;
import com.talvelor.applock.locker.utils.Constants;
import com.themes.custom.UnlockAppView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock service puts the lock view over a locked app that comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    /**
     * Runs before each test, giving the device two non-system launcher apps to lock and to switch
     * to.
     */
    @Before
    public void installApps() {
        installApp("com.whatsapp", "WhatsApp", false);
        installApp("org.notes", "Notes", false);
    }

    /** Runs the lock service the app has started. */
    private static void runLockService() {
        // The intent is taken from what the app itself started, so this also checks that the app
        // started the service.
        Intent intent = nextService(AppCheckServices.class);
        assertNotNull("the lock service was not started", intent);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for the recorded start.
        Robolectric.buildService(AppCheckServices.class, intent).create().startCommand(0, 1);
    }

    /** The next started intent of that service, or null. */
    private static Intent nextService(Class<?> type) {
        Intent intent;
        // Consumes the started-service queue up to and including the first match and discards
        // other services' intents on the way; an empty queue gives null.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the lock view the service asked for, for that app. */
    private static ServiceController<LockViewService> lockViewFor(String pkg) {
        Intent intent = nextService(LockViewService.class);
        assertNotNull("no lock view started for " + pkg, intent);
        // The lock view must be started for the app that came to the front, named in the package
        // extra.
        assertEquals(pkg, intent.getStringExtra(Constants.BUNDLE_KEY_PACKAGE_APP_NEED_LOCK));
        return Robolectric.buildService(LockViewService.class, intent).create().startCommand(0, 1);
    }

    private static UnlockAppView overlay() {
        // Shadow.extract reaches Robolectric's window manager, which lists every view added to it.
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : wm.getViews()) {
            // Only the lock view is added as an application overlay, so it is told apart from
            // activity windows by type; null means no lock is showing.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return (UnlockAppView) view;
            }
        }
        return null;
    }

    @Test
    public void lockedAppInFrontIsCoveredUntilTheRightPasscode() {
        ActivityController<MainActivity> main = InstalledAppsTest.openMain();
        InstalledAppsTest.tapLock(main.get(), 0, "WhatsApp");
        runLockService();

        // toFront idles 500 ms after the event, enough for the service's twice-a-second check to
        // see it.
        toFront("com.whatsapp");
        ServiceController<LockViewService> lock = lockViewFor("com.whatsapp");
        UnlockAppView view = overlay();
        // A wrong code shows the retry toast and keeps the same overlay in place.
        enterPasscode(view, "0000");
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        assertSame(view, overlay());
        enterPasscode(view, "1357");
        // The right code removes the overlay, and the lock view service stops itself.
        assertNull(overlay());
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());

        // unlocked, it stays open while in front; an unlocked app is never covered
        toFront("com.whatsapp");
        toFront("org.notes");
        // Neither the repeat nor the switch to an unlocked app may start a lock view.
        assertNull(nextService(LockViewService.class));
        // after another app, it is locked again
        toFront("com.whatsapp");
        lockViewFor("com.whatsapp");
        assertNotNull(overlay());
    }

    @Test
    public void appLockTurnedOffInTheDrawerLocksNothing() {
        ActivityController<MainActivity> main = InstalledAppsTest.openMain();
        InstalledAppsTest.tapLock(main.get(), 0, "WhatsApp");
        runLockService();

        // The drawer switch turns app lock off; the locked tab then reads just "locked", without a
        // count.
        main.get().findViewById(R.id.nav_app_lock).performClick();
        assertEquals("locked", InstalledAppsTest.lockedTab(main.get()));
        toFront("com.whatsapp");
        // While app lock is off, a locked app in front starts no lock view.
        assertNull(nextService(LockViewService.class));

        main.get().findViewById(R.id.nav_app_lock).performClick();
        assertEquals("Locked (1)", InstalledAppsTest.lockedTab(main.get()));
        // WhatsApp was already in front, so another app must come forward first for WhatsApp's
        // return to count as a new switch.
        toFront("org.notes");
        toFront("com.whatsapp");
        lockViewFor("com.whatsapp");
    }

    @Test
    public void lockLeftForAnotherAppGoesAndComesBackWithTheApp() {
        setUpPasscode("1357");
        // Locks WhatsApp straight in the database, without going through the main screen.
        AppDbHelper.getInstance(app()).setAppLocked("com.whatsapp", true);
        runLockService();
        toFront("com.whatsapp");
        lockViewFor("com.whatsapp");
        // A repeat event for the app already covered starts no second lock view.
        toFront("com.whatsapp");
        assertNull(nextService(LockViewService.class));

        toFront("org.notes");
        // Another app coming forward stops the lock view service.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(LockViewService.class.getName(), stopped.getComponent().getClassName());
        toFront("com.whatsapp");
        lockViewFor("com.whatsapp");
    }

    /** A locked WhatsApp in front with a finger enrolled: the lock view and the fingerprint screen it opens. */
    private static ServiceController<LockViewService> lockWithFinger(ShadowFingerprintManager fingers) {
        setUpPasscode("1357");
        AppDbHelper.getInstance(app()).setAppLocked("com.whatsapp", true);
        // Hardware present and one enrolled finger make the lock view open the fingerprint screen
        // as well.
        fingers.setIsHardwareDetected(true);
        fingers.setDefaultFingerprints(1);
        runLockService();
        toFront("com.whatsapp");
        return lockViewFor("com.whatsapp");
    }

    @Test
    public void enrolledFingerUnlocksTheLockedApp() {
        ShadowFingerprintManager fingers = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        ServiceController<LockViewService> lock = lockWithFinger(fingers);

        // The fingerprint screen is the activity the lock view starts.
        AuthFingerPrintActivity auth = launch(AuthFingerPrintActivity.class, nextActivity(AuthFingerPrintActivity.class));
        assertFalse(auth.isFinishing());
        // authenticationSucceeds invokes the pending authenticate callback, which closes the
        // screen, removes the overlay and stops the lock view.
        fingers.authenticationSucceeds();
        idle();
        assertTrue(auth.isFinishing());
        assertNull(overlay());
        assertTrue(shadowOf(lock.get()).isStoppedBySelf());
    }

    @Test
    public void closingTheFingerprintScreenStopsTheSensor() {
        ShadowFingerprintManager fingers = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        lockWithFinger(fingers);
        ActivityController<AuthFingerPrintActivity> auth = Robolectric.buildActivity(AuthFingerPrintActivity.class,
                nextActivity(AuthFingerPrintActivity.class)).setup();

        auth.get().onBackPressed();
        // Takes the screen through its full lifecycle, so its cleanup on pause, stop and destroy
        // runs.
        auth.pause().stop().destroy();
        // The shadow throws IllegalStateException when no authentication is pending, so this shows
        // the screen cancelled its request; the overlay stays, still waiting for the passcode.
        assertThrows(IllegalStateException.class, fingers::authenticationSucceeds);
        assertNotNull(overlay());
    }

    @Test
    public void firstRunAsksForCameraAndOverlayThenLocksWithoutRelaunch() {
        // Overlay permission starts out refused, so the first run has to ask for it.
        ShadowSettings.setCanDrawOverlays(false);
        // startApp launches StartupActivity, which sends a first run on to SetupActivity.
        startApp();
        SetupActivity setup = launch(SetupActivity.class, nextActivity(SetupActivity.class));
        enterPasscode(setup.getWindow().getDecorView(), "1357");
        enterPasscode(setup.getWindow().getDecorView(), "1357");
        // After the passcode is entered twice, setup asks for the camera; denying it still moves
        // on to Startup.
        ShadowActivity.PermissionsRequest camera = shadowOf(setup).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, camera.requestedPermissions[0]);
        setup.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class,
                nextActivity(StartupActivity.class)).setup();
        // Without overlay permission, Startup opens the system overlay settings for a result and
        // does not start the lock service yet.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(startup.get()).getNextStartedActivityForResult().intent.getAction());
        assertNull(nextService(AppCheckServices.class));
        ShadowSettings.setCanDrawOverlays(true);
        // Granting and then pausing and resuming stands for the return from settings; the resume
        // alone must schedule the alarm and start the lock service.
        startup.pause().resume();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        runLockService();

        // The main screen Startup opens is used as is, with no relaunch of the app.
        ActivityController<MainActivity> main = InstalledAppsTest.openMain(nextActivity(MainActivity.class));
        InstalledAppsTest.tapLock(main.get(), 0, "WhatsApp");
        toFront("com.whatsapp");
        lockViewFor("com.whatsapp");
        assertNotNull(overlay());
    }
}
