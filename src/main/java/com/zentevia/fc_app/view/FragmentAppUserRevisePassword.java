/*
 * Lets the logged-in user change the password by reading three input fields, checking them in
 * order, and, when all checks pass, sending MD5 values to the server through a WebAsyncTask tagged
 * TASK_TAG_REVISE_APP_USER_PASSWORD. onCreateView runs recoverData, initView, setListener and
 * loadContent in that order, so the fields exist before listeners and hints are set on them.
 * Submission starts from the ensure button or from the Done/Enter action of the confirm field, and
 * both paths end in reviseAppUserPassword. The task callbacks filter on the tag, show and close a
 * loading dialog around the request, and on a SUCC reply store the new hash locally and close the
 * fragment.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzClearET;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 用户-修改密码  */
public class FragmentAppUserRevisePassword extends BaseFragment implements View.OnClickListener, JzAppTitleV.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener, JzClearET.OnEditorActionListener {
	public static final String TAG = "FragmentUserRetrievePassword"; //类标签	
	
	/**
	 * Of the three password inputs, only the confirm field gets an editor-action listener, so Done
	 * on the first two fields never submits.
	 */
	private JzClearET oldPasswordET = null;
	private JzClearET newPasswordET = null;
	private JzClearET ensureNewPasswordET = null;
	private Button ensureBtn = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// With a non-null root the inflater attaches the layout to parentVG and returns parentVG,
		// so the lookups in initView search that container.
		View view = inflater.inflate(R.layout.fragment_app_user_revise_password, parentVG);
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
		appTitleV = (JzAppTitleV)view.findViewById(R.id.app_title_v);
		oldPasswordET = (JzClearET)view.findViewById(R.id.fragment_app_user_revise_password_old_password_et);
		newPasswordET = (JzClearET)view.findViewById(R.id.fragment_app_user_revise_password_new_password_et);
		ensureNewPasswordET = (JzClearET)view.findViewById(R.id.fragment_app_user_revise_password_ensure_new_password_et);
		ensureBtn =(Button) view.findViewById(R.id.fragment_app_user_revise_password_ensure_btn);
	}
	
	@Override
	public void setListener() {
		appTitleV.setOnTitleVClickListener(this);
		ensureNewPasswordET.setOnEditorActionListener(this);
		ensureBtn.setOnClickListener(this);
	}
	
	@Override
	public void loadContent() {
		appTitleV.setTitleText(title);
		appTitleV.hideRightBtn();
		
		oldPasswordET.hideBottomLine();
		newPasswordET.hideBottomLine();
		ensureNewPasswordET.hideBottomLine();
		
		oldPasswordET.setTitleImgRes(R.drawable.icon_et_password);
		newPasswordET.setTitleImgRes(R.drawable.icon_et_password);
		ensureNewPasswordET.setTitleImgRes(R.drawable.icon_et_password);
		
		oldPasswordET.setContentHint("请输入原密码");
		newPasswordET.setContentHint("请输入新密码");
		ensureNewPasswordET.setContentHint("请确认新密码");
		
		// Only the last field gets IME_ACTION_DONE, which is the action onEditorAction checks for.
		ensureNewPasswordET.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		// Opens the soft keyboard on the old-password input so typing starts there.
		showKeyBroad(getActivity(), oldPasswordET.obtainContentET());
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void hideKeyBoard() {
		// Closes the keyboard for each of the three inputs, since any one of them may hold focus.
		closeKeyBroad(oldPasswordET.obtainContentET());
		closeKeyBroad(newPasswordET.obtainContentET());
		closeKeyBroad(ensureNewPasswordET.obtainContentET());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_app_user_revise_password_ensure_btn:
			reviseAppUserPassword();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLeftBtnClick(JzAppTitleV v) {
		switch (v.getId()) {
		case R.id.app_title_v:
			closeCurrentFragmentUseDefaultAnim();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRightBtnClick(JzAppTitleV v) {
		
	}
	
	@Override
	public boolean onEditorAction(View v, TextView tv, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.fragment_app_user_revise_password_ensure_new_password_et:
			// && binds tighter than ||, so this submits on the Done action, or on an Enter key
			// event when one is passed; the null check guards calls that pass no key event.
			if(actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				reviseAppUserPassword();
			}
			break;
		default:
			break;
		}
		// Returns false in every case, so the action is never reported as handled here.
		return false;
	}
	
	
	private void reviseAppUserPassword() {
		String oldPassword = oldPasswordET.obtainContent();
		String newPassword = newPasswordET.obtainContent();
		String ensureNewPassword = ensureNewPasswordET.obtainContent();
		
		// The checks run in order and only the first failure is shown. For example, old "a", new
		// "b" and confirm "c" pass the three non-empty checks and then show the mismatch message.
		if(!ToolsDataValidate.isValidStr(oldPassword)) {
			showToast("请输入旧密码");
		}else if(!ToolsDataValidate.isValidStr(newPassword)) {
			showToast("请输入新密码");
		} else if(!ToolsDataValidate.isValidStr(ensureNewPassword)) {
			showToast("请确认新密码");
		} else if(!newPassword.equals(ensureNewPassword)) {
			showToast("两次新密码输入不一致");
		} else {
			// The keyboards close only once every check passes, so after a failed check the user
			// can keep typing.
			closeKeyBroad(oldPasswordET.obtainContentET());
			closeKeyBroad(newPasswordET.obtainContentET());
			closeKeyBroad(ensureNewPasswordET.obtainContentET());
			
			//网络请求发送参数
			Map<String, String> params = new HashMap<String, String>();
			// Both passwords are sent only as ToolsMD5.Md5_32 values, and the plain text is never
			// put in the map.
			params.put("userId", obtainLoginAppUserId());
			params.put("oldPassword", ToolsMD5.Md5_32(oldPassword));
			params.put("newPassword", ToolsMD5.Md5_32(newPassword));
			
			// The tag given here must equal TASK_TAG_REVISE_APP_USER_PASSWORD for the callbacks
			// below to act on this task.
			WebAsyncTask reviseAppUserPasswordTask=new WebAsyncTask("http://203.0.113.10/app/reviseAppUserPassword.do", TASK_TAG_REVISE_APP_USER_PASSWORD, params, null);
			reviseAppUserPasswordTask.setOnTaskListener(this);
			reviseAppUserPasswordTask.execute(0);
		}
	}
	
	
	private void reviseAppUserPasswordComplete(Object result) {
		try {
			// The loading dialog is closed first, so it goes away even when a null or wrong-typed
			// result throws and the catch swallows the exception.
			closeLoadingDialog();
			ModelWebResp resp=(ModelWebResp) result;
			showToast(resp.getResultMsg());
			
			if("SUCC".equals(resp.getResultState())) {
				// The new password is read again from the field at completion time, not from the
				// request map, so the stored hash matches what was sent only if the field was not
				// edited while the request ran.
				String password = newPasswordET.obtainContent();
				// Clears the plain password entry and stores the hash of the new password in the
				// same preference file.
				ToolsContext.saveKeyAndValue(getActivity(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD", "");
				ToolsContext.saveKeyAndValue(getActivity(), "FILE_NAME_APP_USER", "KEY_USER_PASSWORD_MD5", ToolsMD5.Md5_32(password));
				
				// The in-memory user is updated and then persisted, so the preference entries and
				// the saved user record both carry the new hash.
				application().user.setPassword(ToolsMD5.Md5_32(password));
				ToolsLocalAppUser.saveLocalUserData(application(), application().user);
				
				// The fragment closes only on SUCC; any other state leaves it open with the server
				// message shown.
				closeCurrentFragmentUseDefaultAnim();
			}
		} catch (Exception e) {
		}
	}
	
	
	
	
	/******************************************** 网络请求 ***************************************************/
	
	public final String TASK_TAG_REVISE_APP_USER_PASSWORD="TASK_TAG_APP_USER_REVISE_PASSWORD"; //任务标签-修改用户密码
	
	@Override
	public void onTaskStart(WebAsyncTask task) {
		// Shows the loading dialog that reviseAppUserPasswordComplete closes.
		if(TASK_TAG_REVISE_APP_USER_PASSWORD.equals(task.getTag())) {
			showLoadingDialog("正在处理…");
		}
	}
	
	@Override
	public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
		Object object = null;
		
		// Posts the hashed params to the task URL and parses the reply with analyseBaseRespData;
		// for any other tag the method returns null.
		if(TASK_TAG_REVISE_APP_USER_PASSWORD.equals(task.getTag())) {
			String strData = WebHttpReq.sendPostWebReq(url, paramMap);
			object =WebHttpAnalyse.analyseBaseRespData(strData);
		}
		return object;
	}
	
	@Override
	public void onTaskFinished(WebAsyncTask task, Object result) {
		// Passes the result to the completion handler only for this fragment's own tag.
		if(TASK_TAG_REVISE_APP_USER_PASSWORD.equals(task.getTag())) {
			reviseAppUserPasswordComplete(result);
		}
		
	}
	
}
