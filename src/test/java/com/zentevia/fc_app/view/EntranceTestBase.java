package com.zentevia.fc_app.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Main screen setup: the seeded user 13800000001 / 123456 logs in at the server and is saved as the login
 * screen saves it, then the app starts from the launcher (welcome screen, 1.85 s) into ActivityEntrance.
 */
public abstract class EntranceTestBase extends AppTestBase {
    protected BaseApplication app;

    protected ActivityEntrance launchEntrance() {
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", "13800000001");
        params.put("password", ToolsMD5.Md5_32("123456"));
        ModelAppUser user = (ModelAppUser) WebHttpAnalyse.analyseLoginAppUserRespData(WebHttpReq.sendPostWebReq(
                "http://203.0.113.10/app/loginAppUserByMobilePhone.do", params)).getResultObj();
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE", "13800000001");
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "123456");
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", user.getPassword());
        ToolsLocalAppUser.saveLocalUserData(app, user);

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1850));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityEntrance.class, next).setup().get();
    }
}
