/*
 * Drives the phone-and-password sign-in screen. Saved credentials from the "FILE_NAME_APP_USER"
 * preference file fill the two JzClearET fields on create and again in onNewIntent. loginAppUser
 * checks both fields and sends the phone number and the MD5 of the password through a
 * WebAsyncTask. This activity also serves as that task's listener: onTaskStart shows a loading
 * dialog, onTaskExecute posts the request and parses the reply, and onTaskFinished passes the
 * reply to loginAppUserComplete. The register and retrieve-password screens are fragments stacked
 * over R.id.activity_app_user_login_fl.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzClearET;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAppUserLogin extends BaseActivity
implements View.OnClickListener, WebAsyncTask.OnWebAsyncTaskListener, JzClearET.OnEditorActionListener {
	private JzClearET mobilePhoneET = null;
	private JzClearET passwordET = null;
	private Button retrievePasswordBtn = null;
	private Button userLoginBtn = null;
	private Button userRegisterBtn = null;

	/**
	 * All three task callbacks compare against this tag, so tasks carrying any other tag are
	 * ignored by them.
	 */
	public final String TASK_TAG_LOGIN_APP_USER = "TASK_TAG_APP_USER_LOGIN";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_app_user_login);
		recoverData(savedInstanceState);
		initView();
		setListener();
		loadContent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String mobilePhone = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE");
		String password = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD");
		mobilePhoneET.setContent(mobilePhone);
		passwordET.setContent(password);
		if(ToolsDataValidate.isValidStr(mobilePhone) && ToolsDataValidate.isValidStr(password)){
			loginAppUser();
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(KeyEvent.KEYCODE_BACK == keyCode){
    		if(findFragmentByTag("FragmentUserRegister") != null){
    			removeFragment(
    					findFragmentByTag("FragmentUserRegister"), 
    					new int[]{R.anim.no_anim, R.anim.view_disappear_to_right});
    		}else if(findFragmentByTag("FragmentUserRetrievePassword") != null){
    			removeFragment(
    					findFragmentByTag("FragmentUserRetrievePassword"), 
    					new int[]{R.anim.no_anim, R.anim.view_disappear_to_right});
    		}else {
    			backToDesktop();
    		}
    		return true;
    	}
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public void initView() { 
		this.mobilePhoneET = (JzClearET)super.findViewById(R.id.activity_app_user_login_mobile_phone_et);
		this.passwordET = (JzClearET)super.findViewById(R.id.activity_app_user_login_password_et);
		this.retrievePasswordBtn = (Button)super.findViewById(R.id.activity_app_user_login_retrieve_password_btn);
		this.userLoginBtn = (Button)super.findViewById(R.id.activity_app_user_login_login_btn);
		this.userRegisterBtn = (Button)super.findViewById(R.id.activity_app_user_login_register_btn);	
	}

	@Override
	public void setListener() {
		this.retrievePasswordBtn.setOnClickListener(this);
		this.userLoginBtn.setOnClickListener(this);
		this.userRegisterBtn.setOnClickListener(this);
		
		this.mobilePhoneET.setOnEditorActionListener(this);
		this.passwordET.setOnEditorActionListener(this);
	}

	@Override
	public void loadContent() {
		this.mobilePhoneET.hideBottomLine();
		this.passwordET.hideBottomLine();
		
		this.mobilePhoneET.setTitleImgRes(R.drawable.icon_et_mobile_phone);
		this.passwordET.setTitleImgRes(R.drawable.icon_et_password);
		
		this.mobilePhoneET.setContentHint("请输入手机号");
		this.passwordET.setContentHint("请输入密码");
		
		this.mobilePhoneET.setContentInputType(InputType.TYPE_CLASS_PHONE);
		// Only the password field gets IME_ACTION_GO, which onEditorAction treats as the submit
		// signal.
		this.passwordET.setImeOptions(EditorInfo.IME_ACTION_GO);
		
		// After a successful login, KEY_USER_PASSWORD is overwritten with an empty value, so later
		// launches refill only the phone number.
		String mobilePhone = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE");
		String password = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD");
		this.mobilePhoneET.setContent(mobilePhone);
		this.passwordET.setContent(password);
		
		showKeyBroad(this, this.mobilePhoneET.obtainContentET());
	}

	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void onClick(View v) {
		// Both keyboards are closed before any button is handled, so a fragment or toast opens
		// without the IME over it.
		closeKeyBroad(this.passwordET.obtainContentET());
		closeKeyBroad(this.mobilePhoneET.obtainContentET());
    	switch (v.getId()) {
		case R.id.activity_app_user_login_retrieve_password_btn:
			showAppUserRetrievePassword();
			break;
		case R.id.activity_app_user_login_login_btn:
			loginAppUser();
			break;
		case R.id.activity_app_user_login_register_btn:
			showAppUserRegister();
			break;
		}
	}
	
	@Override
	public boolean onEditorAction(View v, TextView tv, int actionId, KeyEvent event) {
    	switch (v.getId()) {
		case R.id.activity_app_user_login_mobile_phone_et:
			if (actionId == EditorInfo.IME_ACTION_NEXT 
					|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
				showKeyBroad(this, this.passwordET.obtainContentET());
				return false;
			}
			break;
		case R.id.activity_app_user_login_password_et:
			if (actionId == EditorInfo.IME_ACTION_GO 
					|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
				loginAppUser();
				return false;
			}
			break;
		}
		return false;
	}
	
    private void showAppUserRetrievePassword(){
    	FragmentAppUserRetrievePassword appUserRetrievePasswordFragment = new FragmentAppUserRetrievePassword();
    	addFragment(
    			appUserRetrievePasswordFragment, 
    			"FragmentUserRetrievePassword", 
    			R.id.activity_app_user_login_fl, 
    			new int[]{R.anim.view_appear_from_right, R.anim.no_anim});
    }
    
    private void showAppUserRegister(){
    	FragmentAppUserRegister appUserRegisterFragment = new FragmentAppUserRegister();
    	addFragment(
    			appUserRegisterFragment, 
    			"FragmentUserRegister", 
    			R.id.activity_app_user_login_fl, 
    			new int[]{R.anim.view_appear_from_right, R.anim.no_anim});
    }

    /**
     * The null checks allow this to be called before initView has assigned the fields. With
     * isAutoLogin set, it runs the same validated login as the button.
     */
    public void loginAppUser(String mobilePhone, String password, boolean isAutoLogin){
    	if(this.mobilePhoneET != null){
    		this.mobilePhoneET.setContent(mobilePhone);
    	}
    	if(this.passwordET != null){
    		this.passwordET.setContent(password);
    	}
    	
    	if(isAutoLogin){
    		loginAppUser();
    	}
    }
    
	/**
	 * The phone is checked before the password, so an empty form reports only the phone prompt.
	 * Only the MD5 digest of the password is put into the request parameters.
	 */
	private void loginAppUser(){
		String mobilePhone = this.mobilePhoneET.obtainContent();
		String password = this.passwordET.obtainContent();
		
		if(!ToolsDataValidate.isValidStr(mobilePhone)){
			showToast("请输入手机号");
		}else if(!ToolsDataValidate.isValidStr(password)){
			showToast("请输入密码");
		}else {
			closeKeyBroad(this.mobilePhoneET.obtainContentET());
			closeKeyBroad(this.passwordET.obtainContentET());
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobilePhone", mobilePhone);
			params.put("password", ToolsMD5.Md5_32(password));
			
			WebAsyncTask appUserLoginTask = new WebAsyncTask(
					"http://203.0.113.10/app/loginAppUserByMobilePhone.do", 
					TASK_TAG_LOGIN_APP_USER, params, null);
			// The listener is attached before execute so that onTaskStart and onTaskFinished reach
			// this activity.
			appUserLoginTask.setOnTaskListener(this);
			appUserLoginTask.execute(0);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void loginAppUserComplete(Object result){
		try {
			closeLoadingDialog();
			ModelWebResp resp = (ModelWebResp)result;
			showToast(resp.getResultMsg());
			if("SUCC".equals(resp.getResultState())){
				application().userDataVaildated = true;
				if(resp.getResultObj() instanceof ModelAppUser){
					ModelAppUser appUser = (ModelAppUser)resp.getResultObj();
					String mobilePhone = this.mobilePhoneET.obtainContent();
					// Keeps the phone number, blanks the plain password and stores the password
					// value returned by the server, all before the user record is saved and placed
					// on the application.
					ToolsContext.saveKeyAndValue(this, "FILE_NAME_APP_USER", "KEY_MOBILE_PHONE", mobilePhone);
					ToolsContext.saveKeyAndValue(this, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "");
					ToolsContext.saveKeyAndValue(this, "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", appUser.getPassword());
					ToolsLocalAppUser.saveLocalUserData(application(), appUser);
					application().user = appUser;
					application().bindingAppUserMobileDevice(null, null, null);
					
					Intent intent = new Intent(this, ActivityEntrance.class);
					startIntent(intent, new int[]{R.anim.view_appear_from_center, R.anim.no_anim});
					closeCurrentActivity(new int[]{R.anim.no_anim, R.anim.view_disappear_to_center});
				}
			}else if("ERROR".equals(resp.getResultState())){
				clearLocalUserData();
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	/**
	 * KEY_MOBILE_PHONE is left alone, so the phone number is still prefilled after a failed login.
	 * The password keys, the local user record and the in-memory user are cleared. Exceptions are
	 * ignored.
	 */
	public void clearLocalUserData(){
		try {
			ToolsContext.saveKeyAndValue(application(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "");
			ToolsContext.saveKeyAndValue(application(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", "");
			ToolsLocalAppUser.clearLocalUserData(application());
			application().user = null;
			application().userDataVaildated = false;
		} catch (Exception e) {}
	}
    
 	@Override
 	public void onTaskStart(WebAsyncTask task) {
 		if(TASK_TAG_LOGIN_APP_USER.equals(task.getTag())){
 			showLoadingDialog("正在登录…");
 		}
 	}
 	
 	@Override
 	public Object onTaskExecute(WebAsyncTask task, String webServerUrl, Map<String, String> paramMap,
 			List<?> dataList) {
 		if(TASK_TAG_LOGIN_APP_USER.equals(task.getTag())){
 			// The body is parsed into the object that onTaskFinished later passes to
 			// loginAppUserComplete. Any other tag returns null.
 			String webData = WebHttpReq.sendPostWebReq(webServerUrl, paramMap);
 			return WebHttpAnalyse.analyseLoginAppUserRespData(webData);
 		}else {
 			return null;
 		}
 	}
 	
 	@Override
 	public void onTaskFinished(WebAsyncTask task, Object result) {
 		if(TASK_TAG_LOGIN_APP_USER.equals(task.getTag())){
 			loginAppUserComplete(result);
 		}
 	}
}
