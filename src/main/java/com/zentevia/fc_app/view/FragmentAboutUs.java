/*
 * Static info page titled "关于我们". It shows the app name from R.string.app_name and the version
 * name from BaseApplication.instance. The left title button closes the fragment with the default
 * animation; the right button is hidden and its handler does nothing. There is no state to save or
 * restore.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseApplication;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.widget.JzAppTitleV;

public class FragmentAboutUs extends BaseFragment
implements JzAppTitleV.OnTitleVClickListener {
	public static final String TAG = "FragmentAboutUs";
	
	private TextView appNameTV = null;
	private TextView appVersionNameTV = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates into the BaseFragment field parentVG, not into the container argument.
		View view = inflater.inflate(R.layout.fragment_about_us, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void initView(View view) {
		this.appTitleV = (JzAppTitleV)view.findViewById(R.id.app_title_v);
		this.appNameTV = (TextView)view.findViewById(R.id.fragment_about_us_app_name_tv);
		this.appVersionNameTV = (TextView)view.findViewById(R.id.fragment_about_us_app_version_name_tv);
	}

	@Override
	public void setListener() {
		this.appTitleV.setOnTitleVClickListener(this);
	}

	@Override
	public void loadContent() {
		this.appTitleV.setTitleText("关于我们");
		this.appTitleV.hideRightBtn();
		
		// If reading the version or setting the text throws, the labels keep their layout text and
		// the page still opens.
		try {
			this.appNameTV.setText(R.string.app_name);
			this.appVersionNameTV.setText("版本号：" + BaseApplication.instance.obtainApkVersionName());
		} catch (Exception e) {}
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}

	@Override
	public void hideKeyBoard() {

	}
	
	@Override
	public void onLeftBtnClick(JzAppTitleV v) {
		// Only clicks from the app_title_v bar close the fragment.
		switch (v.getId()) {
    	case R.id.app_title_v:
    		closeCurrentFragmentUseDefaultAnim();
    		break;
    	}
	}

	@Override
	public void onRightBtnClick(JzAppTitleV v) {
		
	}
}
