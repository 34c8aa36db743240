package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's Tencent: the QQ share entry point. No QQ app is on this machine, so
 * each share reports an error to its listener at once.
 */
public class Tencent {

	/** QQ未安装的错误码 **/
	private static final int ERROR_QQ_NOT_INSTALLED = -1;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** 分享到QQ好友 **/
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		// The real SDK hands the share to QQ; this stub always fails at once.
		listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ"));
	}

	/** 分享到QQ空间 **/
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ"));
	}

}
