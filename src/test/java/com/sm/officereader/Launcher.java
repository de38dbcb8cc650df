/*
 * Runs the app's launcher screen headlessly and reports what it shows. main puts the screenshot
 * path into the launcher.screenshot system property and runs this class through JUnitCore, so that
 * property is the only link between main and the test. start then resolves the package's launch
 * intent and builds that activity through its lifecycle. It prints every visible non-empty text in
 * the window and draws the window into a PNG at that path.
 */
package com.sm.officereader;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity under Robolectric, prints the texts the
 * screen shows and saves a screenshot (path as the first argument).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // With no argument the screenshot goes to target/screenshot.png.
        System.setProperty("launcher.screenshot", args.length > 0 ? args[0] : "target/screenshot.png");
        Result result = JUnitCore.runClasses(Launcher.class);
        // The exit code is 0 only when every test passed and 1 otherwise, so scripts can check the
        // run.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent's component names the launcher activity, but only as a string, so the
        // class is loaded by name and cast unchecked.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives create, start, resume and visible, so the decor view is measured and laid
        // out; without that its width and height would be 0 and createBitmap would throw.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String path = System.getProperty("launcher.screenshot");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden container's
        // whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are not printed, which keeps blank labels out of the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
