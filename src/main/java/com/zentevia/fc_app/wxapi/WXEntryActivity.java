/*
 * Receives the results that the WeChat SDK sends back to the app after a login authorization or a
 * share. An authorization result becomes a broadcast and the screen then closes itself. onCreate
 * and onNewIntent both pass the launching intent to the IWXAPI returned by WxOper.wxRegister,
 * which then calls back onReq or onResp. onResp maps the error code either to a success broadcast
 * carrying the auth code or to a failure broadcast carrying a description. Exits after a result or
 * a back-key press go through closeCurrentActivity, so the screen leaves without animation.
 */
package com.zentevia.fc_app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.sdk.wx.WxOper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate and reused by onNewIntent, so it is non-null whenever a later intent reaches
     * this instance.
     */
    private IWXAPI api = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);

        //注册事件接收
        api = WxOper.wxRegister(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the result being handled,
        // because the existing instance is reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests started from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 授权回调
        if (baseResp instanceof SendAuth.Resp) {
            // Each error-code branch below sends one broadcast and then closes, so a receiver gets
            // one result per authorization response.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 授权码只发给本应用
                Intent _intent = new Intent(WxOper.WX_LOGIN_SUCC).setPackage(getPackageName())
                        .putExtra(WxOper.WX_LOGIN_SUCC_CODE, ((SendAuth.Resp) baseResp).code);
                sendBroadcast(_intent);
                closeCurrentActivity();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // Failure broadcasts carry only a description string under WX_LOGIN_FAIL_DESC and
                // no auth code.
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "用户取消授权");
                sendBroadcast(_intent);
                closeCurrentActivity();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "用户拒绝授权");
                sendBroadcast(_intent);
                closeCurrentActivity();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_SENT_FAILED) {
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "授权请求发送失败");
                sendBroadcast(_intent);
                closeCurrentActivity();
            }else if (baseResp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "微信版本不支持授权");
                sendBroadcast(_intent);
                closeCurrentActivity();
            }else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "微信授权出错");
                sendBroadcast(_intent);
                closeCurrentActivity();
            } else {
                Intent _intent = new Intent(WxOper.WX_LOGIN_FAIL).putExtra(WxOper.WX_LOGIN_FAIL_DESC, "微信授权失败");
                sendBroadcast(_intent);
                closeCurrentActivity();
            }
        }
        // 分享回调
        else if (baseResp instanceof SendMessageToWX.Resp) {
            // Share results close the screen without any broadcast, and response types other than
            // authorization and share leave it open.
            closeCurrentActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeCurrentActivity();
            return true;
        }
        // Returning false instead of calling super reports every other key as unhandled here.
        return false;
    }

    /**
     *
     * 关闭当前页面
     */
    public void closeCurrentActivity() {
        // The transition override has to follow finish to apply to this exit; the ECLAIR check
        // guards overridePendingTransition, which the platform added at that API level.
        this.finish();
        if (ConstantApp.SDK_VERSION >= android.os.Build.VERSION_CODES.ECLAIR) {
            this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }
}
