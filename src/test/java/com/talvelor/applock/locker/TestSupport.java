package com.talvelor.applock.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.setup.SetupActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.RemoteServices;

/** Steps the tests share: the app's own screens driven as a user would, and its background work awaited. */
public final class TestSupport {
    /** The time of the latest usage event, so that each one comes after the one before. */
    private static long lastEventTime;

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the app's background threads work in real time meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and checks its class. */
    public static Intent nextActivity(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        waitUntil("a started activity", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Builds, starts and resumes the activity the intent names, as the host does for a started intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the digit buttons of the passcode pad shown in root. */
    public static void enterPasscode(View root, String code) {
        for (char digit : code.toCharArray()) {
            int id = app().getResources().getIdentifier("btn_num_" + digit, "id", app().getPackageName());
            root.findViewById(id).performClick();
        }
        idle();
    }

    /**
     * First run with the camera and overlay permissions granted: the setup screen StartupActivity
     * opens, the passcode entered twice; returns the main screen that setup goes on to.
     */
    public static Intent setUpPasscode(String code) {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        SetupActivity setup = launch(SetupActivity.class, new Intent(app(), SetupActivity.class));
        View root = setup.getWindow().getDecorView();
        enterPasscode(root, code);
        enterPasscode(root, code);
        return afterSetup();
    }

    /** The startup screen setup goes on to: it starts the lock service and opens the main screen for the user just unlocked. */
    public static Intent afterSetup() {
        launch(StartupActivity.class, nextActivity(StartupActivity.class));
        return nextActivity(MainActivity.class);
    }

    /** A usage event brings the app to the front; a running lock service checks twice a second. */
    public static void toFront(String pkg) {
        lastEventTime = Math.max(System.currentTimeMillis() - 1000, lastEventTime + 1);
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, lastEventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The user goes to the launcher: the lock service sees another app in front and locks this app again. */
    public static void leaveApp() {
        ServiceController<AppCheckServices> service = Robolectric.buildService(AppCheckServices.class).create().startCommand(0, 1);
        toFront("com.example.launcher");
        service.destroy();
    }

    /** A launch of the app from the launcher: the screen SplashScreen opens, StartupActivity. */
    public static StartupActivity startApp() {
        leaveApp();
        return launch(StartupActivity.class, new Intent(app(), StartupActivity.class));
    }

    /** Installs a launcher app on the device's package manager. */
    public static void installApp(String pkg, String label, boolean system) {
        ShadowPackageManager spm = shadowOf(app().getPackageManager());
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        ActivityInfo act = new ActivityInfo();
        act.packageName = pkg;
        act.name = pkg + ".MainActivity";
        act.applicationInfo = ai;
        act.exported = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        spm.installPackage(pi);
        spm.addOrUpdateActivity(act);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(new ComponentName(pkg, act.name), filter);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A mounted, empty external storage the app may use (storage permission granted); returns its root. */
    public static File grantStorage() {
        // A background task left by an earlier test can make the shadow reuse that test's folder.
        ShadowEnvironment.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Environment.getExternalStorageDirectory();
    }

    /** The user answers the storage request the activity made last, in the system's dialog. */
    public static void answerStorageRequest(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        if (grant) {
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
    }

    /** Creates a file (and its folders) with a few bytes in it. */
    public static File makeFile(File folder, String name) {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Waits until the list shows the given number of items, then taps the item at position. */
    public static void clickItem(RecyclerView list, int count, int position) {
        waitUntil(count + " list items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * A rule: the remote-services stand-in for one test, mailing into a fresh folder. Made serving,
     * it serves from the test's start, else from serve(); it stops after the test.
     */
    public static final class Services extends ExternalResource {
        private final TemporaryFolder folder = new TemporaryFolder();
        private final boolean serving;
        private RemoteServices remote;

        public Services(boolean serving) {
            this.serving = serving;
        }

        /** Starts serving and points the app's HTTP proxy at the stand-in. */
        public void serve() throws IOException {
            remote.start();
            remote.useProxy();
        }

        public void setAdConfig(String json) {
            remote.setAdConfig(json);
        }

        /** The folder the mails are delivered into. */
        public File outbox() {
            return folder.getRoot();
        }

        @Override
        protected void before() throws IOException {
            folder.create();
            remote = new RemoteServices(folder.getRoot());
            if (serving) {
                serve();
            }
        }

        @Override
        protected void after() {
            remote.stop();
            folder.delete();
        }
    }
}
