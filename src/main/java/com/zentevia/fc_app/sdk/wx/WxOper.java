/*
 * Wraps the WeChat SDK around one lazily created API handle, which login authorisation and payment
 * requests share. Constants name the broadcast actions and extra keys for reporting login and
 * payment outcomes. wxRegister must run before sendWXAuthRequest or sendWXPayRequest, because both
 * use the static handle directly and never create it.
 */
package com.zentevia.fc_app.sdk.wx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 描述: 微信 - 操作类
 */
public class WxOper {
	
	private static IWXAPI wxApi = null;
	
	/** 微信登录成功广播 **/
	public static final String WX_LOGIN_SUCC = "com.jz.tmp.wxlogin.succ";
	public static final String WX_LOGIN_SUCC_CODE = "wxLoginSuccCode";
	/** 微信登录失败广播 **/
	public static final String WX_LOGIN_FAIL = "com.jz.tmp.wxlogin.fail";
	public static final String WX_LOGIN_FAIL_DESC = "wxLoginFailDesc";
	/** 微信支付成功广播 **/
	public static final String WX_PAY_SUCC = "com.jz.tmp.wxpay.succ";
	/** 微信支付失败广播 **/
	public static final String WX_PAY_FAIL = "com.jz.tmp.wxpay.fail";
	public static final String WX_PAY_FAIL_DESC = "wxPayFailDesc";
	
	/**
	 * 向微信注册
	 * @param context
	 * @return
	 */
	public static IWXAPI wxRegister(Context context) {
		// Only the first call creates and registers the handle; later calls return that same
		// handle, whatever context they pass.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, WxConstant.WX_APP_ID, false);
			wxApi.registerApp(WxConstant.WX_APP_ID);
		}
		return wxApi;
	}

	/**
	 * 判断微信接口是否可用
	 * @param context
	 * @return
	 */
	public static boolean isWxApiEnable(Context context) {
		// This local shadows the static field, but it refers to the same shared instance.
		IWXAPI wxApi = wxRegister(context);
		// Returns true only when the installed WeChat supports the API and is also reported as
		// installed.
		return (wxApi.isWXAppSupportAPI() && wxApi.isWXAppInstalled());
	}
	
	/**调用微信授权**/
	public static void sendWXAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		// Asks for user-info scope and sends a fixed state value with the request.
		req.scope = "snsapi_userinfo";
		req.state = "paxz";
		// Registers the app id again right before each send, and does the same in the pay path.
		wxApi.registerApp(WxConstant.WX_APP_ID);
		wxApi.sendReq(req);
	}

	/** 调用微信支付 **/
	public static void sendWXPayRequest(WxPayModel pay) {
		// Copies the server-issued prepay fields from the model; appId comes from the constant,
		// not the model.
		PayReq req = new PayReq();
		req.appId = WxConstant.WX_APP_ID;
		req.partnerId = pay.getPartnerid();
		req.prepayId = pay.getPrepayid();
		req.nonceStr = pay.getNoncestr();
		req.timeStamp = pay.getTimestamp();
		req.packageValue = pay.getPackageValue();
		req.sign = pay.getSign();
		wxApi.registerApp(WxConstant.WX_APP_ID);
		wxApi.sendReq(req);
	}

	/**
	 * Opens the installer URL in whichever app handles VIEW. An Exception is rethrown as is, while
	 * an Error is turned into an Exception that keeps only its message.
	 */
	public static void downloadWeChat(Context context) throws Exception {
		try {
			String url = "http://dldir1.qq.com/weixin/android/weixin625android620.apk";
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			throw e;
		} catch (Error e) {
			throw new Exception(e.getMessage());
		}
	}

}
