package com.zentevia.fc_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpReq;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared test setup: the stand-in server on loopback with the fc.server setting pointing the app at it,
 * and a wait for the app's background work (AsyncTasks run on real threads and post to the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("fc.server", server.baseUrl());
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the last toast the app showed (a JzToast). */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.v_jz_toast_msg_tv)).getText().toString();
    }

    /** Registers a user on the server (store 53010001) through the app's own signed requests. */
    public static void registerOnServer(String phone, String password, String recommender) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("type", "APP_USER_REGISTER");
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/sendSmsToMobilePhone.do", params);
        params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("password", ToolsMD5.Md5_32(password));
        params.put("verifyCode", server.lastSmsCode(phone));
        params.put("storeNum", "53010001");
        params.put("recommender", recommender);
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/registerAppUserByMobilePhone.do", params);
    }
}
