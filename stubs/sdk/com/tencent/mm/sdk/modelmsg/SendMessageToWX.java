package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX: the share request (message and target scene)
 * and its response (type 2).
 */
public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	/** 分享请求 **/
	public static class Req extends BaseReq {
		/** 聊天界面 **/
		public static final int WXSceneSession = 0;
		/** 朋友圈 **/
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}

	/** 分享结果 **/
	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}

}
