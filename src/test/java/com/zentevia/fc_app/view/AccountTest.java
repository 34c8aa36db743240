/*
 * Drives the account screens through their views. It covers login, registration with an SMS code
 * and a store picked on a web page, password retrieval, the SMS resend countdown, and the web page
 * activity's title, back navigation, new intents and keys. Small helpers type into the clearable
 * fields, click and idle the main looper, and read saved preferences. loginAndWait returns the
 * next started activity, or null when login stays on the screen. Results are checked in both the
 * app's saved state and the server's records, and the last test posts a request whose signature
 * does not match straight to the server.
 */
package com.zentevia.fc_app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.widget.JzClearET;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Login, register, retrieve password and the web page screen, against the stand-in server. */
public class AccountTest extends AppTestBase {
    /**
     * JUnit creates a new instance for each test, so this field always holds the application of
     * the running test.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    /**
     * Text is set on the view that obtainContentET returns, not on the field itself.
     */
    private static void type(View root, int id, String text) {
        ((JzClearET) root.findViewById(id)).obtainContentET().setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs what the click posted to the main thread, so callers can
        // assert at once. Work that completes later still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityAppUserLogin openLogin() {
        return Robolectric.buildActivity(ActivityAppUserLogin.class).setup().get();
    }

    private String saved(String key) {
        return ToolsContext.obtainStringValueByKey(app, "FILE_NAME_APP_USER", key);
    }

    private Intent loginAndWait(ActivityAppUserLogin login, String phone, String password) {
        View root = login.getWindow().getDecorView();
        type(root, R.id.activity_app_user_login_mobile_phone_et, phone);
        type(root, R.id.activity_app_user_login_password_et, password);
        // Resetting toasts first makes the wait end on this attempt's toast, which both success
        // and failure show. The returned intent is null when no activity was started.
        ShadowToast.reset();
        click(root, R.id.activity_app_user_login_login_btn);
        waitFor(() -> latestToastText() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginSavesUserBindsPushDeviceAndOpensMainScreen() {
        registerOnServer("13900000001", "123456", null);
        // The channel id is saved before login so that the login can send it to the server for
        // binding.
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_BD_PUSH", "KEY_BD_CHANNEL_ID", "channel-1");
        ActivityAppUserLogin login = openLogin();
        Intent next = loginAndWait(login, "13900000001", "123456");

        assertEquals(ActivityEntrance.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000001", saved("KEY_MOBILE_PHONE"));
        // Only the password's hash is kept, and the plain password key holds an empty string.
        assertEquals("", saved("KEY_USER_PASSWORD"));
        assertEquals("e14fcd72fc01736928c70c08a0328de5", saved("KEY_USER_PASSWORD_MD5"));
        assertEquals("13900000001", ToolsLocalAppUser.readLocalUserData(app).getMobilePhone());
        assertEquals("13900000001", app.user.getMobilePhone());
        // Binding completes after the main screen is opened, so it is waited for rather than
        // asserted at once.
        waitFor(() -> "channel-1".equals(server.appUser("13900000001").getString("bdChannelId")));

        // the server keeps the binding, so the next login answers that the device is bound
        loginAndWait(openLogin(), "13900000001", "123456");
        assertEquals("Y", app.user.getIsBinding());
    }

    @Test
    public void loginErrorsGiveTheirMessages() {
        ActivityAppUserLogin login = openLogin();
        View root = login.getWindow().getDecorView();
        // With empty fields the phone is checked first and then the password, each giving its own
        // toast before any login is tried.
        click(root, R.id.activity_app_user_login_login_btn);
        assertEquals("请输入手机号", latestToastText());
        type(root, R.id.activity_app_user_login_mobile_phone_et, "13800000001");
        click(root, R.id.activity_app_user_login_login_btn);
        assertEquals("请输入密码", latestToastText());

        // A stale hash and user are saved first, so the failed login must be what clears both. Its
        // toast is the server's message, not the network one.
        ToolsContext.saveKeyAndValue(app, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", "old");
        ToolsLocalAppUser.saveLocalUserData(app, new com.zentevia.fc_app.model.ModelAppUser());
        assertNull(loginAndWait(login, "13800000001", "wrong"));
        assertNotNull(latestToastText());
        assertFalse(latestToastText().contains("网络"));
        assertEquals("", saved("KEY_USER_PASSWORD_MD5"));
        assertNull(ToolsLocalAppUser.readLocalUserData(app));

        // No server listens at this address, so the request fails at the network level: the
        // network-failure toast appears and no activity starts.
        System.setProperty("fc.server", "http://127.0.0.1:1");
        try {
            assertNull(loginAndWait(login, "13800000001", "123456"));
            assertEquals("网络请求失败, 请检查网络状态", latestToastText());
        } finally {
            System.setProperty("fc.server", server.baseUrl());
        }
    }

    private View openPage(ActivityAppUserLogin login, int buttonId, String tag) {
        click(login.getWindow().getDecorView(), buttonId);
        return login.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void registerWithCodeAndStorePickedOnWebPageThenLogsIn() throws Exception {
        ActivityAppUserLogin login = openLogin();
        View page = openPage(login, R.id.activity_app_user_login_register_btn, FragmentAppUserRegister.TAG);
        type(page, R.id.fragment_app_user_register_mobile_phone_et, "13900000002");
        click(page, R.id.fragment_app_user_register_send_sms_btn);
        View sendSmsBtn = page.findViewById(R.id.fragment_app_user_register_send_sms_btn);
        // The send button turns disabled once the code has been sent, and the server then holds a
        // code for this number.
        waitFor(() -> !sendSmsBtn.isEnabled());
        assertNotNull(server.lastSmsCode("13900000002"));

        click(page, R.id.fragment_app_user_register_store_num_sign_btn);
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        // The store picker opens ActivityWeb for a result. The test builds that activity from the
        // same intent so it can play the page's part.
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, pick.intent).setup().get();
        WebView webView = web.findViewById(R.id.v_jz_web_wv);
        // The page address is built from the server's base URL.
        assertEquals(server.baseUrl() + "/app/queryRecommendBusUserMV.do", shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("jzApp");
        // The page's script is stood in for by calling the jzApp bridge by reflection. The
        // activity then finishes with result code 100, which is handed back to the login screen to
        // fill the store number field.
        bridge.getClass().getMethod("ensureStoreNum", String.class).invoke(bridge, "53010002");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertEquals(100, shadowOf(web).getResultCode());
        shadowOf(login).receiveResult(pick.intent, 100, shadowOf(web).getResultIntent());
        assertEquals("53010002", ((JzClearET) page.findViewById(R.id.fragment_app_user_register_store_num_et)).obtainContent());

        type(page, R.id.fragment_app_user_register_password_et, "pass99");
        type(page, R.id.fragment_app_user_register_verify_code_et, server.lastSmsCode("13900000002"));
        type(page, R.id.fragment_app_user_register_recommender_et, "13800000001");
        click(page, R.id.fragment_app_user_register_ensure_btn);
        waitFor(() -> app.user != null && "13900000002".equals(app.user.getMobilePhone()));
        assertEquals(ActivityEntrance.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The server links the new user to bus user 1002 and, because a recommender number was
        // entered, records a RECOMMEND_APP_USER_REGISTER point entry for user 10001.
        assertEquals("1002", server.appUser("13900000002").getString("busUserId"));
        assertEquals("RECOMMEND_APP_USER_REGISTER", server.pointDetails("10001").get(0).getString("pointRuleId"));
    }

    @Test
    public void retrievePasswordWithCodeThenLogsInWithTheNewOne() {
        registerOnServer("13900000003", "old123", null);
        ActivityAppUserLogin login = openLogin();
        View page = openPage(login, R.id.activity_app_user_login_retrieve_password_btn, "FragmentUserRetrievePassword");
        type(page, R.id.fragment_app_user_retrieve_password_mobile_phone_et, "13900000003");
        click(page, R.id.fragment_app_user_retrieve_password_send_sms_btn);
        waitFor(() -> !page.findViewById(R.id.fragment_app_user_retrieve_password_send_sms_btn).isEnabled());
        type(page, R.id.fragment_app_user_retrieve_password_new_password_et, "new456");
        type(page, R.id.fragment_app_user_retrieve_password_verify_code_et, server.lastSmsCode("13900000003"));
        click(page, R.id.fragment_app_user_retrieve_password_commit_btn);
        waitFor(() -> app.user != null && "13900000003".equals(app.user.getMobilePhone()));
        assertEquals("", saved("KEY_USER_PASSWORD"));
        // After retrieval only the new password's hash is stored, computed with the same ToolsMD5
        // the app uses.
        assertEquals(ToolsMD5.Md5_32("new456"), saved("KEY_USER_PASSWORD_MD5"));
        assertEquals(ActivityEntrance.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsCountdownResumesFromTheSavedSendTime() {
        // A send time 20 s in the past leaves 40 s of the 60 s wait, so the button starts disabled
        // and is enabled after 41 s of looper time.
        ToolsContext.saveKeyAndValue(app, "OA_FILE_NAME_SMS", "SMS_SEND_TIME", System.currentTimeMillis() - 20000);
        ActivityAppUserLogin login = openLogin();
        View btn = openPage(login, R.id.activity_app_user_login_register_btn, FragmentAppUserRegister.TAG)
                .findViewById(R.id.fragment_app_user_register_send_sms_btn);
        assertFalse(btn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(btn.isEnabled());

        // A send time 60 s in the past leaves no wait, so this page's button starts enabled.
        ToolsContext.saveKeyAndValue(app, "OA_FILE_NAME_SMS", "SMS_SEND_TIME", System.currentTimeMillis() - 60000);
        btn = openPage(openLogin(), R.id.activity_app_user_login_retrieve_password_btn, "FragmentUserRetrievePassword")
                .findViewById(R.id.fragment_app_user_retrieve_password_send_sms_btn);
        assertTrue(btn.isEnabled());
    }

    @Test
    public void smsCodeSentAfterAResumedWaitWaitsTheFullMinute() {
        ToolsContext.saveKeyAndValue(app, "OA_FILE_NAME_SMS", "SMS_SEND_TIME", System.currentTimeMillis() - 20000);
        View page = openPage(openLogin(), R.id.activity_app_user_login_register_btn, FragmentAppUserRegister.TAG);
        View btn = page.findViewById(R.id.fragment_app_user_register_send_sms_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        type(page, R.id.fragment_app_user_register_mobile_phone_et, "13900000004");
        // The resumed wait ended after 41 s. A new send must count a full 60 s from its own time,
        // not the 40 s left over from the resumed countdown: still disabled after 41 s, enabled
        // after 61 s.
        click(page, R.id.fragment_app_user_register_send_sms_btn);
        waitFor(() -> !btn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertFalse(btn.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(btn.isEnabled());
    }

    @Test
    public void webPageShowsTitleAndGoesBackThroughHistoryThenCloses() {
        Intent intent = new Intent(app, ActivityWeb.class).putExtra("URL", "http://203.0.113.10/app/queryRecommendBusUserMV.do");
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.v_jz_web_wv);
        assertEquals(server.baseUrl() + "/app/queryRecommendBusUserMV.do", shadowOf(webView).getLastLoadedUrl());
        // onReceivedTitle is called directly, and the title bar shows the title it receives.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "推荐站点");
        assertTrue(((android.widget.TextView) web.findViewById(R.id.v_jz_app_title_center_tv)).getText().toString().equals("推荐站点"));

        shadowOf(webView).pushEntryToHistory(server.baseUrl() + "/a");
        shadowOf(webView).pushEntryToHistory(server.baseUrl() + "/b");
        // With history entries present, the first back press goes back in the WebView and keeps
        // the activity open; the second back press finishes it.
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        web.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void webPageLoadsTheAddressOfANewIntent() {
        ActivityController<ActivityWeb> controller = Robolectric.buildActivity(ActivityWeb.class,
                new Intent(app, ActivityWeb.class).putExtra("URL", "http://203.0.113.10/a")).setup();
        // A new intent with a different URL must be loaded, again against the server's base URL.
        controller.newIntent(new Intent(app, ActivityWeb.class).putExtra("URL", "http://203.0.113.10/b"));
        WebView webView = controller.get().findViewById(R.id.v_jz_web_wv);
        assertEquals(server.baseUrl() + "/b", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webPageLeavesVolumeKeysToTheSystem() {
        ActivityWeb web = Robolectric.buildActivity(ActivityWeb.class).setup().get();
        // Returning false leaves volume keys for the system to handle.
        assertFalse(web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void serverRefusesARequestWhoseSignatureDoesNotMatch() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + "/app/loginAppUserByMobilePhone.do").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            // The body carries app credentials and an appSign value that does not match the other
            // fields, so the server must refuse it.
            out.write("mobilePhone=13800000001&password=e14fcd72fc01736928c70c08a0328de5&TS_app_id=YOUR_APP_ID&TS_timestamp=2026-01-01+00%3A00%3A00&TS_app_password=X&appSign=Y"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read as a normal response body, and the refusal shows in resultState rather
        // than in the HTTP status.
        String body = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("FAIL", JSONObject.parseObject(body).getString("resultState"));
    }
}
