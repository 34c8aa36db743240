/*
 * Main screen that shows a web-based trend chart with a title bar, a scrolling notice and overlay
 * fragments. On creation it loads the chart, runs two background tasks for the notice text and
 * today's forecast count, starts the user-validation and version-check services, and starts push.
 * An in-app receiver, registered in setListener and removed in onDestroy, turns app events into
 * chart reloads, info queries, the prize animation, a return to login or the update dialog. The
 * back key closes overlays one at a time in a fixed order before leaving for the desktop.
 */
package com.zentevia.fc_app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.model.ModelNotifyContentAndColor;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.sdk.bd.BdConstant;
import com.zentevia.fc_app.service.ServiceAppUserDataValidate;
import com.zentevia.fc_app.service.ServiceAppVersionCheck;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsClassFormat;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleVSp;
import com.zentevia.fc_app.widget.JzMarqueeTV;
import com.zentevia.fc_app.widget.JzWebV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面: 走势图、标题栏、滚动通知与各浮层
 */
public class ActivityEntrance extends BaseActivity
implements JzAppTitleVSp.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener {
	private JzAppTitleVSp appTitleVSp = null;
	private JzWebV webV = null;
	private JzMarqueeTV notifyTV = null;

	/**
	 * These tags tell the two tasks apart in the shared callbacks; onTaskExecute picks the
	 * response parser by comparing against them.
	 */
	public final String TASK_TAG_QUERY_NOTIFY_CONTENT = "TASK_TAG_QUERY_NOTIFY_CONTENT";
	public final String TASK_TAG_QUERY_TODAY_FORECAST_COUNT = "TASK_TAG_QUERY_TODAY_FORECAST_COUNT";

	/**
	 * 应用内广播接收器
	 */
	private BroadcastReceiver appBR = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action handled here must also be listed in the filter built in setListener, or
			// its branch never runs.
			String action = intent.getAction();
			if ("FC_APP_CHART_RECOMMEND_SHOW".equals(action) || "FC_APP_CHART_RECOMMEND_HIDE".equals(action)) {
				// The recommendation switch is read from preferences and sent as a chart URL
				// parameter, so reloading the chart is enough to apply its new state.
				loadChart();
			} else if ("FC_APP_LOTTERY_NUM_UPDATE".equals(action) || "FC_APP_UPDATE_CHART_MV".equals(action)
					|| "FC_APP_REVISE_STORE_NUM".equals(action)) {
				loadChart();
				// These events refresh both the chart and the notice and forecast-count queries.
				queryChartInfo();
			} else if ("FC_APP_CHART_INFO_UPDATE".equals(action)) {
				queryChartInfo();
			} else if ("FC_APP_BUS_RECOMMEND_UPDATE".equals(action)) {
				// Only marks a tip on the title bar; no data is fetched here.
				appTitleVSp.showTip();
			} else if ("FC_APP_LOTTERY_NUM_PRIZE".equals(action)) {
				// The prize animation is added as an overlay in the content frame and grows from
				// the center.
				addFragment(new FragmentPrizeAnim(), FragmentPrizeAnim.TAG, R.id.activity_entrance_fl,
						new int[]{R.anim.view_appear_from_center, R.anim.no_anim});
			} else if ("FC_APP_APP_USER_DATA_INVALIDATE".equals(action)) {
				showToast(intent.getStringExtra("msg"));
				// Shows the message from the msg extra and then returns to the login flow.
				backToAppUserLogin();
			} else if ("FC_APP_APP_CAN_UPDATE".equals(action) || "FC_APP_APP_MUST_UPDATE".equals(action)) {
				// The tag check stops a second update broadcast from opening a duplicate dialog.
				if (findFragmentByTag(FragmentAppUpdate.TAG) == null) {
					FragmentAppUpdate dialog = new FragmentAppUpdate();
					dialog.app = ModelAppVersion.readIntent(intent);
					dialog.isForceUpdate = "FC_APP_APP_MUST_UPDATE".equals(action);
					// A forced update makes the dialog non-cancelable, so back presses and outside
					// touches cannot dismiss it.
					dialog.setCancelable(!dialog.isForceUpdate);
					// commitAllowingStateLoss lets the dialog be added even after the activity
					// state has been saved, where a plain commit would throw.
					getSupportFragmentManager().beginTransaction().add(dialog, FragmentAppUpdate.TAG).commitAllowingStateLoss();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_entrance);
		recoverData(savedInstanceState);
		// Views must be found before setListener and loadContent use them, so this order is
		// required.
		initView();
		setListener();
		loadContent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent; the chart and its info are
		// then reloaded.
		setIntent(intent);
		loadChart();
		queryChartInfo();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in setListener.
		unregisterReceiver(appBR);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Overlays close in this priority, one per back press. Each uses the exit animation
			// for the side it entered from: the query and census overlays leave to the right, the
			// forecast and dealer overlays to the left.
			if (findFragmentByTag(FragmentAiQuery.TAG) != null) {
				removeFragment(findFragmentByTag(FragmentAiQuery.TAG), new int[]{R.anim.no_anim, R.anim.view_disappear_to_right});
			} else if (findFragmentByTag(FragmentCensus.TAG) != null) {
				removeFragment(findFragmentByTag(FragmentCensus.TAG), new int[]{R.anim.no_anim, R.anim.view_disappear_to_right});
			} else if (findFragmentByTag(FragmentForecast.TAG) != null) {
				removeFragment(findFragmentByTag(FragmentForecast.TAG), new int[]{R.anim.no_anim, R.anim.view_disappear_to_left});
			} else if (findFragmentByTag(FragmentBusUserInfo.TAG) != null) {
				removeFragment(findFragmentByTag(FragmentBusUserInfo.TAG), new int[]{R.anim.no_anim, R.anim.view_disappear_to_left});
			} else {
				// With no overlay open, back goes to backToDesktop instead of the default finish.
				backToDesktop();
			}
			// Every branch consumes the event, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView() {
		this.appTitleVSp = (JzAppTitleVSp) super.findViewById(R.id.app_title_v);
		this.webV = (JzWebV) super.findViewById(R.id.activity_entrance_web_v);
		this.notifyTV = (JzMarqueeTV) super.findViewById(R.id.activity_entrance_notify_tv);
	}

	@Override
	public void setListener() {
		this.appTitleVSp.setOnTitleVClickListener(this);
		IntentFilter filter = new IntentFilter();
		String[] actions = {"FC_APP_UPDATE_CHART_MV", "FC_APP_REVISE_STORE_NUM", "FC_APP_LOTTERY_NUM_UPDATE",
				"FC_APP_CHART_RECOMMEND_SHOW", "FC_APP_CHART_RECOMMEND_HIDE", "FC_APP_CHART_INFO_UPDATE",
				"FC_APP_BUS_RECOMMEND_UPDATE", "FC_APP_LOTTERY_NUM_PRIZE", "FC_APP_APP_USER_DATA_INVALIDATE",
				"FC_APP_APP_CAN_UPDATE", "FC_APP_APP_MUST_UPDATE"};
		for (String action : actions) {
			filter.addAction(action);
		}
		// The registration stays active until onDestroy unregisters it.
		registerReceiver(appBR, filter);
	}

	@Override
	public void loadContent() {
		this.appTitleVSp.setTitleText(title);
		loadChart();
		queryChartInfo();
		// Both services are started with explicit actions; a later start call is delivered to the
		// same running service.
		startService(new Intent(this, ServiceAppUserDataValidate.class)
				.setAction(ServiceAppUserDataValidate.ACTION_START_APP_USER_DATA_VALIDATE));
		startService(new Intent(this, ServiceAppVersionCheck.class)
				.setAction(ServiceAppVersionCheck.ACTION_START_APP_VERSION_CHECK));
		PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, BdConstant.BD_PUSH_API_KEY);
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {

	}

	/**
	 * 加载所选类型的走势图
	 */
	public void loadChart() {
		// The chart type is kept in preferences. An empty or invalid value falls back to the
		// shared chart, and the choice is stored on the application so overlays opened later use
		// the same type.
		String chartType = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_CONFIG", "KEY_CHART_TYPE");
		application().chartType = ToolsDataValidate.isValidStr(chartType) ? chartType : "SHARE_PLAY_WAY";
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("appUserId", obtainLoginAppUserId());
		paramMap.put("chartRecommendOnOrOff",
				ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_CONFIG", "KEY_CHART_RECOMMEND_ON_OR_OFF"));
		// Example: a stored "3D" selects D3_CHART_URL, while a stored "" becomes "SHARE_PLAY_WAY",
		// keeps the shared URL and adds sharePlayWayChartId when the dealer has one.
		String url = SHARE_PLAY_WAY_CHART_URL;
		if ("3D".equals(application().chartType)) {
			url = D3_CHART_URL;
		} else if ("2C".equals(application().chartType)) {
			url = C2_CHART_URL;
		} else if ("KL8".equals(application().chartType)) {
			url = KL8_CHART_URL;
		} else if (obtainSharePlayWayChartId() != null) {
			paramMap.put("sharePlayWayChartId", obtainSharePlayWayChartId());
		}
		this.webV.loadUrl(ToolsClassFormat.urlAddParamMap(url, paramMap));
	}

	private String obtainSharePlayWayChartId() {
		ModelAppUser appUser = obtainLoginAppUser();
		// Null when nobody is logged in or the user has no dealer.
		return (appUser != null && appUser.getBusUser() != null) ? appUser.getBusUser().getSharePlayWayChartId() : null;
	}

	/**
	 * 查询滚动通知内容与今日预测数
	 */
	public void queryChartInfo() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userId", obtainLoginAppUserId());
		paramMap.put("sharePlayWayChartId", obtainSharePlayWayChartId());
		WebAsyncTask notifyTask = new WebAsyncTask("http://203.0.113.10/app/querySharePlayWayChartNotifyContent.do",
				TASK_TAG_QUERY_NOTIFY_CONTENT, paramMap, null);
		WebAsyncTask countTask = new WebAsyncTask("http://203.0.113.10/app/querySharePlayWayChartTodayForecastCount.do",
				TASK_TAG_QUERY_TODAY_FORECAST_COUNT, new HashMap<String, String>(paramMap), null);
		notifyTask.setOnTaskListener(this);
		// Both tasks start together and may finish in either order; onTaskFinished tells their
		// results apart by type, not by tag.
		notifyTask.execute(0);
		countTask.setOnTaskListener(this);
		countTask.execute(0);
	}

	@Override
	public void onOptionBtnClick(JzAppTitleVSp jzAppTitleV) {
		addFragment(new FragmentBusUserInfo(), FragmentBusUserInfo.TAG, R.id.activity_entrance_fl, viewShowFromLeftAnim);
	}

	@Override
	public void onForecastBtnClick(JzAppTitleVSp jzAppTitleV) {
		FragmentForecast fragment = new FragmentForecast();
		// The overlay receives the chart type chosen by the last loadChart, so it matches the
		// chart on screen.
		fragment.currChartType = application().chartType;
		addFragment(fragment, FragmentForecast.TAG, R.id.activity_entrance_fl, viewShowFromLeftAnim);
	}

	@Override
	public void onCensusBtnClick(JzAppTitleVSp jzAppTitleV) {
		FragmentCensus fragment = new FragmentCensus();
		fragment.currChartType = application().chartType;
		addFragment(fragment, FragmentCensus.TAG, R.id.activity_entrance_fl, viewShowFromRightAnim);
	}

	@Override
	public void onQueryBtnClick(JzAppTitleVSp jzAppTitleV) {
		addFragment(new FragmentAiQuery(), FragmentAiQuery.TAG, R.id.activity_entrance_fl, viewShowFromRightAnim);
	}

	@Override
	public void onTitleClick(JzAppTitleVSp jzAppTitleV) {
		// Tapping the title reloads only the chart, without querying the notice or the count
		// again.
		loadChart();
	}

	@Override
	public void onTaskStart(WebAsyncTask task) {
	}

	@Override
	public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
		// Both tasks post the same way, and only the parser differs: any tag other than the notice
		// tag is parsed as a forecast count.
		String webData = WebHttpReq.sendPostWebReq(url, paramMap);
		if (TASK_TAG_QUERY_NOTIFY_CONTENT.equals(task.getTag())) {
			return WebHttpAnalyse.analyseQuerySharePlayWayChartNotifyContentRespData(webData);
		}
		return WebHttpAnalyse.analyseQuerySharePlayWayChartTodayForecastCountRespData(webData);
	}

	@Override
	public void onTaskFinished(WebAsyncTask task, Object result) {
		try {
			// A null or foreign result, a missing state or a malformed color all end in the catch
			// below; with a bad color the text has already been set.
			ModelWebResp resp = (ModelWebResp) result;
			if (!"SUCC".equals(resp.getResultState())) {
				return;
			}
			if (resp.getResultObj() instanceof ModelNotifyContentAndColor) {
				ModelNotifyContentAndColor notify = (ModelNotifyContentAndColor) resp.getResultObj();
				this.notifyTV.setText(notify.getContent());
				if (ToolsDataValidate.isValidStr(notify.getColorHex())) {
					// The color is applied only when non-empty, so an empty colorHex keeps the
					// previous text color.
					this.notifyTV.setTextColor(Color.parseColor(notify.getColorHex()));
				}
			} else if (resp.getResultObj() instanceof Long) {
				// Example: a result of 5L shows as 预测(5) on the forecast button.
				this.appTitleVSp.setForecastBtnText("预测(" + resp.getResultObj() + ")");
			}
		} catch (Exception e) {
		}
	}
}
