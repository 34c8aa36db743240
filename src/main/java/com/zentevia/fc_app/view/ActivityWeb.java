/*
 * Shows one web page in a JzWebV under a title bar. currentUrl comes from the "URL" extra on first
 * creation, from saved state after recreation, and from onNewIntent later, so onSaveInstanceState
 * always stores the page last asked for. The back key and the title's left button share one rule:
 * step back through web history if possible, otherwise close. When the page reports a store
 * number, it goes back to the caller under "storeNum" with result code 100.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzWebV;

public class ActivityWeb extends BaseActivity
implements JzAppTitleV.OnTitleVClickListener, JzWebV.OnWebEventListener {
	public static final String URL = "URL";

	/**
	 * Stays null when neither saved state nor the intent carries "URL", and is then passed to
	 * loadUrl as is.
	 */
	private String currentUrl = null;

	private JzWebV webV = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_web);
		recoverData(savedInstanceState);
		this.initView();
		this.setListener();
		this.loadContent();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(URL, currentUrl);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String url = null;
		if(intent != null){
			url = intent.getStringExtra(URL);
		}
		this.currentUrl = url;
		if(this.webV != null){
			this.webV.loadUrl(url);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(this.webV != null){
			this.webV.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(this.webV != null){
			this.webV.onPause();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			if(this.webV != null && this.webV.canGoBack()){
				this.webV.goBack();
			}else {
				closeCurrentActivity(null);
			}
			return true;
		}
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Loading is stopped before super.onDestroy, while the web view still exists.
	 */
	@Override
	protected void onDestroy() {
		if(this.webV != null){
			this.webV.stopLoading();
		}
		super.onDestroy();
	}
	
	@Override
	public void initView() {
		this.webV = (JzWebV)super.findViewById(R.id.activity_web_web_v);
		this.appTitleV = (JzAppTitleV)super.findViewById(R.id.app_title_v);
	}

	@Override
	public void setListener() {
		this.appTitleV.setOnTitleVClickListener(this);
		this.webV.setOnWebEventListener(this);
	}

	@Override
	public void loadContent() {
		this.appTitleV.setTitleText(title);
		this.webV.setAppTitleV(appTitleV);
		this.webV.loadUrl(currentUrl);
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {
		if(savedInstanceState != null){
			this.currentUrl = savedInstanceState.getString(URL);
		}else if(getIntent() != null){
			this.currentUrl = getIntent().getStringExtra(URL);
		}
	}

	@Override
	public void onLeftBtnClick(JzAppTitleV v) {
		switch (v.getId()) {
    	case R.id.app_title_v:
    		if(this.webV != null && this.webV.canGoBack()){
    			this.webV.goBack();
    		}else {
    			closeCurrentActivity(null);
    		}
    		break;
    	}
	}

	@Override
	public void onRightBtnClick(JzAppTitleV v) {
		
	}

	@Override
	public void onEnsureStoreNum(JzWebV v, String storeNum) {
		switch (v.getId()) {
		case R.id.activity_web_web_v:
			Intent data = new Intent();
			data.putExtra("storeNum", storeNum);
			setResult(100, data);
			closeCurrentActivity(null);
			break;
		}
	}
}
