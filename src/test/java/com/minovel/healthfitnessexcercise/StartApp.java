/*
 * Runs the app's launcher activity once under Robolectric from a plain main method and reports
 * what its first screen shows. main hands the class to JUnitCore so that the Robolectric runner
 * builds the Android environment, then prints each failure's trace and turns the outcome into the
 * exit status. The one test finds the launcher through the package manager, builds it with setup
 * and calls AppRun.settle. It then walks the decor view for visible texts and draws the view into
 * a PNG, with the ad server stopped in the finally block whatever happens.
 */
package com.minovel.healthfitnessexcercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import adserver.AdServerStub;

/**
 * The start command's host, not a test: starts the ad server stand-in, then the launcher activity that
 * the manifest names, prints the texts of its first screen and writes target/start-screen.png.
 * Run with `mvn -B -q test-compile exec:exec@start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnitCore, instead of calling start directly, is what lets @RunWith
        // install the Robolectric environment that RuntimeEnvironment and the activity need.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed and 1 otherwise, so a shell can check the
        // run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdServerStub server = AppRun.startAdServer(context, "stubs/adserver/settings.json");
        try {
            // The launch intent's component holds the launcher's class name, which is loaded by
            // reflection so that no activity class is named here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            AppRun.settle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
            printTexts(root);
            // The bitmap takes the decor view's current width and height; createBitmap throws on a
            // zero size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            FileOutputStream out = new FileOutputStream(png);
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; buttons are TextView subclasses, so their labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
