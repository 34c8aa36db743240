/*
 * Directory helpers built on the app root path from ConstantApp, including the image-loader cache
 * folder beneath it.
 */
package com.zentevia.fc_app.tools;

import com.zentevia.fc_app.constant.ConstantApp;

import java.io.File;

/**
 * 文件（目录）操作
 */
public final class ToolsFileOper {

	/**
	 * 图片加载器缓存目录（在应用根目录下）
	 */
	private static final String IMAGE_LOADER_FOLDER = "cache/imageloader/";

	/**
	 * 创建目录（包括不存在的上级目录）
	 * @param folderPath 目录路径
	 * @return 目录是否存在
	 */
	public static boolean createFolder(String folderPath) {
		if (folderPath == null) {
			return false;
		}
		File folder = new File(folderPath);
		if (!folder.exists()) {
			// The result of mkdirs is ignored; the isDirectory check below reports the real
			// outcome, which is also false when a plain file already sits at the path.
			folder.mkdirs();
		}
		return folder.isDirectory();
	}

	/**
	 * 获取应用根目录（有SD卡时在SD卡上，否则在手机内部存储）
	 * @return
	 */
	public static String obtainAppRootPath() {
		return ConstantApp.obtainAppRootPath();
	}

	/**
	 * 获取图片加载器的缓存目录
	 * @return
	 */
	public static String obtainAppImageLoaderRootPath() {
		// Plain concatenation, so the root path must end with a separator for the cache folder to
		// land inside it.
		return obtainAppRootPath() + IMAGE_LOADER_FOLDER;
	}

}
