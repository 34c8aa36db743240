/*
 * Gives subclasses three callbacks driven by system broadcasts: a per-minute tick, an hour-change
 * signal derived from that tick, and network changes. The receiver is registered in onCreate and
 * removed in onDestroy. lastHour is shared between onCreate and the receiver, so hourChange fires
 * only when the hour read on a tick differs from the last hour seen.
 */
package com.zentevia.fc_app.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import java.util.Calendar;

/**
 * 服务基类：监听系统时间（每分钟）与网络变化
 */
public abstract class BaseService extends Service {
	// 系统广播接收器
	private BroadcastReceiverSystem systemBR = null;
	// 上一次记录的小时
	private int lastHour = -1;

	/**
	 * 抽象方法
	 */
	// 系统时间每走一分钟回调
	public abstract void timeTurnClock();

	// 整点（小时改变）时回调
	public abstract void hourChange();

	// 网络变化时回调，参数为网络类型名称，无可用网络时为null
	public abstract void netWorkStateChanged(String state);

	/**
	 * 内部类 系统广播接收器：时间与网络
	 */
	private class BroadcastReceiverSystem extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}

			if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
				timeTurnClock();
				// Example: lastHour is 9 and a tick arrives at 10:00, so hour reads 10, lastHour
				// becomes 10 and hourChange runs once; later ticks during hour 10 skip it.
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				if (hour != lastHour) {
					lastHour = hour;
					hourChange();
				}
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// A missing manager and a missing or unavailable network both reach the null
				// branch below, which subclasses must treat as offline.
				NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					netWorkStateChanged(info.getTypeName());
				} else {
					netWorkStateChanged(null);
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Seeded here so the first tick after start does not report an hour change merely because
		// lastHour still held -1.
		lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// 注册系统时间与网络广播
		systemBR = new BroadcastReceiverSystem();
		IntentFilter filter = new IntentFilter();
		// Time ticks reach only receivers registered in code, which is why registration happens in
		// onCreate rather than statically.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(systemBR, filter);
	}

	@Override
	public void onDestroy() {
		if (systemBR != null) {
			// Cleared after unregistering so a second onDestroy does not try to unregister the
			// same receiver again.
			unregisterReceiver(systemBR);
			systemBR = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but cannot bind to it.
		return null;
	}

	/**
	 * 自定义应用类 获取自定义应用类的实例对象
	 *
	 * @return BaseApplication
	 */
	public BaseApplication application() {
		if (this.getApplication() instanceof BaseApplication) {
			return (BaseApplication) this.getApplication();
		}
		return new BaseApplication();
	}
}
