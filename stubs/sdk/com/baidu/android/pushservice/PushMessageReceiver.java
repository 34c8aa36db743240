package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushMessageReceiver: a BroadcastReceiver that hands the push
 * service's intents to the callbacks an app overrides.
 * <ul>
 * <li>action.MESSAGE: onMessage(extra "message", extra "custom_content")</li>
 * <li>action.notification.CLICK: onNotificationClicked("title", "description", "custom_content")</li>
 * <li>action.RECEIVE: extra "method" names the callback ("onBind", "onUnbind", "onSetTags",
 * "onDelTags", "onListTags", "onNotificationArrived"); its arguments come from the extras
 * "error_code" (int), "app_id", "user_id", "channel_id", "request_id", "success_tags",
 * "fail_tags", "tags" (string array lists), "title", "description", "custom_content".</li>
 * </ul>
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		String action = intent.getAction();
		if (PushConstants.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE),
					intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
		} else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
					intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION),
					intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
		} else if (PushConstants.ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
			int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			String requestId = intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID);
			if (PushConstants.METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra(PushConstants.EXTRA_APP_ID),
						intent.getStringExtra(PushConstants.EXTRA_USER_ID),
						intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), requestId);
			} else if (PushConstants.METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if (PushConstants.METHOD_SET_TAGS.equals(method)) {
				onSetTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS),
						intent.getStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS), requestId);
			} else if (PushConstants.METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS),
						intent.getStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS), requestId);
			} else if (PushConstants.METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, intent.getStringArrayListExtra(PushConstants.EXTRA_TAGS), requestId);
			} else if (PushConstants.METHOD_NOTIFICATION_ARRIVED.equals(method)) {
				onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
						intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION),
						intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
			}
		}
	}

	/** 绑定结果 **/
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	/** 解除绑定结果 **/
	public abstract void onUnbind(Context context, int errorCode, String requestId);

	/** 透传消息 **/
	public abstract void onMessage(Context context, String message, String customContentString);

	/** 通知到达 **/
	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	/** 通知点击 **/
	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	/** 设置标签结果 **/
	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/** 删除标签结果 **/
	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	/** 标签列表 **/
	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

}
