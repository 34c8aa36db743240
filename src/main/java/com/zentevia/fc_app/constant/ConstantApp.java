/*
 * Holds fixed storage paths and the SDK level, and resolves two values at run time.
 * obtainAppRootPath picks the external-storage root when media is mounted and the internal data
 * root otherwise. obtainServerUrl lets the "fc.server" system property replace the fixed host
 * prefix at the start of a request address.
 */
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
		// Every state other than MEDIA_MOUNTED falls back to the internal data path, including
		// read-only or removed media.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appRootPathStr = APP_MOUNT_ROOT;
		} else {
			appRootPathStr = APP_SD_ROOT;
		}

		return appRootPathStr;
	}

	/**
	 *  服务器地址: 系统属性 fc.server (如 http://127.0.0.1:8080) 设置时替换地址中的 http://203.0.113.x 部分
	 * @return	请求使用的地址
	 */
	public static String obtainServerUrl(String url) {
		String server = System.getProperty("fc.server");
		// An unset or empty property, or a null url, returns the url unchanged.
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		// The pattern is anchored with ^, so only a prefix at the very start is replaced. The
		// property value takes the place of the whole match, scheme included, and the rest of the
		// path is kept.
		return url.replaceFirst("^http://203\\.0\\.113\\.\\d+", server);
	}

}
