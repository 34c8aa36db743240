/*
 * Wraps a WebView and a JzLoadingL overlay inflated from v_jz_web, and keeps the overlay in step
 * with page loading. loadUrl and in-page navigation pass addresses through
 * ConstantApp.obtainServerUrl. The WebViewClient shows the overlay's loading state on page start,
 * success on finish and failure on error, and loadFailed keeps a finish from hiding an error. Page
 * titles go to an optional JzAppTitleV, and page script can hand a store number to the app through
 * the jzApp object, which is delivered to the listener on the main thread.
 */
package com.zentevia.fc_app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.tools.ToolsDataValidate;

/**
 * 网页显示容器：WebView + 加载状态显示容器
 * 页面通过 window.jzApp.ensureStoreNum(storeNum) 把选定的站点编号交给APP
 */
public class JzWebV extends FrameLayout implements JzLoadingL.OnLoadingFailLListener {
	/**
	 * 页面中调用APP方法时使用的对象名称
	 */
	public static final String JS_INTERFACE_NAME = "jzApp";

	private WebView webView = null;
	private JzLoadingL loadingL = null;
	private JzAppTitleV appTitleV = null;

	/** 当前加载的地址（已经过服务器地址替换）*/
	private String currentUrl = null;
	/** 本次页面加载是否出错*/
	private boolean loadFailed = false;

	/** 页面脚本在非主线程中回调，事件转到主线程后再通知监听器*/
	private Handler handler = new Handler(Looper.getMainLooper());

	private OnWebEventListener onWebEventListener = null;

	public JzWebV(Context context) {
		this(context, null);
	}

	public JzWebV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	/**
	 * 初始化子View
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void initSubV() {
		// Inflating with this as the root attaches the layout's children directly to this view;
		// the child views are then looked up from it.
		View webLayout = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_web, this);
		webView = (WebView) webLayout.findViewById(R.id.v_jz_web_wv);
		loadingL = (JzLoadingL) webLayout.findViewById(R.id.v_jz_web_loading_l);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");

		webView.setWebViewClient(new JzWebViewClient());
		webView.setWebChromeClient(new JzWebChromeClient());
		// Registered under JS_INTERFACE_NAME, so page script reaches the method as
		// window.jzApp.ensureStoreNum.
		webView.addJavascriptInterface(new JzJsInterface(), JS_INTERFACE_NAME);

		// This view receives the reload button clicks from the loading overlay.
		loadingL.setOnLoadingFailLListener(this);
	}

	/**
	 * 加载网页
	 * @param url 网页地址，为null时不加载
	 */
	public void loadUrl(String url) {
		if (url == null) {
			return;
		}
		// The rewritten address is kept so that onReloadBtnClick can load it again.
		currentUrl = ConstantApp.obtainServerUrl(url);
		loadFailed = false;
		loadingL.loadingBegin();
		webView.loadUrl(currentUrl);
	}

	/**
	 * 设置显示网页标题的标题View
	 * @param appTitleV
	 */
	public void setAppTitleV(JzAppTitleV appTitleV) {
		this.appTitleV = appTitleV;
	}

	/**
	 * 是否可以返回上一页
	 */
	public boolean canGoBack() {
		return webView.canGoBack();
	}

	/**
	 * 返回上一页
	 */
	public void goBack() {
		webView.goBack();
	}

	/**
	 * 停止加载
	 */
	public void stopLoading() {
		webView.stopLoading();
	}

	/**
	 * 界面恢复时调用
	 */
	public void onResume() {
		webView.onResume();
	}

	/**
	 * 界面暂停时调用
	 */
	public void onPause() {
		webView.onPause();
	}

	@Override
	public void onReloadBtnClick(View v) {
		// 重新加载出错的页面
		if (currentUrl != null) {
			// Reset before reloading so that the next onPageFinished can show success.
			loadFailed = false;
			loadingL.loadingBegin();
			webView.loadUrl(currentUrl);
		}
	}

	@Override
	public void onSeeOtherBtnClick(View v) {

	}

	/**
	 * 页面跳转与加载状态
	 */
	private class JzWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 页面内跳转的地址同样经过服务器地址替换
			String serverUrl = ConstantApp.obtainServerUrl(url);
			// Only a changed address is loaded here, and returning true stops the WebView from
			// loading the original. A null or unchanged result returns false, and the WebView
			// loads the url itself.
			if (serverUrl != null && !serverUrl.equals(url)) {
				view.loadUrl(serverUrl);
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loadFailed = false;
			// currentUrl follows redirects and in-page navigation, so a reload retries the page
			// that started last.
			currentUrl = url;
			loadingL.loadingBegin();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageFinished still arrives after a failed load; this check keeps the failure view
			// showing.
			if (!loadFailed) {
				loadingL.loadingSucc();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The tip is always the no-network text, whatever errorCode is.
			loadFailed = true;
			loadingL.loadingFail(getResources().getString(R.string.tip_no_net));
		}
	}

	/**
	 * 页面标题
	 */
	private class JzWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// 页面没有标题时WebView以地址作为标题，此时保留原标题
			if (appTitleV != null && ToolsDataValidate.isValidStr(title)
					&& (view.getUrl() == null || !view.getUrl().contains(title))) {
				appTitleV.setTitleText(title);
			}
		}
	}

	/**
	 * 页面脚本调用的APP方法（须为public，WebView通过反射调用）
	 */
	public class JzJsInterface {

		/**
		 * 确认站点编号：window.jzApp.ensureStoreNum(storeNum)
		 * @param storeNum 站点编号
		 */
		@JavascriptInterface
		public void ensureStoreNum(final String storeNum) {
			// storeNum is final so the Runnable can capture it. The listener is read when the
			// Runnable runs, so a listener set or cleared in between is the one that gets used.
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (onWebEventListener != null) {
						onWebEventListener.onEnsureStoreNum(JzWebV.this, storeNum);
					}
				}
			});
		}
	}

	/**
	 * 设置网页事件监听
	 * @param onWebEventListener
	 */
	public void setOnWebEventListener(OnWebEventListener onWebEventListener) {
		this.onWebEventListener = onWebEventListener;
	}

	/**
	 * 网页事件监听
	 */
	public interface OnWebEventListener {
		/**
		 * 页面中确认了站点编号
		 * @param v JzWebV
		 * @param storeNum 站点编号
		 */
		public void onEnsureStoreNum(JzWebV v, String storeNum);
	}
}
