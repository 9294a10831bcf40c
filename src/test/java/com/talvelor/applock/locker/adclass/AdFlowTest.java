/*
 * Three Robolectric tests that start at SplashScreen with the ad config served by RemoteServices.
 * openMainScreen chains the splash, Startup and passcode setup to reach MainActivity. The first
 * test counts clicks against the interstitial condition, resetting the last ad time to force the
 * ad path. The second opens the exit dialog from back, and the third launches the splash once for
 * each splash ad type.
 */
package com.talvelor.applock.locker.adclass;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.SplashScreen;
import com.talvelor.applock.locker.TestSupport.Services;
import com.talvelor.applock.locker.adclass.dialog.DataLoaderdialog;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.GalleryVideoActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** With ads on in the remote config, every flow that waits on an ad goes on when none fills. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Serving from the start, so the splash's config fetch reaches the server before any screen
     * reads the stored values.
     */
    @Rule
    public final Services services = new Services(true);

    /** The app's start with the stand-in's config (ads on, condition 2, exit dialog on), then setup: the main screen. */
    private MainActivity openMainScreen() {
        // The splash stores the config before it starts Startup, which nextActivity waits for.
        launch(SplashScreen.class, new Intent(app(), SplashScreen.class));
        nextActivity(StartupActivity.class);
        // setUpPasscode grants camera and overlay, enters 1357 twice, and returns the intent for
        // the main screen.
        MainActivity main = launch(MainActivity.class, setUpPasscode("1357"));
        // Drops the starts queued so far, so later checks see only what the test's own clicks
        // start.
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    @Test
    public void everySecondClickGoesThroughTheInterstitialThenOpensTheScreen() {
        MainActivity main = openMainScreen();
        LinearLayout banner = main.findViewById(R.id.ads_bottom);
        // The banner counts as requested once a view has been added to the ads_bottom container.
        waitUntil("the banner request", () -> banner.getChildCount() > 0);

        // With condition 2, the first click opens the screen directly.
        main.toActivityNow(GalleryVideoActivity.class);
        assertOpenedAtOnce(main);

        // A last ad time of 0 puts the interval since the last ad far past the configured one, so
        // this second click takes the interstitial path.
        SaveSharedPref.SetLastAdTime(main, 0);
        main.toActivityNow(GalleryVideoActivity.class);
        // While the ad loads, only the loading dialog is shown and no screen has started yet.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof DataLoaderdialog && loading.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // peek leaves the start queued, so nextActivity can then check its class and consume it.
        waitUntil("the ad flow to end", () -> shadowOf(main).peekNextStartedActivity() != null);
        nextActivity(GalleryVideoActivity.class);
        // The loading dialog is dismissed once the flow ends without a filled ad.
        assertFalse(loading.isShowing());

        // The count has started over, so this click is a first click again and opens at once.
        main.toActivityNow(GalleryVideoActivity.class);
        assertOpenedAtOnce(main);
    }

    private static void assertOpenedAtOnce(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryVideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialogWhoseExitLeaves() {
        MainActivity main = openMainScreen();
        main.onBackPressed();
        idle();
        // The exit dialog must carry the ad placeholder, since the served config turns that dialog
        // on.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.fl_ad_placeholder));
        exit.findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashAdsThatDoNotFillStillReachStartup() {
        // Each ad type is served before its own splash launch; no ad fills in the test, so each
        // must still lead to Startup.
        for (String type : new String[]{"AppOpen", "Interstitial", "Native"}) {
            services.setAdConfig("{\"is_add_show\":\"true\",\"ad_show_sequance\":\"3\",\"splash_ad_type\":\"" + type + "\"}");
            launch(SplashScreen.class, new Intent(app(), SplashScreen.class));
            nextActivity(StartupActivity.class);
        }
    }
}
