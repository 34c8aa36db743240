/*
 * Receives Baidu cloud push callbacks, logs each result, and turns pass-through messages into
 * local broadcasts. A successful bind hands the channel id and user id to the application
 * singleton so it can register the device. A pass-through message is parsed from JSON into a
 * notify model, and its type picks one of four broadcast actions. The broadcast is sent only when
 * the message id matches an id of the logged-in business user. The tag, unbind and notification
 * callbacks only log.
 */
package com.zentevia.fc_app.sdk.bd;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.model.ModelNotifyMsg;
import com.zentevia.fc_app.tools.ToolsLog;

import java.util.List;

/**
 * 百度云推送
 * 
 */
public class BdPushMsgReceiver extends PushMessageReceiver {
	
	public static final int NOTIFY_ID_LOTTERY_NUM_UPDATE = 1001;
	
	// 绑定请求的结果通过onBind返回。绑定成功后把channel id和user id上传到应用server。
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// Collects every callback argument into one line for the log.
		String responseStr = "onBind" + " errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		ToolsLog.logError("绑定百度云 = " + responseStr);
		// An errorCode of 0 means the bind succeeded; any other code is only logged, and the
		// device is not registered.
		if (errorCode == 0) {
			ToolsLog.logError("绑定百度云 = " + "绑定成功");
			// The null check skips device registration when the application singleton is not set.
			if (BaseApplication.instance != null) {
				BaseApplication.instance.bindingAppUserMobileDevice(channelId, userId, null);
			}
		}
	}

	// 透传消息。如果想用应用内消息，而不是通知消息,可以用这种方式实现。
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageStr = "透传消息" + " onMessage=\"" + message + "\" customContentString=" + customContentString;
		ToolsLog.logError("透传消息 = " + messageStr);
		// Stays null when parsing fails, because the exception is swallowed; a malformed or
		// non-JSON payload is then silently ignored.
		ModelNotifyMsg msgObj = null;
		try {
			msgObj = JSONObject.parseObject(message, ModelNotifyMsg.class);
		} catch (Exception e) {}
		if (msgObj != null) {
			// Putting the constant first in each comparison means a null message type matches no
			// branch and is dropped.
			if ("LOTTERY_NUM_UPDATE".equals(msgObj.getMsgType())) {
				// The try catches both Exception and Error. So a missing logged-in user, business
				// user or chart id, which throws a NullPointerException, just drops the message
				// instead of crashing the receiver.
				try {
					// 开奖
					if (BaseApplication.instance.obtainLoginAppUser().getBusUser().getSharePlayWayChartId().equals(msgObj.getId())) {
						// The intent carries only an action and no extras, so listeners must
						// reload the latest draw data themselves.
						Intent intent = new Intent();
						intent.setAction("FC_APP_LOTTERY_NUM_UPDATE");
						// The null check means a null context sends nothing.
						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
				} catch (Error e) {}
			} else if ("LOTTERY_NUM_PRIZE".equals(msgObj.getMsgType())) {
				// Prize messages use the same shared chart id match as draw updates, but they
				// broadcast a different action.
				try {
					// 派奖
					if (BaseApplication.instance.obtainLoginAppUser().getBusUser().getSharePlayWayChartId().equals(msgObj.getId())) {
						Intent intent = new Intent();
						intent.setAction("FC_APP_LOTTERY_NUM_PRIZE");
						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
				} catch (Error e) {}
			} else if ("CHART_INFO_UPDATE".equals(msgObj.getMsgType())) {
				// Chart updates also match on the shared chart id before broadcasting.
				try {
					// 走势图信息更新
					if (BaseApplication.instance.obtainLoginAppUser().getBusUser().getSharePlayWayChartId().equals(msgObj.getId())) {
						Intent intent = new Intent();
						intent.setAction("FC_APP_CHART_INFO_UPDATE");
						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
				} catch (Error e) {}
			} else if ("BUS_RECOMMEND_UPDATE".equals(msgObj.getMsgType())) {
				// This branch matches the business user's numeric id turned into text with
				// String.valueOf, so id 42 matches a message id of "42". The other three types
				// compare against the shared chart id instead.
				try {
					// 推荐信息更新
					if (String.valueOf(BaseApplication.instance.obtainLoginAppUser().getBusUser().getId()).equals(msgObj.getId())) {
						Intent intent = new Intent();
						intent.setAction("FC_APP_BUS_RECOMMEND_UPDATE");
						if (context != null) {
							context.sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
				} catch (Error e) {}
			}
		}
	}

	// 通知消息到达
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		// Notification arrival is only logged; it sends no broadcast and changes no state.
		String notifyStr = "通知到达 onNotificationArrived "+ " title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		ToolsLog.logError("通知消息 = " + notifyStr);
	}

	// 通知消息点击事件
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyStr = "通知点击 onNotificationClicked title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		// Unlike the other callbacks, this one logs through android.util.Log with a fixed tag, and
		// a click does nothing else.
		Log.e("paxz", "点击通知 = " + notifyStr);
	}

	/**
	 * The tag results are only logged; failed tags are not retried.
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseStr = "onSetTags" + " errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		ToolsLog.logError("设置分组 = " + responseStr);
	}

	/**
	 * Tag deletion results are likewise only logged.
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId) {
		String responseStr = "onDelTags" + " errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		ToolsLog.logError("删除分组 = " + responseStr);
	}

	/**
	 * The tag list is logged without the requestId.
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseStr = "onListTags" + " errorCode=" + errorCode + " tags=" + tags;
		ToolsLog.logError("分组列表 = " + responseStr);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseStr = "onUnbind" + " errorCode=" + errorCode + " requestId = " + requestId;
		ToolsLog.logError("解除绑定百度云 = " + responseStr);
		// A successful unbind is only logged; unlike bind, it makes no call to the application.
		if (errorCode == 0) {
			ToolsLog.logError("绑定百度云 = " + "解绑成功");
		}
	}

}
