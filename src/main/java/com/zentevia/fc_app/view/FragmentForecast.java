/*
 * Shows a prediction chart page in a JzWebV, with the page chosen by currChartType. loadContent
 * has initHomePageUrl build currentUrl from the chart type plus the user's appUserId, then loads
 * that address. currentUrl and currChartType survive recreation through onSaveInstanceState and
 * recoverData; recoverData runs before loadContent, so the restored chart type decides which page
 * is rebuilt.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.tools.ToolsClassFormat;
import com.zentevia.fc_app.widget.JzWebV;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：预测图
 * 
 */
public class FragmentForecast extends BaseFragment implements View.OnClickListener {
	
	public static final String TAG = "FragmentSharePlayWayForecast";
	
	private JzWebV webV = null;
	
	private Button closeBtn = null;
	
	/** 当前加载的地址*/
	private String currentUrl = null;
	
	/** 当前图类型；SHARE_PLAY_WAY、3D、2C、KL8；*/
	public String currChartType = "SHARE_PLAY_WAY";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_forecast, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		// 返回填充好的视图；
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentUrl", currentUrl);
		outState.putString("currChartType", currChartType);
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A bundle missing either key gives null, and a null chart type selects the
			// shared-chart endpoint.
			currentUrl = savedInstanceState.getString("currentUrl");
			currChartType = savedInstanceState.getString("currChartType");
		}
	}
	
	@Override
	public void initView(View view) {
		webV = (JzWebV) view.findViewById(R.id.fragment_forecast_web_v);
		closeBtn = (Button) view.findViewById(R.id.fragment_forecast_close_btn);
	}
	
	@Override
	public void setListener() {
		closeBtn.setOnClickListener(this);
	}
	
	@Override
	public void loadContent() {
		initHomePageUrl();
		// If the host activity is not a BaseActivity, currentUrl is not rebuilt, and the restored
		// address, possibly null, is what gets loaded.
		webV.loadUrl(currentUrl);
	}
	
	@Override
	public void hideKeyBoard() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_forecast_close_btn:// 关闭界面；
				// Closes with an explicit pair of animation resources instead of the default close
				// used elsewhere.
				closeCurrentFragment(new int[]{R.anim.no_anim, R.anim.view_disappear_to_left});
				break;
			default:
				break;
		}
	}
	
	/**
	 * 方法描述：初始化首页URL；
	 */
	private void initHomePageUrl() {
		Map<String, String> paramMap = new HashMap<String, String>();
		if (BaseActivity.class.isInstance(getActivity())) {
			BaseActivity baseActivity = (BaseActivity) getActivity();
			// appUserId is added for every chart type. Only the default branch may add a second
			// parameter.
			paramMap.put("appUserId", baseActivity.obtainLoginAppUserId());
			// Matching is exact: "3D", "2C" and "KL8" each pick their own chart endpoint, and
			// anything else, including null, uses the shared-chart endpoint.
			if ("3D".equals(currChartType)) {
				currentUrl = ToolsClassFormat.urlAddParamMap("http://203.0.113.10/fc/3d/server/ext/query3dExtYardChartMV", paramMap);
			} else if ("2C".equals(currChartType)) {
				currentUrl = ToolsClassFormat.urlAddParamMap("http://203.0.113.10/fc/2c/server/ext/query2cExtYardChartMV", paramMap);
			} else if ("KL8".equals(currChartType)) {
				currentUrl = ToolsClassFormat.urlAddParamMap("http://203.0.113.10/fc/2c/server/ext/queryKl8ExtYardChartMV", paramMap);
			} else {
				// 若登录用户和客户资料数据不为空；
				if (baseActivity.obtainLoginAppUser() != null && baseActivity.obtainLoginAppUser().getBusUser() != null) {
					// If the bus user is missing, the shared-chart address is still built, with
					// appUserId as its only parameter.
					paramMap.put("sharePlayWayChartId", 
							baseActivity.obtainLoginAppUser().getBusUser().getSharePlayWayChartId());
				}
				currentUrl = ToolsClassFormat.urlAddParamMap("http://203.0.113.10/app/querySharePlayWayChartForecastMV.do", paramMap);
			}
		}
	}
	
}
