/*
 * Static helpers that each take a Context: string and long values in private SharedPreferences
 * files, package version lookup, dp-to-pixel conversion, vibration, the SMS composer, asset sound
 * playback and the APK installer. Reads fall back to "" or 0, and most helpers swallow failures.
 * sendSms lets startActivity failures reach the caller, and instanllApk also throws when the file
 * is missing.
 */
package com.zentevia.fc_app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 与Context相关的工具：本地键值存储、版本信息、震动、短信、音效、安装APK
 */
public final class ToolsContext {

	/**
	 * FileProvider的authority，与AndroidManifest.xml中声明的一致
	 */
	private static final String FILE_PROVIDER_AUTHORITY = "com.zentevia.fc_app.fileprovider";

	/**
	 * 保存字符串到本地键值存储
	 * @param context
	 * @param fileName 存储文件名
	 * @param key 键
	 * @param value 值
	 */
	public static void saveKeyAndValue(Context context, String fileName, String key, String value) {
		if (context != null) {
			// MODE_PRIVATE limits the file to this app; the same fileName must be passed to the
			// matching read method.
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			// commit 同步写入，保存后立即可读
			sp.edit().putString(key, value).commit();
		}
	}

	/**
	 * 保存长整数到本地键值存储
	 * @param context
	 * @param fileName 存储文件名
	 * @param key 键
	 * @param value 值
	 */
	public static void saveKeyAndValue(Context context, String fileName, String key, long value) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			// Synchronous commit, as in the string version. Writing a long under a key that held a
			// string changes its type, after which obtainStringValueByKey returns "".
			sp.edit().putLong(key, value).commit();
		}
	}

	/**
	 * 从本地键值存储读取字符串
	 * @param context
	 * @param fileName 存储文件名
	 * @param key 键
	 * @return 没有保存过时返回""
	 */
	public static String obtainStringValueByKey(Context context, String fileName, String key) {
		// The "" default also covers a null context, so a caller cannot tell an unsaved key from a
		// missing context.
		String value = "";
		if (context != null) {
			try {
				SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
				// getString throws ClassCastException when the key holds another type, and the
				// catch below turns that into "".
				value = sp.getString(key, "");
			} catch (Exception e) {
				// 该键保存的不是字符串
				value = "";
			}
		}
		return value;
	}

	/**
	 * 从本地键值存储读取长整数
	 * @param context
	 * @param fileName 存储文件名
	 * @param key 键
	 * @return 没有保存过时返回0
	 */
	public static long obtainLongValueByKey(Context context, String fileName, String key) {
		// 0 comes back for a null context, an unsaved key or a key holding another type, so a
		// stored 0 looks the same as no value.
		long value = 0L;
		if (context != null) {
			try {
				SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
				value = sp.getLong(key, 0L);
			} catch (Exception e) {
				// 该键保存的不是长整数
				value = 0L;
			}
		}
		return value;
	}

	/**
	 * 获取APP版本号（AndroidManifest.xml 中的 versionCode）
	 * @param context
	 * @return 获取失败时返回0
	 */
	public static int obtainAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// Flag 0 requests no extra package data. A null context throws here, and the catch
			// leaves the result at 0.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取APP版本名称（AndroidManifest.xml 中的 versionName）
	 * @param context
	 * @return 获取失败时返回null
	 */
	public static String obtainAppVersionName(Context context) {
		String versionName = null;
		try {
			// The same lookup as obtainAppVersionCode; on any failure the result stays null.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * dp 转为 px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest. For example, 7 dp at density 1.5 gives
		// 10.5 + 0.5 = 11.0, so the result is 11, where a plain cast would give 10.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 震动
	 * @param context
	 * @param milliseconds 震动时长（毫秒）
	 */
	public static void vibrate(Context context, long milliseconds) {
		try {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				// This call needs the VIBRATE permission; a missing service or any exception means
				// no vibration and no error.
				vibrator.vibrate(milliseconds);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 打开系统短信界面，填好短信内容
	 * <BR/>无法打开时抛出异常，由调用方提示
	 * @param context
	 * @param content 短信内容
	 */
	public static void sendSms(Context context, String content) {
		// The empty smsto: address opens the composer with no recipient, and sms_body is the extra
		// messaging apps read for prefilled text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", content);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-activity context requires NEW_TASK; without the flag
			// startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 播放assets目录下的音频文件
	 * @param context
	 * @param mediaPlayer 播放器
	 * @param fileName assets下的文件名
	 */
	public static void playMusicAssetsFile(Context context, MediaPlayer mediaPlayer, String fileName) {
		if (context == null || mediaPlayer == null || fileName == null) {
			return;
		}
		try {
			// openFd works only for assets stored uncompressed in the package; a compressed asset
			// throws, and the sound then does not play.
			AssetFileDescriptor fileDescriptor = context.getAssets().openFd(fileName);
			// reset returns a player that may have played before to the idle state, where
			// setDataSource is allowed.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
					fileDescriptor.getLength());
			// The descriptor can be closed once setDataSource returns; the player no longer needs
			// it.
			fileDescriptor.close();
			// prepare is synchronous, so the calling thread waits until the asset is ready before
			// start runs.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	/**
	 * 安装APK
	 * <BR/>Android 7.0 及以上通过 FileProvider 提供文件地址
	 * @param context
	 * @param filePath 安装包的完整路径
	 * @throws FileNotFoundException 安装包不存在
	 */
	public static void instanllApk(Context context, String filePath) throws FileNotFoundException {
		File apkFile = new File(filePath);
		// Checked first so a missing package fails with a clear exception instead of an installer
		// error.
		if (!apkFile.exists()) {
			throw new FileNotFoundException(filePath);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Always a new task, because the context passed in may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri apkUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			apkUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apkFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			apkUri = Uri.fromFile(apkFile);
		}
		// This MIME type routes the intent to the system package installer.
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
