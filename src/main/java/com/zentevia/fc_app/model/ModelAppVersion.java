/*
 * Describes an available app update and carries it through Bundles and Intents. saveIntent builds
 * a Bundle with saveBundle and merges it into the intent's extras, and readIntent reverses this
 * through readBundle. Both directions share one nested-bundle key and depend on ToolsClassFormat
 * to map the fields.
 */
package com.zentevia.fc_app.model;

import android.content.Intent;
import android.os.Bundle;

import com.zentevia.fc_app.tools.ToolsClassFormat;

/**
 * APP版本信息实体
 *
 */
public class ModelAppVersion {

	/**
	 * 保存到Bundle（或Intent）时使用的键
	 */
	private static final String KEY_BUNDLE_APP_VERSION = "KEY_BUNDLE_APP_VERSION";

	/**
	 * 最新版本号，格式：1.0.2
	 */
	private String lastestVersion;

	/**
	 * 安装包大小（显示用）
	 */
	private String fileSize;

	/**
	 * 更新说明
	 */
	private String updateSign;

	/**
	 * 安装包下载地址
	 */
	private String filePath;

	/**
	 * 安装包文件名（保存在应用根目录下）
	 */
	private String fileName;

	public String getLastestVersion() {
		return lastestVersion;
	}

	public void setLastestVersion(String lastestVersion) {
		this.lastestVersion = lastestVersion;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getUpdateSign() {
		return updateSign;
	}

	public void setUpdateSign(String updateSign) {
		this.updateSign = updateSign;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 保存版本信息到Bundle（放在一个子Bundle中）
	 * @param bundle
	 */
	public void saveBundle(Bundle bundle) {
		if (bundle != null) {
			Bundle versionBundle = new Bundle();
			// The fields go into their own nested bundle so they cannot collide with other entries
			// in the caller's bundle.
			ToolsClassFormat.saveObjToBundle(versionBundle, this);
			bundle.putBundle(KEY_BUNDLE_APP_VERSION, versionBundle);
		}
	}

	/**
	 * 从Bundle中读取版本信息
	 * @param bundle
	 * @return 为空说明Bundle中没有保存版本信息
	 */
	public static ModelAppVersion readBundle(Bundle bundle) {
		ModelAppVersion appVersion = null;
		if (bundle != null) {
			// A missing key gives null here, so the method returns null to show that no version
			// was stored.
			Bundle versionBundle = bundle.getBundle(KEY_BUNDLE_APP_VERSION);
			if (versionBundle != null) {
				appVersion = ToolsClassFormat.obtainObjFromBundle(versionBundle, ModelAppVersion.class);
			}
		}
		return appVersion;
	}

	/**
	 * 保存版本信息到Intent（用于广播）
	 * @param intent
	 */
	public void saveIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = new Bundle();
			// Going through saveBundle gives the intent exactly the nested layout that readIntent
			// expects.
			saveBundle(bundle);
			// putExtras merges into the intent's existing extras and replaces any earlier version
			// entry stored under the same key.
			intent.putExtras(bundle);
		}
	}

	/**
	 * 从Intent中读取版本信息
	 * @param intent
	 * @return 为空说明Intent中没有版本信息
	 */
	public static ModelAppVersion readIntent(Intent intent) {
		// A null intent and an intent without extras both give null, because readBundle also
		// returns null for a null bundle.
		return (intent != null) ? readBundle(intent.getExtras()) : null;
	}

}
