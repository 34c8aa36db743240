package com.baidu.android.pushservice;

/**
 * Stand-in for the Baidu push SDK's PushConstants: the login type the app passes to
 * PushManager.startWork, plus the intent format (package-private) that PushManager sends and
 * PushMessageReceiver reads.
 */
public class PushConstants {

	/** 以ApiKey的方式登录 **/
	public static final int LOGIN_TYPE_API_KEY = 0;

	/** 透传消息: extras "message", "custom_content" **/
	static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** 方法调用结果与通知到达: extra "method" 指明回调 **/
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	/** 通知点击: extras "title", "description", "custom_content" **/
	static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	static final String EXTRA_METHOD = "method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_SUCCESS_TAGS = "success_tags";
	static final String EXTRA_FAIL_TAGS = "fail_tags";
	static final String EXTRA_TAGS = "tags";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";

	/** extra "method" 的取值: 回调的方法名 **/
	static final String METHOD_BIND = "onBind";
	static final String METHOD_UNBIND = "onUnbind";
	static final String METHOD_SET_TAGS = "onSetTags";
	static final String METHOD_DEL_TAGS = "onDelTags";
	static final String METHOD_LIST_TAGS = "onListTags";
	static final String METHOD_NOTIFICATION_ARRIVED = "onNotificationArrived";

}
