package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu statistics SDK's StatService: the app only starts statistics from every
 * screen (BaseActivity.onCreate). Nothing is sent anywhere; the starts are only counted in memory.
 */
public class StatService {

	/** 本进程中start被调用的次数 **/
	private static int startCount = 0;

	/**
	 * 开始统计(每个页面创建时调用)
	 * @param context
	 */
	public static synchronized void start(Context context) {
		startCount++;
	}

}
