/*
 * Shows a query page for the logged-in user in a JzWebV. initHomePageUrl builds the address from
 * HOMEPAGE_URL plus appUserId and, when available, sharePlayWayId, using
 * ToolsClassFormat.urlAddParamMap. currentUrl is saved under "url" and read back in recoverData.
 * loadContent then rebuilds it, so a restored value survives only when the host is not a
 * BaseActivity.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.tools.ToolsClassFormat;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzWebV;

import java.util.HashMap;
import java.util.Map;

public class FragmentAiQuery extends BaseFragment
		implements JzAppTitleV.OnTitleVClickListener {
	public static final String TAG = "TagFragmentAiQuery";
	public static final String HOMEPAGE_URL = "http://203.0.113.10/app/querySharePlayWayAiQueryMV.do";

	private JzWebV webV = null;
	private String currentUrl = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_ai_query, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		return view;
	}

	@Override
	public void initView(View view) {
		this.webV = (JzWebV)view.findViewById(R.id.fragment_ai_query_web_v);
		this.appTitleV = (JzAppTitleV)view.findViewById(R.id.app_title_v);
	}
	
	@Override
	public void setListener() {
		this.appTitleV.setOnTitleVClickListener(this);
	}

	@Override
	public void loadContent() {
		this.appTitleV.setTitleText("智能查询");
		this.appTitleV.hideRightBtn();
		
		// Runs after recoverData, so it replaces any restored URL whenever the host is a
		// BaseActivity.
		initHomePageUrl();
		this.webV.loadUrl(currentUrl);
	}
	
	@Override
	public void hideKeyBoard() {
		
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			this.currentUrl = savedInstanceState.getString("url");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", this.currentUrl);
	}

	@Override
	public void onLeftBtnClick(JzAppTitleV v) {
		switch (v.getId()) {
    	case R.id.app_title_v:
    		closeCurrentFragmentUseDefaultAnim();
    		break;
    	}
	}

	@Override
	public void onRightBtnClick(JzAppTitleV v) {
		
	}

	private void initHomePageUrl(){
		Map<String, String> paramMap = new HashMap<String, String>();
		
		// With any other host, currentUrl keeps its restored value, or null on first creation.
		if(BaseActivity.class.isInstance(getActivity())){
			BaseActivity baseActivity = ((BaseActivity)getActivity());
			paramMap.put("appUserId", baseActivity.obtainLoginAppUserId());
			// Every link of the user, bus user, chart and id chain is checked; if any is null,
			// sharePlayWayId is left out entirely. appUserId is put in even when it is null.
			if(baseActivity.obtainLoginAppUser() != null 
					&& baseActivity.obtainLoginAppUser().getBusUser() != null
					&& baseActivity.obtainLoginAppUser().getBusUser().getSharePlayWayChart() != null
					&& baseActivity.obtainLoginAppUser().getBusUser().getSharePlayWayChart().getSharePlayWayId() != null){
				paramMap.put("sharePlayWayId", baseActivity.obtainLoginAppUser().getBusUser().getSharePlayWayChart().getSharePlayWayId());
			}
			this.currentUrl = ToolsClassFormat.urlAddParamMap(HOMEPAGE_URL, paramMap);
		}
	}
}
