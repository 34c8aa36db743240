/*
 * Tests WXEntryActivity and WXPayEntryActivity by launching them with the `wx_resp_type` and
 * `wx_err_code` extras, which the WXAPIFactory stub's `handleIntent` turns into a `SendAuth.Resp`
 * (1), `SendMessageToWX.Resp` (2) or `PayResp` (5) with that `errCode`. Each test then checks the
 * application's broadcast list, which Robolectric's shadow application fills in send order, and
 * whether the screen is finishing.
 */
package com.zentevia.fc_app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.zentevia.fc_app.AppTestBase;
import com.zentevia.fc_app.sdk.wx.WxOper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The WeChat callback screens turn the callback's extras into a response, broadcast it and close. */
public class WXEntryTest extends AppTestBase {

    /**
     * Builds the launch intent the stub's `handleIntent` reads: `respType` picks the response
     * class (1 login, 2 share, 5 pay), and `errCode` becomes its `errCode`.
     */
    private static Intent callback(Class<? extends Activity> screen, int respType, int errCode) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("wx_resp_type", respType).putExtra("wx_err_code", errCode);
    }

    /**
     * Counts all broadcasts the shadow application has recorded so far, so tests compare the count
     * before and after a step rather than an absolute number.
     */
    private static int broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
    }

    @Test
    public void authResultBroadcastsAndCloses() {
        // Taken as a baseline so that any broadcast sent before the screen is built does not
        // change the result.
        int before = broadcasts();
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class,
                callback(WXEntryActivity.class, 1, BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertEquals(before + 1, broadcasts());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void authCodeAndResultsGoOutUnderWxOperActions() {
        // Built without callback extras, so the stub's `handleIntent` returns false, and the
        // success path is driven by calling `onResp` directly.
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        screen.onResp(resp);
        Robolectric.buildActivity(WXEntryActivity.class, callback(WXEntryActivity.class, 1, BaseResp.ErrCode.ERR_AUTH_DENIED)).setup();
        Robolectric.buildActivity(WXPayEntryActivity.class, callback(WXPayEntryActivity.class, 5, BaseResp.ErrCode.ERR_OK)).setup();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last three broadcasts come in send order: the `onResp` login success is third from
        // the end, the denied login second, and the pay result last.
        Intent succ = sent.get(sent.size() - 3);
        assertEquals(WxOper.WX_LOGIN_SUCC, succ.getAction());
        assertEquals("code1", succ.getStringExtra(WxOper.WX_LOGIN_SUCC_CODE));
        assertEquals(WxOper.WX_LOGIN_FAIL, sent.get(sent.size() - 2).getAction());
        assertEquals("用户拒绝授权", sent.get(sent.size() - 2).getStringExtra(WxOper.WX_LOGIN_FAIL_DESC));
        assertEquals(WxOper.WX_PAY_SUCC, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void shareResultClosesWithoutBroadcast() {
        int before = broadcasts();
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class,
                callback(WXEntryActivity.class, 2, BaseResp.ErrCode.ERR_OK)).setup().get();
        // A share result (type 2) must close the screen without sending anything.
        assertEquals(before, broadcasts());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payScreenIgnoresOtherResultsAndBroadcastsPayResultOfNewIntent() {
        int before = broadcasts();
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class,
                callback(WXPayEntryActivity.class, 1, BaseResp.ErrCode.ERR_OK)).setup();
        // A login-type result that reaches the pay screen is ignored: nothing is sent and the
        // screen stays open, so the same controller can still take the next intent.
        assertFalse(controller.get().isFinishing());
        assertEquals(before, broadcasts());

        // Delivered through `onNewIntent` to the live screen; even a failed payment (`ERR_COMM`)
        // gives exactly one broadcast and then closes the screen.
        controller.newIntent(callback(WXPayEntryActivity.class, 5, BaseResp.ErrCode.ERR_COMM));
        assertEquals(before + 1, broadcasts());
        assertTrue(controller.get().isFinishing());
    }
}
