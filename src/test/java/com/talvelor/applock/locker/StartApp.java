/*
 * Resolves the launcher activity from the manifest, then loops: it builds and resumes each screen
 * with the intent that started it, runs the looper until that screen starts another, dumps the
 * screen, and follows the new intent. The loop ends when no next screen appears within 10 s or
 * after MAX_SCREENS screens. RemoteServices runs with the app's proxy pointed at it for the whole
 * walk and is stopped in finally.
 */
package com.talvelor.applock.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.RemoteServices;

/**
 * The README's start command: starts the app the way its host does, from the manifest's launcher
 * (SplashScreen) with the remote-services stand-in running, and follows the screens the app opens.
 * Each screen's activity and visible texts are printed and a PNG of it is saved under
 * target/screens/. Not a test: surefire runs it only when named, `-Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Caps the walk so that screens which keep opening one another cannot loop forever.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        // The server delivers its mail into target/outbox.
        RemoteServices services = new RemoteServices(new File("target/outbox"));
        services.start();
        services.useProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            // An alias names no class of its own, so its target activity is loaded instead; a
            // plain entry uses its own name.
            String launcher = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> screen = Class.forName(launcher).asSubclass(Activity.class);
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int n = 1; screen != null && n <= MAX_SCREENS; n++) {
                // The screen gets the very intent that started it, so it sees that intent's
                // extras.
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Waiting before the capture lets the screen's pending main-thread and background
                // work run, so the picture shows the screen as it was when it opened the next one,
                // or after 10 s.
                intent = waitForNextScreen(app);
                // For example, the first screen, SplashScreen, is saved as 01-SplashScreen.png;
                // %02d keeps the files in order.
                show(activity, new File(dir, String.format("%02d-%s.png", n, screen.getSimpleName())));
                // A null intent means nothing followed within the wait, which ends the loop.
                screen = intent == null ? null : Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        } finally {
            // Runs even when a screen throws, so the server's port is not left open.
            services.stop();
        }
    }

    /** Runs the main looper on real and idle time until the app starts another screen (10 s at most). */
    private static Intent waitForNextScreen(Application app) throws InterruptedException {
        // The deadline is real time. Each turn advances the looper by 100 ms of looper time and
        // then sleeps 20 ms so the app's background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Starts without a component, such as implicit intents, are consumed and skipped, and
            // the wait goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("    " + text);
        }
        // createBitmap throws when a side is 0, which a decor view that was never laid out would
        // give, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode on the class is what makes this draw real pixels instead of an
        // empty bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    -> " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not shown hides its whole subtree, so hidden children are skipped without
        // being visited.
        if (!view.isShown()) {
            return;
        }
        // Texts are collected depth-first, each parent before its children in child-index order,
        // and empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
