/*
 * Builds the launcher's activity, polls until it finishes, then builds the activity it started and
 * prints that screen's visible texts and buttons to standard output.
 */
package com.jaltero.solarsystemquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, under Robolectric, waits out the splash and prints what
 * the next screen shows. Not a test: it asserts nothing, and `mvn -B test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the first screen is not named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getLocalClassName() + " from the launcher");
        // Alternates a 50 ms wall-clock sleep with running the main looper's due tasks, stopping
        // once the splash is finishing.
        while (!splash.isFinishing()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs work the new screen posted while starting, so the dump shows its settled state.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Now showing " + screen.getLocalClassName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, printing only text views that are shown and have a
     * non-empty visible area; Button extends TextView, so buttons also get their enabled state.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            String text = ((TextView) view).getText().toString();
            if (view instanceof Button) {
                System.out.println("  button \"" + text + "\" " + (view.isEnabled() ? "enabled" : "disabled"));
            } else {
                System.out.println("  text \"" + text + "\"");
            }
        }
    }
}
