/*
 * Writes info and error messages under the "fc" tag, prefixed with a fixed label, only while
 * IS_LOG is true.
 */
package com.zentevia.fc_app.tools;

import android.util.Log;

/**
 * @Description: 日志<br>
 */
public class ToolsLog {
	
	public static final String LOG_TAG="fc";
	private static boolean IS_LOG=true;

	public static void logInfo(String data) {
		if (IS_LOG) {
			Log.i(LOG_TAG, "基本数据="+data);
		}
	}

	public static void logError(String data) {
		if (IS_LOG) {
			Log.e(LOG_TAG, "基本数据="+data);
		}
	}

}
