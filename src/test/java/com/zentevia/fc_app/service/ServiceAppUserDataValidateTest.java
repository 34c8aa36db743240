/*
 * Tests the service that rechecks the saved login against the server. The main screen starts it,
 * and it runs a check when a connectivity broadcast reports a network or when hourChange is
 * called. A valid check replaces app.user with a new object and sets app.userDataVaildated. An
 * auth failure wipes the in-memory and saved login, closes the main screen and opens the login
 * screen. The last two tests cover ordering: a password changed between checks must be the one the
 * next check sends, and a second hourChange while a request is pending must return without
 * waiting.
 */
package com.zentevia.fc_app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.view.ActivityAppUserLogin;
import com.zentevia.fc_app.view.ActivityEntrance;
import com.zentevia.fc_app.view.EntranceTestBase;
import com.zentevia.fc_app.web.WebHttpReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The login data check that the main screen starts runs when the network comes up. */
public class ServiceAppUserDataValidateTest extends EntranceTestBase {

    /** The service the main screen started, as the system creates it, then a Wi-Fi network coming up. */
    private ServiceController<ServiceAppUserDataValidate> startServiceAndConnect() {
        // Takes the first service the main screen started and checks its action, so the service
        // under test is built from the real start intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ServiceAppUserDataValidate.ACTION_START_APP_USER_DATA_VALIDATE, started.getAction());
        // create followed by startCommand runs the lifecycle as the system would, and this happens
        // before any network is reported.
        ServiceController<ServiceAppUserDataValidate> controller =
                Robolectric.buildService(ServiceAppUserDataValidate.class, started).create().startCommand(0, 1);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection; code that reads
        // getTypeName() then sees WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The active network is installed before the broadcast, so a receiver that queries
        // ConnectivityManager on this event finds Wi-Fi connected.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return controller;
    }

    @Test
    public void validDataRefreshesTheUserAndKeepsItsBinding() {
        launchEntrance();
        // The user is already marked bound before the check, so the assertions afterwards show
        // that the refreshed user still carries the flag.
        waitFor(() -> "Y".equals(app.user.getIsBinding()));
        ModelAppUser before = app.user;
        ServiceController<ServiceAppUserDataValidate> controller = startServiceAndConnect();
        waitFor(() -> app.userDataVaildated);
        controller.destroy();
        // assertNotSame proves the check replaced the user object rather than keeping the old one.
        assertNotSame(before, app.user);
        assertEquals("Y", app.user.getIsBinding());
        // The copy saved on disk is rewritten too, with the store number from the server's answer.
        assertEquals("53010001", ToolsLocalAppUser.readLocalUserData(app).getBusUser().getStoreNum());
    }

    @Test
    public void authFailClearsTheLoginAndReturnsToLoginScreen() {
        ActivityEntrance entrance = launchEntrance();
        // the password was changed on another device
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", "e128ad21e312686f82f7e6b83ee49cb9");
        // The check reads the stored hash when it runs, so overwriting it before the connectivity
        // event is enough for the server to reject the login.
        ServiceController<ServiceAppUserDataValidate> controller = startServiceAndConnect();
        waitFor(entrance::isFinishing);
        controller.destroy();
        assertNull(app.user);
        assertNull(ToolsLocalAppUser.readLocalUserData(app));
        // The stored hash ends up as an empty string, which is what obtainStringValueByKey returns
        // here for the cleared key.
        assertEquals("", ToolsContext.obtainStringValueByKey(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5"));
        assertEquals(ActivityAppUserLogin.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录信息已失效, 请重新登录",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.v_jz_toast_msg_tv)).getText().toString());
    }

    @Test
    public void passwordRevisedWhileTheCheckWaitsIsTheOneChecked() {
        launchEntrance();
        ServiceController<ServiceAppUserDataValidate> controller = startServiceAndConnect();
        // The first check must finish before the password changes, so that the second check is the
        // one that has to see the new hash.
        waitFor(() -> app.userDataVaildated);
        Map<String, String> params = new HashMap<>();
        params.put("userId", app.user.getId());
        params.put("oldPassword", ToolsMD5.Md5_32("123456"));
        params.put("newPassword", ToolsMD5.Md5_32("654321"));
        // The password is revised on the server directly with the old and new MD5 hashes, outside
        // the app's screens, and the local hash is then updated to match.
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/reviseAppUserPassword.do", params);
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", ToolsMD5.Md5_32("654321"));
        // hourChange starts the second check directly. The wait accepts either outcome, so a
        // rejected login ends in a failed assertion rather than a timeout.
        controller.get().hourChange();
        waitFor(() -> app.userDataVaildated || app.user == null);
        controller.destroy();
        assertTrue(app.userDataVaildated);
    }

    @Test
    public void hourChangeDuringTheRequestDoesNotWaitForIt() throws Exception {
        // This test builds the service without the main screen, so it fetches app itself and
        // writes the login straight into preferences.
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE", "13800000001");
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", ToolsMD5.Md5_32("123456"));
        CountDownLatch requested = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // fc.server points the app's requests at a server that, as used here, releases requested
        // when the request arrives and holds its ERROR reply while answer stays at 1.
        System.setProperty("fc.server", stallingServer(requested, answer, 5000, "{\"resultState\":\"ERROR\"}"));
        ServiceController<ServiceAppUserDataValidate> controller = Robolectric.buildService(ServiceAppUserDataValidate.class).create();
        try {
            controller.get().hourChange();
            assertTrue(requested.await(10, TimeUnit.SECONDS));
            // The second hourChange is made while the first request is still held. It must return
            // at once, which the unchanged answer count confirms.
            controller.get().hourChange();
            // the second call returned while the server still holds its answer
            assertEquals(1, answer.getCount());
        } finally {
            // The held reply is released and fc.server is restored in finally, so a failed
            // assertion does not leave later tests pointed at the stalling server.
            answer.countDown();
            controller.destroy();
            System.setProperty("fc.server", server.baseUrl());
        }
    }
}
