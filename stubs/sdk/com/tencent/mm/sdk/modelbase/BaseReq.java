package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: the common part of the requests the app sends
 * (SendAuth.Req, SendMessageToWX.Req, PayReq).
 */
public abstract class BaseReq {

	/** 请求的标识 **/
	public String transaction;

}
