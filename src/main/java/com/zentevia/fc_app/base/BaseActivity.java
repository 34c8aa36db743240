/*
 * Serves as the common parent for the app's screens: it restores the logged-in user from saved
 * state, tracks screen size, and wraps activity starts, finishes and fragment changes with paired
 * enter/exit animations. It owns one reusable toast and one reusable loading dialog, and shows
 * each dialog fragment only when its tag is not already in the fragment manager. An optional
 * connectivity receiver turns network broadcasts into netWorkChanged calls. Login state lives in
 * the shared BaseApplication, which saveBaseData, recoverBaseData and backToAppUserLogin read and
 * reset.
 */
package com.zentevia.fc_app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.dialog.JzDialogColorPicker;
import com.zentevia.fc_app.dialog.JzDialogEdit;
import com.zentevia.fc_app.dialog.JzDialogEnsure;
import com.zentevia.fc_app.dialog.JzDialogSelect;
import com.zentevia.fc_app.dialog.JzDialogShare;
import com.zentevia.fc_app.dialog.JzDialogToast;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.view.ActivityAppUserLogin;
import com.zentevia.fc_app.view.ActivityWeb;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzLoadingDialog;
import com.zentevia.fc_app.widget.JzToast;

import java.util.List;

@SuppressWarnings("unused")
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Each pair is {enter, exit} and is passed as two resource ids to overridePendingTransition or
	 * setCustomAnimations; the methods below accept an array only when its length is exactly 2.
	 */
	public static final int[] viewShowFromLeftAnim = { R.anim.view_appear_from_left, R.anim.no_anim };
	public static final int[] viewHideToLeftAnim = { R.anim.no_anim, R.anim.view_disappear_to_left };
	public static final int[] viewShowFromRightAnim = { R.anim.view_appear_from_right, R.anim.no_anim };
	public static final int[] viewHideToRightAnim = { R.anim.no_anim, R.anim.view_disappear_to_right };
	/**
	 * 服务器端走势图地址
	 */
	public static final String C2_CHART_URL = "http://203.0.113.10/app/queryAppUser2cChartMV";//双色球走势图
	public static final String KL8_CHART_URL = "http://203.0.113.10/app/queryAppUserKl8ChartMV";//快乐8走势图
	public static final String D3_CHART_URL = "http://203.0.113.10/app/queryAppUser3dChartMV";//3D走势图
	public static final String SHARE_PLAY_WAY_CHART_URL = "http://203.0.113.10/app/queryAppUserSharePlayWayChartMV.do";//共享走势图
	// 当前屏幕分辨率的宽与高
	public int screenWidth = 0, screenHeight = 0;
	// 标题
	protected String title = "共享走势图";
	// 主线程Handler
	protected Handler handler = new Handler();
	// Toast对象
	private JzToast toast = null;
	// 进度条对话框
	private JzLoadingDialog progressDialog = null;
	// 网络监听BroadcastReceiver
	private BroadcastReceiverNetWork netWorkBR = null;
	// App全局Title部分
	protected JzAppTitleV appTitleV = null;

	/**
	 * 抽象方法
	 */
	// 找寻View对象与事件
	public abstract void initView();

	// 恢复数据并显示
	public abstract void recoverData(Bundle savedInstanceState);

	// 设置响应事件
	public abstract void setListener();

	// 子类加载数据
	public abstract void loadContent();

	/**
	 * 内部类 网络广播接收器
	 */
	private class BroadcastReceiverNetWork extends BroadcastReceiver {
		/**
		 * As a non-static inner class it calls the enclosing activity's getSystemService and
		 * netWorkChanged.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Guards against a null intent or action before the action comparison.
			if (intent == null || intent.getAction() == null) {
				return;
			}

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo is null when no network is active, so both that case and an
				// unavailable network report null to netWorkChanged.
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					netWorkChanged(info.getTypeName());
				} else {
					netWorkChanged(null);
				}
			}
		}
	}

	/**
	 * onCreate does not call initView, recoverData, setListener or loadContent; subclasses decide
	 * when to run those hooks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取Bundle数据
		recoverBaseData(savedInstanceState);
		// 获取屏幕分辨率
		loadScreenSize();
		// Starts the statistics library's session tracking for this activity.
		StatService.start(this);
	}

	@Override
	protected void onDestroy() {
		// 垃圾回收运行
		System.gc();
		// 销毁Handler
		if (handler != null) {
			// Passing null removes every pending callback and message, so nothing posted through
			// handler runs after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		// Dismisses a still-visible loading dialog before the activity's window is torn down.
		closeLoadingDialog();

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super so the user fields are added to the same Bundle the framework is
		// filling.
		saveBaseData(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the cached size so a rotation from 1080x1920 leaves screenWidth 1920 and
		// screenHeight 1080; this callback is only delivered for changes the activity declares it
		// handles.
		loadScreenSize();
	}

	private final void loadScreenSize() {
		// Fills screenWidth and screenHeight in pixels from the default display; until onCreate
		// runs both stay 0.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * 获取手机的状态栏的高度
	 * 
	 * @return 状态栏的高度
	 */
	public int obtainStatusBarHeight() {
		int statusBarHeight = 0;
		Resources resources = getResources();
		// The status bar height is read by name from the platform's own dimen resources; the
		// result is in pixels.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		statusBarHeight = resources.getDimensionPixelSize(resourceId);
		return statusBarHeight;
	}

	/**
	 * 获得屏幕相关信息的DisplayMetrics对象
	 * 
	 * @return 屏幕的DisplayMetrics对象
	 */
	public final DisplayMetrics obtainDisplayMetrics() {
		// The metrics object is refreshed from the default display before it is returned.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	private void saveBaseData(Bundle outState) {
		// Nothing is written when no user is logged in, so a later restore finds no user in the
		// Bundle.
		if (outState != null && application().user != null) {
			application().user.saveBundle(outState);
		}
	}

	private void recoverBaseData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			ModelAppUser appUser = ModelAppUser.readBundle(savedInstanceState);
			// A restored user is applied only if the application holds none, so a live in-memory
			// user is never replaced by older saved data.
			if (appUser != null && this.application() != null && this.application().user == null) {
				this.application().user = appUser;
			}
		}
	}

	/**
	 * 获取设备的SDK版本号
	 */
	protected final int obtainSdkVersionCode() {
		// Returns SDK_INT from DONUT (4) upward and CUPCAKE (3) below it, so a device at 19 yields
		// 19 and one at 2 yields 3.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT ? Build.VERSION.SDK_INT : Build.VERSION_CODES.CUPCAKE;
	}

	/**
	 * 进入Activity
	 * 
	 * @param intent
	 *            封装了Intent数据的对象
	 * @param requestCode
	 *            请求码
	 * @param anim
	 *            过度动画
	 */
	public void startIntentForResult(Intent intent, int requestCode, int[] anim) {
		startActivityForResult(intent, requestCode);
		// overridePendingTransition exists from ECLAIR (5) and must follow startActivity directly
		// to apply to this transition; a null or wrongly sized array falls back to sliding in from
		// the right.
		if (obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR) {
			if (anim != null && anim.length == 2) {
				overridePendingTransition(anim[0], anim[1]);
			} else {
				overridePendingTransition(R.anim.view_appear_from_right, R.anim.no_anim);
			}
		}
	}

	/**
	 * 进入Activity
	 * 
	 * @param intent
	 *            封装了Intent数据的对象
	 * @param anim
	 *            过度动画
	 */
	public void startIntent(Intent intent, int[] anim) {
		// Same animation rule as startIntentForResult, without a result being delivered back.
		startActivity(intent);
		if (obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR) {
			if (anim != null && anim.length == 2) {
				overridePendingTransition(anim[0], anim[1]);
			} else {
				overridePendingTransition(R.anim.view_appear_from_right, R.anim.no_anim);
			}
		}
	}

	/**
	 * 关闭当前Activity
	 * 
	 * @param anim
	 *            过度动画
	 */
	public void closeCurrentActivity(int[] anim) {
		// The transition is set right after finish so it applies to this activity's exit.
		finish();
		if (obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR) {
			if (anim != null && anim.length == 2) {
				overridePendingTransition(anim[0], anim[1]);
			} else {
				// The default close animation slides this screen out to the right while the
				// revealed screen stays still.
				overridePendingTransition(R.anim.no_anim, R.anim.view_disappear_to_right);
			}
		}
	}

	/**
	 * 返回桌面
	 */
	public void backToDesktop() {
		// A MAIN intent with the HOME category opens the launcher; this activity is neither
		// finished nor removed.
		Intent in = new Intent(Intent.ACTION_MAIN);
		in.addCategory(Intent.CATEGORY_HOME);
		startIntent(in, new int[] { R.anim.no_anim, R.anim.view_disappear_to_center });
	}

	/**
	 * 显示Toast对象
	 * 
	 * @param text
	 *            显示的文本
	 */
	public void showToast(String text) {
		// One toast instance is reused; below ICE_CREAM_SANDWICH (14) the shown one is cancelled
		// first, from 14 up its text is simply replaced.
		if (toast != null) {
			if (obtainSdkVersionCode() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				toast.cancel();
			}
		} else {
			// Created only on the first call, with that call's text.
			toast = JzToast.makeJzToast(this, text, Toast.LENGTH_LONG);
		}

		// Null or empty text shows nothing, even though the toast object may already have been
		// created.
		if (toast != null && text != null && text.length() > 0) {
			toast.setText(text);
			toast.show();
		}
	}

	/**
	 * 隐藏Toast对象
	 */
	public void hideToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 显示进度条对话框
	 * 
	 * @param text
	 *            进度文本内容
	 */
	public void showLoadingDialog(String text) {
		// 如果进度条对话框为空则创建对话框
		if (progressDialog == null) {
			// The dialog is built once and kept; later calls only change its text, so calling this
			// repeatedly updates one visible dialog.
			progressDialog = new JzLoadingDialog(this, text);
		}

		// 设置进度条不可以取消
		progressDialog.setCancelable(false);
		// 设置显示进度条的提示内容
		progressDialog.setText(text);

		// 显示进度条
		if (!progressDialog.isShowing()) {
			// Checking isShowing keeps a second show call from running while the dialog is up.
			progressDialog.show();
		}
	}

	/**
	 * 关闭ProgressDialog对话框
	 */
	public void closeLoadingDialog() {
		// 关闭进度条对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			// The instance is kept after dismiss so showLoadingDialog can reuse it.
			progressDialog.dismiss();
		}
	}

	/**
	 * 移除Fragment对象
	 * 
	 * @param fragment
	 *            Fragment对象
	 * @param anim
	 *            移除Fragment时的动画，可以为空
	 */
	public void removeFragment(Fragment fragment, int[] anim) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (anim != null && anim.length == 2) {
			transaction.setCustomAnimations(anim[0], anim[1]);
		}
		transaction.remove(fragment);
		// commitAllowingStateLoss does not throw after onSaveInstanceState, but a change made then
		// may be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();
	}

	public void addFragment(Fragment fragment, String tag, int viewGroupID, int[] anim) {
		// If a fragment already holds this tag the call does nothing, so repeated calls add it
		// only once.
		if (findFragmentByTag(tag) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (anim != null && anim.length == 2) {
				transaction.setCustomAnimations(anim[0], anim[1]);
			}
			transaction.add(viewGroupID, fragment, tag);
			transaction.commitAllowingStateLoss();
		}
	}

	public void replaceFragment(Fragment fragment, String tag, int viewGroupID, int[] anim) {
		// Same tag guard as addFragment: replace runs only when no fragment already uses the tag,
		// otherwise the call is ignored.
		if (findFragmentByTag(tag) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (anim != null && anim.length == 2) {
				transaction.setCustomAnimations(anim[0], anim[1]);
			}
			transaction.replace(viewGroupID, fragment, tag);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Dialog确认框
	 * 
	 * @param content
	 *            显示文本
	 * @param tag
	 *            标记
	 * @param listener
	 *            事件对象
	 * @param obj
	 *            需要传递的对象
	 * @param cancelabled
	 *            是否可以取消
	 */
	public void showEnsureDialog(String content, String ensureBtnText, String tag, JzDialogEnsure.OnDialogEnsureListener listener, Object obj, boolean cancelabled) {
		// The tag guard keeps fast repeated taps from stacking identical dialogs; all options are
		// set on the dialog before show is called.
		if (findFragmentByTag(tag) == null) {
			JzDialogEnsure dialog = new JzDialogEnsure();
			dialog.ensureBtnText = ensureBtnText;
			dialog.content = content;
			dialog.obj = obj;
			dialog.setCancelable(cancelabled);
			dialog.setOnDialogEnsureListener(listener);
			dialog.show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * Dialog确认取颜色框
	 * @param currentColorHex
	 * @param tag
	 * @param listener
	 * @param obj
	 * @param cancelabled
	 */
	public void showColorPickerDialog(String currentColorHex, String tag, JzDialogColorPicker.OnDialogColorPickerListener listener, Object obj, boolean cancelabled) {
		if (findFragmentByTag(tag) == null) {
			JzDialogColorPicker dialog = new JzDialogColorPicker();
			dialog.obj = obj;
			dialog.currentColorHex = currentColorHex;
			dialog.setCancelable(cancelabled);
			dialog.setOnDialogColorPickerListener(listener);
			dialog.show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * Dialog选择框
	 * 
	 * @param title
	 *            标题
	 * @param tag
	 *            标记
	 * @param data
	 *            数据
	 * @param canCancel
	 *            是否可以取消
	 * @param listener
	 *            JzDialogSelectListener事件对象
	 */
	public void showSelectDialog(String title, String tag, String[] data, JzDialogSelect.OnDialogSelectListener listener, boolean canCancel) {
		if (findFragmentByTag(tag) == null) {
			JzDialogSelect dialog = new JzDialogSelect();
			dialog.title = title;
			dialog.dataArr = data;
			dialog.setCancelable(canCancel);
			dialog.setOnDialogSelectListener(listener);
			dialog.show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * 显示对话框提示
	 * 
	 * @param toastTitle
	 *            Toast显示的主要标题
	 * @param toastContent
	 *            显示的文本
	 * @param tag
	 *            标记
	 * @param listener
	 *            JzDialogToastListener事件对象
	 * @param cancelabled
	 *            是否可以取消
	 */
	public void showToastDialog(String toastTitle, String toastContent, String tag, JzDialogToast.OnDialogToastListener listener, boolean cancelabled) {
		// Unlike the other dialogs, an existing toast dialog with this tag is updated in place,
		// keeping its original listener; if another fragment type holds the tag, a new dialog is
		// shown under the same tag.
		if (findFragmentByTag(tag) instanceof JzDialogToast) {
			JzDialogToast dialog = (JzDialogToast) findFragmentByTag(tag);
			dialog.setTitleAndContent(toastTitle, toastContent);
			dialog.setCancelable(cancelabled);
		} else {
			JzDialogToast dialog = new JzDialogToast();
			dialog.title = toastTitle;
			dialog.content = toastContent;
			dialog.setCancelable(cancelabled);
			dialog.setOnDialogToastListener(listener);
			dialog.show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * 显示对话框编辑
	 * 
	 * @param title
	 *            标题
	 * @param tag
	 *            标记
	 * @param listener
	 *            确认事件
	 */
	public void showEditDialog(String title, String tag, int inputType, Object obj, String defaultContent, JzDialogEdit.OnDialogEditEnsureListener listener) {
		if (findFragmentByTag(tag) == null) {
			JzDialogEdit dialog = new JzDialogEdit();
			dialog.obj = obj;
			dialog.title = title;
			dialog.inputType = inputType;
			dialog.defaultContent = defaultContent;
			// The edit dialog is always non-cancelable, whatever the caller wants.
			dialog.setCancelable(false);
			dialog.setOnDialogEditEnsureListener(listener);
			dialog.show(getSupportFragmentManager(), tag);
		}
	}

	/**
	 * 显示分享对话框
	 * 
	 * @param shareTitle
	 *            分享的标题
	 * @param shareContent
	 *            分享的内容
	 * @param shareURL
	 *            分享的地址
	 * @param shareThumbURL
	 *            分享显示的缩略图URL
	 * @param listener
	 *            JzDiaogShareListener事件
	 */
	public void showShareDialog(String shareTitle, String shareContent, String shareURL, String shareThumbURL, JzDialogShare.OnDialogShareListener listener) {
		// A fixed tag limits the screen to one share dialog at a time, and it is always
		// cancelable.
		if (findFragmentByTag("DialogShareTag") == null) {
			JzDialogShare dialog = new JzDialogShare();
			dialog.setCancelable(true);

			dialog.shareContent = shareContent;
			dialog.shareTitle = shareTitle;
			dialog.shareURL = shareURL;
			dialog.shareThumbURL = shareThumbURL;
			dialog.setOnDialogShareListener(listener);

			dialog.show(getSupportFragmentManager(), "DialogShareTag");
		}
	}

	/**
	 * 自定义应用类 获取自定义应用类的实例对象
	 * 
	 * @return BaseApplication
	 */
	public BaseApplication application() {
		// When the app's Application is not a BaseApplication, each call returns a separate new
		// object, so state set on it is not shared between calls.
		if (this.getApplication() instanceof BaseApplication) {
			return (BaseApplication) this.getApplication();
		}
		return new BaseApplication();
	}

	/**
	 * 注册网络监听BroadcastReceiver
	 */
	protected void registerNetWorkReceiver() {
		// The receiver object is created once and reused; each call registers it again, so calls
		// need matching unregisterNetWorkReceiver calls.
		if (netWorkBR == null) {
			netWorkBR = new BroadcastReceiverNetWork();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Only CONNECTIVITY_ACTION is delivered to the receiver.
		registerReceiver(netWorkBR, filter);
	}

	/**
	 * 取消注册网络监听BroadcastReceiver
	 */
	protected void unregisterNetWorkReceiver() {
		// Android throws IllegalArgumentException for a receiver that is not registered, so this
		// must follow a registerNetWorkReceiver call.
		if (netWorkBR != null) {
			unregisterReceiver(netWorkBR);
		}
	}

	/**
	 * 网络发现改变时回调
	 * 
	 * @param netWorkName
	 *            网络类型名称，无可用网络时为null
	 */
	public void netWorkChanged(String netWorkName) {
		// 子类继承
	}

	/**
	 * 查找分离的Fragment对象
	 * 
	 * @param tag
	 *            标记
	 * @return Fragment 如果查找不到则返回null
	 */
	public Fragment findFragmentByTag(String tag) {
		// Returns null when nothing holds the tag; the dialog and fragment helpers use that as
		// their not-yet-shown test.
		Fragment fragment = null;
		if (this.getSupportFragmentManager() != null) {
			fragment = this.getSupportFragmentManager().findFragmentByTag(tag);
		}
		return fragment;
	}

	/**
	 * 关闭输入法对象
	 * 
	 * @param editText
	 *            需要输入的控件对象
	 */
	public final void closeKeyBroad(final TextView editText) {
		InputMethodManager mInputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// isActive is true when some view is connected to the input method, so the keyboard is
		// touched only then.
		if (mInputManager != null && mInputManager.isActive()) {
			if (editText != null) {
				editText.clearFocus();
				mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				// Without a view there is no window token, so the keyboard's state is toggled
				// rather than explicitly hidden.
				mInputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 显示输入法对象
	 * 
	 * @param activity
	 *            需要显示输入法的Activity
	 * @param editText
	 *            需要输入的EditText
	 */
	public void showKeyBroad(final Activity activity, final EditText editText) {
		// Only makes the field focusable, including in touch mode, and requests focus; the
		// activity argument is not read.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	/**
	 * 将数组的对象集合添加到List<Object>中
	 * 
	 * @param listArray
	 *            添加到的List对象
	 * @param objArray
	 *            包含对象的List
	 */
	public final void addObjectArrayToList(List<Object> listArray, List<?> objArray) {
		// Appends every element in order, duplicates and nulls included; a null list on either
		// side makes the call a no-op.
		if (listArray != null && objArray != null) {
			for (Object obj : objArray) {
				listArray.add(obj);
			}
		}
	}

	/**
	 * 根据URL打开Web
	 * 
	 * @param url
	 *            网页地址
	 */
	public void enterWebForResult(String url, int requestCode) {
		Intent intent = new Intent(this, ActivityWeb.class);
		// The target page is read under the extra key "URL"; the default right-slide animation is
		// used.
		intent.putExtra("URL", url);
		this.startIntentForResult(intent, requestCode, null);
	}

	/**
	 * 获取登陆的会员ID
	 * 
	 * @return 获取的会员ID
	 */
	public String obtainLoginAppUserId() {
		// Unlike application(), this casts getApplication directly, so the app's Application class
		// must be a BaseApplication.
		BaseApplication application = (BaseApplication) getApplication();
		if (application != null) {
			return application.obtainLoginAppUserId();
		}
		return null;
	}

	/**
	 * 获取当缓存的会员
	 */
	public ModelAppUser obtainLoginAppUser() {
		BaseApplication application = (BaseApplication) getApplication();
		if (application != null) {
			return application.obtainLoginAppUser();
		}
		return null;
	}

	/**
	 * 清除原先会员的登陆信息 返回会员登陆界面
	 */
	public void backToAppUserLogin() {
		// The in-memory login is cleared first, so obtainLoginAppUser and later saves no longer
		// see the old user.
		application().userDataVaildated = false;
		application().user = null;
		// Both stored password values are blanked in the same preference file before the remaining
		// local user data is cleared.
		ToolsContext.saveKeyAndValue(application(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "");// 密码变量
		ToolsContext.saveKeyAndValue(application(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", "");// 密码MD5变量
		ToolsLocalAppUser.clearLocalUserData(application());
		// 返回登陆界面
		Intent intent = new Intent(this, ActivityAppUserLogin.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing login screen in the task
		// instead of stacking a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startIntent(intent, new int[] { R.anim.no_anim, R.anim.no_anim });
		// This screen is finished as well, with no enter animation and a shrink-to-center exit.
		closeCurrentActivity(new int[] { R.anim.no_anim, R.anim.view_disappear_to_center });
	}
}
