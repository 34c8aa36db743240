package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI: the calls the app makes on the WeChat API object
 * (made by WXAPIFactory).
 */
public interface IWXAPI {

	/** 向微信注册应用 **/
	boolean registerApp(String appId);

	/** 微信是否已安装 **/
	boolean isWXAppInstalled();

	/** 微信是否支持此接口 **/
	boolean isWXAppSupportAPI();

	/** 向微信发送请求 **/
	boolean sendReq(BaseReq req);

	/** 把微信回调的intent交给handler, 返回是否处理了 **/
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

}
