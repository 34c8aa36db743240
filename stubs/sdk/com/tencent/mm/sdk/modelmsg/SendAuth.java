package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendAuth: the login authorisation request and its response
 * (type 1).
 */
public final class SendAuth {

	private SendAuth() {
	}

	/** 授权请求 **/
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/** 授权结果 **/
	public static class Resp extends BaseResp {
		/** 授权码 **/
		public String code;

		@Override
		public int getType() {
			return 1;
		}
	}

}
