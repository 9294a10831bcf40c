/*
 * Three Robolectric tests that start SplashScreen through TestSupport's launch and nextActivity,
 * against a RemoteServices server the Services rule runs for each test. The first checks that the
 * manifest launcher resolves to SplashScreen, that the served config is written to SaveSharedPref,
 * and that Startup then opens Setup exactly once. The second serves a config with a non-numeric
 * interval. The third removes the network and pins the splash's fallback delay between 1400 and
 * 1600 ms of looper time.
 */
package com.talvelor.applock.locker;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.talvelor.applock.locker.TestSupport.Services;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.ui.setup.SetupActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The splash fetches the remote ad config, stores it and hands over to the first-run setup. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * Built serving, so the server is up and the app's proxy points at it before each test; its
     * default config yields the values asserted in the first test.
     */
    @Rule
    public final Services services = new Services(true);

    /** The manifest's launcher, as the host starts the app. */
    private Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    @Test
    public void fetchesConfigThenFirstRunOpensSetup() {
        Intent launcher = launcherIntent();
        // targetActivity is set only when the launcher entry is an activity-alias, so this checks
        // that the alias leads to SplashScreen.
        assertEquals(SplashScreen.class.getName(),
                launcher.resolveActivityInfo(app().getPackageManager(), 0).targetActivity);
        launch(SplashScreen.class, launcher);

        // nextActivity keeps running the main looper for up to 10 s of real time, giving the
        // config fetch time to finish before StartupActivity is started.
        Intent startup = nextActivity(StartupActivity.class);
        assertEquals("true", SaveSharedPref.GetIsAdShow(app()));
        assertEquals("3", SaveSharedPref.GetAdShowSequence(app()));
        // The interval comes back as an int, while the show flag and sequence come back as
        // strings.
        assertEquals(30, SaveSharedPref.GetAdInterval(app()));
        assertEquals(2, SaveSharedPref.Get_interstitial_condition(app()));

        launch(StartupActivity.class, startup);
        Intent setupIntent = nextActivity(SetupActivity.class);
        // Startup must start Setup only once; a second queued start would show here.
        assertNull("setup opened twice", shadowOf(app()).getNextStartedActivity());
        SetupActivity setup = launch(SetupActivity.class, setupIntent);
        // isShown is true only when the view and all its ancestors are visible, so this checks
        // that the set-password prompt is really on screen.
        assertTrue(((TextView) setup.findViewById(R.id.tv_set_password_message)).isShown());
    }

    @Test
    public void configWithBadIntervalStillMovesOn() {
        // "soon" cannot be read as a number, while interstitial_condition 5 follows it; the splash
        // must still hand over to Startup.
        services.setAdConfig("{\"is_add_show\":\"true\",\"ad_interval_second\":\"soon\",\"interstitial_condition\":\"5\"}");
        launch(SplashScreen.class, launcherIntent());

        nextActivity(StartupActivity.class);
        assertEquals("true", SaveSharedPref.GetIsAdShow(app()));
        // the keys after the bad one are skipped
        assertEquals(1, SaveSharedPref.Get_interstitial_condition(app()));
    }

    @Test
    public void withoutNetworkMovesOnAfterOneAndAHalfSeconds() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the splash waits on its timer
        // instead of fetching the config.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(SplashScreen.class, launcherIntent());

        // idleFor moves the paused main looper's clock forward: nothing has started at 1400 ms,
        // and StartupActivity has started by 1600 ms, which brackets the 1.5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        nextActivity(StartupActivity.class);
    }
}
