/*
 * Runs the launch flow with no device: it resolves the launcher intent, builds each activity under
 * Robolectric, drains the main looper so start-up work and redirects run, then follows the
 * activity that one started next. When the walk ends, it prints the last activity's class and the
 * non-empty text of every visible TextView in its window.
 */
package com.melrolor.rewardscore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command (not a test: surefire skips this name). Starts the server stand-in
 * (port 8089, or -Dstubserver.port) and the activity that the manifest names as launcher under
 * Robolectric, lets the main looper run, follows the activities it starts, and prints the
 * activity shown and the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start(Integer.getInteger("stubserver.port", StubServer.DEFAULT_PORT));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Without a launcher entry in the manifest there is nothing to start, so it prints a note
        // and returns without failing.
        if (intent == null) {
            System.out.println("No launcher activity is built yet.");
            return;
        }
        Activity shown = null;
        // The cap of ten stops two screens that redirect to each other from looping forever. An
        // intent with no component, such as an implicit view intent, ends the walk, as does no
        // further start.
        for (int i = 0; i < 10 && intent != null && intent.getComponent() != null; i++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start, resume and visible, so its layout
            // exists before the looper is drained.
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // Idling runs posted work, which may be where the activity starts the next screen.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false whenever any ancestor is hidden, so returning here skips the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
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
