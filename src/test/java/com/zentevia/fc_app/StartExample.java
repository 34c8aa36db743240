/*
 * Starts ActivityWelcome under Robolectric, moves the main looper on by 1850 ms, and then starts
 * whichever activity the welcome screen asked for, using that screen's own Intent. It prints the
 * name of the screen reached, or ActivityWelcome if no other activity was started in that time.
 */
package com.zentevia.fc_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zentevia.fc_app.view.ActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: does the host's part. It starts the launcher activity ActivityWelcome with the app's
 * Application (BaseApplication, from the manifest), lets the welcome screen's 1.85 s pass and prints
 * which screen the app opened. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Moves the looper's clock forward, so delayed posts due within 1850 ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1850));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        if (next == null) {
            System.out.println("Screen reached: ActivityWelcome");
            return;
        }
        // The class comes from the Intent's component, so whatever activity the welcome screen
        // chose can be built; passing next keeps its extras.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(screen, next).setup();
        System.out.println("Screen reached: " + screen.getSimpleName());
    }
}
