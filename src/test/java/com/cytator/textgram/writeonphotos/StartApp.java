/*
 * Starts the app the way the launcher does and saves PNG screenshots along the way. launch is
 * public and static because StartTest reuses it and needs Home's controller back. screenshot can
 * be called on any activity.
 */
package com.cytator.textgram.writeonphotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the host's part of running the app under Robolectric. The Application comes up from the manifest,
 * then the launcher intent opens the splash, which runs its course until Home opens. Each screen shown is
 * written to target/screens/. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Starts the launcher activity and follows its start requests until Home is up; returns Home's controller. */
    public static ActivityController<Home> launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no manifest providers; the androidx.startup one starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        // The launch intent comes from the manifest's launcher entry, so the first activity is
        // whatever the manifest names, not a fixed class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        screenshot(splash.get(), "splash");
        Intent next = null;
        // Up to 20 steps of one second of main-looper time, so the splash has about 20 s of
        // simulated time to start its next activity before the check below fails.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
        // Any other first activity, or none, fails with the intent in the message.
        if (next == null || !Home.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash did not open Home: " + next);
        }
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, next).setup();
        // the finished splash goes away once Home shows, as on a device
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        screenshot(home.get(), "home");
        return home;
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has width 0, and createBitmap throws on a zero
        // size, so nothing is written then.
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; an existing file of the same name is
        // overwritten.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        launch();
    }
}
