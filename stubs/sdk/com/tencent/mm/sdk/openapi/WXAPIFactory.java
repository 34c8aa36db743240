package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI object. No WeChat app is on this
 * machine, so the API answers as when it is missing: not installed, not supported, registerApp and
 * sendReq return false. handleIntent turns a callback intent's extras into the response:
 * "wx_resp_type" (int: 1 SendAuth.Resp, 2 SendMessageToWX.Resp, 5 PayResp) and "wx_err_code" (int,
 * default 0); it returns false when the type is missing or unknown.
 */
public class WXAPIFactory {

	private static final String EXTRA_RESP_TYPE = "wx_resp_type";
	private static final String EXTRA_ERR_CODE = "wx_err_code";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// This stub ignores `appId` and `checkSignature` and always acts as if WeChat were absent,
		// whereas the real factory builds its API object from both.
		return new WXApi();
	}

	/** 没有微信时的接口对象 **/
	private static class WXApi implements IWXAPI {

		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return false;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
				return false;
			}
			int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
			BaseResp resp = null;
			for (BaseResp known : new BaseResp[] { new SendAuth.Resp(), new SendMessageToWX.Resp(), new PayResp() }) {
				if (known.getType() == type) {
					resp = known;
				}
			}
			if (resp == null) {
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			handler.onResp(resp);
			return true;
		}
	}

}
