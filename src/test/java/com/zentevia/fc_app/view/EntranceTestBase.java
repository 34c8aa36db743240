/*
 * Brings a test to ActivityEntrance the way a real launch does: it logs in a freshly registered
 * user, then lets ActivityWelcome hand over to the next screen. launchEntrance fills app and
 * entranceController, which subclasses use afterwards to reach the application and to drive the
 * entrance's lifecycle.
 */
package com.zentevia.fc_app.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zentevia.fc_app.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Main screen setup: a fresh user of store 53010001 logs in at the server and is saved as the login screen
 * saves it, then the app starts from the launcher (welcome screen, 1.85 s) into ActivityEntrance.
 */
public abstract class EntranceTestBase extends AppUserTestBase {
    protected BaseApplication app;
    protected ActivityController<ActivityEntrance> entranceController;

    protected ActivityEntrance launchEntrance() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        login(register(null));

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Advancing the clock by 1.85 s lets the welcome screen's delayed start of the next screen
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1850));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The entrance is built from the welcome screen's own intent, so it receives the same
        // extras.
        entranceController = Robolectric.buildActivity(ActivityEntrance.class, next).setup();
        return entranceController.get();
    }
}
