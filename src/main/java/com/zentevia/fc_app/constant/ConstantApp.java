package com.zentevia.fc_app.constant;

import android.os.Build;
import android.os.Environment;

public final class ConstantApp {

	/**
	 * 系统版本号
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	/**
	 * 应用程序运行时SD卡根目录
	 */
	public static final String APP_SD_ROOT = Environment.getExternalStorageDirectory() + "/ynlk/fc/fc_app/";
	/**
	 * 应用程序运行时SD卡缓存目录
	 */
	public static final String APP_SD_CACHE_ROOT = Environment.getExternalStorageDirectory() + "/ynlk/fc/fc_app/cache/";
	/**
	 * 应用程序运行时手机内部存储空间根目录
	 */
	public static final String APP_MOUNT_ROOT = Environment.getDataDirectory() + "/data/com.zentevia.fc/fc_app/";
	/**
	 * 应用程序运行时手机内部存储空间缓存目录
	 */
	public static final String APP_MOUNT_CACHE_ROOT = Environment.getDataDirectory() + "/data/com.zentevia.fc/fc_app/cache/";

	/**
	 *  获取app根目录路径
	 * @return	app根目录路径
	 */
	public static String obtainAppRootPath() {
		String appRootPathStr = null;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appRootPathStr = APP_MOUNT_ROOT;
		} else {
			appRootPathStr = APP_SD_ROOT;
		}

		return appRootPathStr;
	}

}
