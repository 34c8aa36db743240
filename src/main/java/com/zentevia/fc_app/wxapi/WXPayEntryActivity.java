/*
 * Receives WeChat payment results, turns each one into a success or failure broadcast and then
 * closes itself. As on the login entry screen, onCreate and onNewIntent pass the intent to the
 * IWXAPI from WxOper.wxRegister, which calls back onResp. Only responses of type 5 are handled,
 * and each of those ends in closeCurrentActivity.
 */
package com.zentevia.fc_app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.sdk.wx.WxOper;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {
    private IWXAPI api = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);

        //注册事件接收
        api = WxOper.wxRegister(this);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The intent is stored first so that getIntent() reflects the payment result now being
        // dispatched.
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Responses of any other type are ignored and leave this screen open.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            // ERR_OK, ERR_USER_CANCEL and every other code all broadcast and then close.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Success is signalled by the action alone, with no extras or target package set.
                Intent _intent = new Intent(WxOper.WX_PAY_SUCC);

                sendBroadcast(_intent);
                closeCurrentActivity();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Intent _intent = new Intent(WxOper.WX_PAY_FAIL).putExtra(WxOper.WX_PAY_FAIL_DESC, "用户取消支付");
                sendBroadcast(_intent);
                closeCurrentActivity();
            } else {
                Intent _intent = new Intent(WxOper.WX_PAY_FAIL).putExtra(WxOper.WX_PAY_FAIL_DESC, "微信支付失败");
                sendBroadcast(_intent);
                closeCurrentActivity();
            }
        }
    }

    /**
     * 关闭当前页面
     */
    public void closeCurrentActivity() {
        // Finishing before overriding the transition lets the no_anim pair replace the default
        // exit animation.
        this.finish();
        if (ConstantApp.SDK_VERSION >= android.os.Build.VERSION_CODES.ECLAIR) {
            this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }
}
