package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu statistics SDK's StatService: the app only starts statistics from every
 * screen (BaseActivity.onCreate). Nothing is sent anywhere.
 */
public class StatService {

	/**
	 * 开始统计(每个页面创建时调用)
	 * @param context
	 */
	public static void start(Context context) {
	}

}
