package com.zentevia.fc_app.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zentevia.fc_app.base.BaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Main screen setup: the seeded user 13800000001 / 123456 logs in at the server and is saved as the login
 * screen saves it, then the app starts from the launcher (welcome screen, 1.85 s) into ActivityEntrance.
 */
public abstract class EntranceTestBase extends AppUserTestBase {
    protected BaseApplication app;

    protected ActivityEntrance launchEntrance() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        login("13800000001");

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1850));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityEntrance.class, next).setup().get();
    }
}
