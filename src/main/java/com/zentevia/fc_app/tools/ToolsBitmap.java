/*
 * Encodes a Bitmap as lossless PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.zentevia.fc_app.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public final class ToolsBitmap {

	/**
	 * 把图片转为PNG格式的字节数组（如微信分享的缩略图）
	 * @param bitmap 图片
	 * @param needRecycle 转换后是否回收图片
	 * @return
	 */
	public static byte[] convertBitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The quality argument 100 is ignored for PNG, which is always lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling comes after compress, so the bytes are already in output; the caller must
			// not draw the bitmap afterwards.
			bitmap.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (IOException e) {
		}
		return result;
	}

}
