/*
 * Shared helpers for the user-centre tests. register creates an unused phone on the test server,
 * and login stores what the login screen stores, so openUserCentre starts ActivityAppUserData as a
 * logged-in user. The usual order is register, then login, then openUserCentre; tests can skip
 * login to open the centre logged out. The view helpers click, text, desc and shown read and drive
 * the screen, and idle runs the main looper's queued work after each action. The server field and
 * waitFor come from AppTestBase.
 */
package com.zentevia.fc_app.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The user centre's tests: a fresh phone registered through the server's endpoints (password 123456, store
 * 53010001) and logged in as the login screen does, then the user centre started with it.
 */
public abstract class AppUserTestBase extends AppTestBase {

    protected static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Registers a fresh phone, recommended by the given phone when not null, and returns it. */
    protected static String register(String recommender) {
        // The suffix is zero-padded to eight digits; for example, a draw of 42 gives 13700000042.
        String phone;
        do {
            phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        } while (server.appUser(phone) != null);
        registerOnServer(phone, "123456", recommender);
        return phone;
    }

    /** Logs the phone in through the server and keeps the user and the saved keys as the login screen does. */
    protected static ModelAppUser login(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", phone);
        // The server is sent the MD5 of the password, never the plain text.
        params.put("password", ToolsMD5.Md5_32("123456"));
        ModelAppUser user = (ModelAppUser) WebHttpAnalyse.analyseLoginAppUserRespData(WebHttpReq.sendPostWebReq(
                "http://203.0.113.10/app/loginAppUserByMobilePhone.do", params)).getResultObj();
        // The plain password and the hash returned by the server are both kept in the app-user
        // preferences file. The user is saved locally and also set on the application, matching
        // what the login screen leaves behind.
        ToolsContext.saveKeyAndValue(app(), "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE", phone);
        ToolsContext.saveKeyAndValue(app(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "123456");
        ToolsContext.saveKeyAndValue(app(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", user.getPassword());
        ToolsLocalAppUser.saveLocalUserData(app(), user);
        app().user = user;
        return user;
    }

    /** Starts the user centre and waits for its font size from the server. */
    protected static ActivityAppUserData openUserCentre() {
        ActivityAppUserData activity = Robolectric.buildActivity(ActivityAppUserData.class).setup().get();
        // The font size row is filled from a server answer, so a non-empty description means the
        // screen has finished loading.
        waitFor(() -> !desc(activity, R.id.activity_app_user_data_font_size_l).isEmpty());
        return activity;
    }

    /** Clicks a view of the screen and lets the main looper run. */
    protected static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        // idle runs every task due at the current time but does not advance the clock, so delayed
        // posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The description shown on a row (JzLIL) of the user centre. */
    protected static String desc(FragmentActivity activity, int rowId) {
        // Every row reuses the same inner description id, so the lookup is scoped to the row
        // first.
        return text(activity.findViewById(rowId).findViewById(R.id.v_jz_li_l_desc_tv));
    }

    protected static String text(Object textView) {
        return ((TextView) textView).getText().toString();
    }

    /** The fragment or dialog of that class the screen shows, or null. */
    protected static <T> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips fragments the manager still lists but that have been removed, so a
            // dismissed dialog yields null.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Waits until the app has sent a broadcast of that action and returns the last one. */
    protected static Intent waitForBroadcast(String action) {
        // A one-element array lets the lambda hand back the result, because captured locals must
        // be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll scans the whole broadcast history and overwrites found, so the newest
            // matching broadcast is returned.
            for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
                if (action.equals(intent.getAction())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
