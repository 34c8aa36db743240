/*
 * Splash screen. It loads the stored user into application().user, then after 1850 ms (1500 + 350)
 * opens the login screen or ActivityEntrance and finishes itself. onDestroy removes the pending
 * runnable, so it never fires after the activity is gone.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;

public class ActivityWelcome extends BaseActivity {
	
	private Handler handler = new Handler();
	private Runnable enterAppRunnable = new Runnable() {

		@Override
		public void run() {
			enterAppUserLoginOrEntrance();
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_welcome);
		recoverData(savedInstanceState);
		initView();
		setListener();
		loadContent();
	}

	@Override
	protected void onDestroy() {
		if(handler != null){
			handler.removeCallbacks(enterAppRunnable);
		}
		super.onDestroy();
	}
	
    /**
     * Returns true for every key, back included, so the user cannot leave before the delay ends.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
    
	@Override
	public void initView() {
		
	}
	
	@Override
	public void setListener() {
		
	}

	@Override
	public void loadContent() {
		ModelAppUser appUser = ToolsLocalAppUser.readLocalUserData(application());
		application().user = appUser;
		if(handler != null && enterAppRunnable != null){
			handler.postDelayed(enterAppRunnable, 1500 + 350);
		}
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}
	
	public void enterAppUserLoginOrEntrance(){
		// A null id means no logged-in user, which leads to the login screen. Any other value goes
		// to ActivityEntrance.
		String userId = obtainLoginAppUserId();
		if(userId == null){
			Intent intent = new Intent(this, ActivityAppUserLogin.class);
			startIntent(intent, new int[]{R.anim.view_appear_from_center, R.anim.no_anim});
			closeCurrentActivity(new int[]{R.anim.no_anim, R.anim.no_anim});
		}else {
			Intent intent = new Intent(this, ActivityEntrance.class);
			startIntent(intent, new int[]{R.anim.view_appear_from_center, R.anim.no_anim});
			closeCurrentActivity(new int[]{R.anim.no_anim, R.anim.no_anim});
		}
	}
}
