/*
 * Drives the app in 100 ms steps of the main looper's clock for RUN_MILLIS. After each step it
 * starts the in-package activities that running activities asked for, destroys those that
 * finished, and captures anything new. The started list is shared by run, start and capture. seen
 * and shots make each activity or dialog object produce at most one numbered PNG.
 */
package com.valvara.quxiaomiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its host would: the manifest's launcher intent, the main looper with its timers, the
 * network answers of the backend stand-in, and each activity that the app starts. It saves a PNG of each
 * screen and dialog that comes up under target/screens and prints a line naming each. Not a test:
 * surefire's default includes skip it; run it with `mvn test-compile exec:exec@run-app`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    /**
     * Set with -Drun.millis; the loop then runs RUN_MILLIS / 100 steps, which is 300 for the 30
     * 000 default.
     */
    static final long RUN_MILLIS = Long.getLong("run.millis", 30_000);

    /**
     * Keyed by identity, so a new instance of the same activity class is captured again, while the
     * same instance never is.
     */
    final Map<Object, Boolean> seen = new IdentityHashMap<>();
    final List<ActivityController<?>> started = new ArrayList<>();
    int shots;

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true);   // frames run only as the clock moves
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (long t = 0; t < RUN_MILLIS; t += 100) {
            Thread.sleep(20);                       // lets the network threads answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Iterates over a copy, since start adds to started while this loop is running.
            for (ActivityController<?> c : new ArrayList<>(started)) {
                Activity a = c.get();
                Intent next;
                while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                    // Intents for other packages, or without a component, are read and dropped;
                    // getNextStartedActivity removes each intent it returns.
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        start(next);
                    }
                }
                // A finishing activity is taken through pause, stop and destroy here, as a host
                // would; it stays in started, but capture skips it.
                if (a.isFinishing() && !a.isDestroyed()) {
                    System.out.println("AppRunner: finish " + a.getClass().getSimpleName());
                    c.pause().stop().destroy();
                }
            }
            capture();
        }
    }

    @SuppressWarnings("unchecked")
    void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("AppRunner: start " + cls.getSimpleName());
        // setup takes the activity through create, start and resume, and makes it visible.
        started.add(Robolectric.buildActivity(cls, intent).setup());
    }

    void capture() throws Exception {
        for (ActivityController<?> c : started) {
            Activity a = c.get();
            // put returns null only the first time an object is seen.
            if (!a.isFinishing() && seen.put(a, true) == null) save(a.getClass().getSimpleName(), a.getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && seen.put(d, true) == null) {
                save("dialog-" + d.getClass().getSimpleName(), d.getWindow().getDecorView());
            }
        }
    }

    void save(String name, View view) throws Exception {
        // A view with no size yet has nothing to draw, so no file is written.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third capture, if it is SplashActivity, is named 03-SplashActivity.png.
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppRunner: screen " + f.getName());
    }

    public static void main(String[] args) {
        // Exit status is 0 when the run finished without a failure, 1 otherwise.
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }
}
