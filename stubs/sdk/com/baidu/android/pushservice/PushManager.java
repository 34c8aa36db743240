package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stand-in for the Baidu push SDK's PushManager: there is no push server here, so startWork binds
 * locally. The device's channel id and user id are made once and kept in the app's
 * SharedPreferences ("pushservice"), and the result goes to the app's own receiver as an
 * action.RECEIVE intent with method "onBind" (see PushMessageReceiver).
 */
public class PushManager {

	private static final String PREFS_NAME = "pushservice";
	private static final String KEY_CHANNEL_ID = "channel_id";
	private static final String KEY_USER_ID = "user_id";

	/**
	 * 开始推送服务(绑定)
	 * @param context
	 * @param loginType PushConstants.LOGIN_TYPE_API_KEY
	 * @param apiKey
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String channelId = prefs.getString(KEY_CHANNEL_ID, null);
		String userId = prefs.getString(KEY_USER_ID, null);
		// This stub makes the channel and user ids locally with `SecureRandom`, ignores
		// `loginType` and reports the bind at once, whereas the real SDK binds through Baidu's
		// push service, which supplies the ids.
		if (channelId == null || userId == null) {
			SecureRandom random = new SecureRandom();
			channelId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
			userId = String.valueOf(random.nextLong() & Long.MAX_VALUE);
			prefs.edit().putString(KEY_CHANNEL_ID, channelId).putString(KEY_USER_ID, userId).commit();
		}
		Intent intent = newResultIntent(context, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(String.valueOf(apiKey).hashCode() & Integer.MAX_VALUE));
		intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
		intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		context.sendBroadcast(intent);
	}

	/** 发给本应用接收器的方法结果(errorCode 0) **/
	private static Intent newResultIntent(Context context, String method) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
		return intent;
	}

}
