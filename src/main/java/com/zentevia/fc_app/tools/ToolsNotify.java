/*
 * Posts a notification that disappears when tapped, using the device defaults for sound, vibration
 * and lights and showing the content text as ticker; nothing happens for a null context.
 */
package com.zentevia.fc_app.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * 手机通知栏消息提示框Tools
 */
public final class ToolsNotify {
	/**
	 * 显示自动取消的通知栏信息
	 * @param contentIntent   跳转信息
	 * @param id  通知id
	 * @param smallIcon 小图标
	 * @param titleInfo 小结信息
	 * @param content  通知内容
	 */
	public static void showNotify(Context context,PendingIntent contentIntent,int id,int smallIcon,String titleInfo,String content) {
		if (context == null) {
			return;
		}
		NotificationManager notifyManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(titleInfo).setContentText(content).setContentIntent(contentIntent)
				.setTicker(content).setWhen(System.currentTimeMillis()).setAutoCancel(true).setOngoing(false)
				.setDefaults(Notification.DEFAULT_ALL).setSmallIcon(smallIcon);
		// Posting again with the same id replaces the earlier notification instead of adding
		// another.
		notifyManager.notify(id, builder.build());
	}

	
}
