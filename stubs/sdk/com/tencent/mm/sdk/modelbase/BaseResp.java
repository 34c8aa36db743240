package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: the response handed to IWXAPIEventHandler.onResp,
 * with its result code and the type of the request it answers.
 */
public abstract class BaseResp {

	/** 结果码 **/
	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_COMM = -1;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_SENT_FAILED = -3;
		public static final int ERR_AUTH_DENIED = -4;
		public static final int ERR_UNSUPPORT = -5;
	}

	/** 结果码(ErrCode) **/
	public int errCode;

	/** 对应请求的类型 **/
	public abstract int getType();

}
