/*
 * Lets the logged-in user set the store number tied to the account, either typed as digits or
 * picked from a web page opened for a result. loadContent prefills the field from the login user's
 * bus user, and the ensure button or the Done/Enter action calls reviseAppUserStoreNum. That
 * method posts userId and storeNum through a WebAsyncTask, and the reply is parsed into a
 * ModelWebResp whose result object may be a ModelBusUser. On success the login user is updated and
 * saved, then a broadcast is sent, the host activity is refreshed and the fragment closes.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.model.ModelBusUser;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzClearET;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentAppUserReviseStoreNum extends BaseFragment implements View.OnClickListener, JzAppTitleV.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener, JzClearET.OnEditorActionListener {
	public static final String TAG = "FragmentAppUserReviseStoreNum";
	
	private JzClearET storeNumET = null; //定制站点
	private Button storeNumSignBtn = null; //推荐人签约
	private Button ensureBtn = null; //确定
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view =inflater.inflate(R.layout.fragment_app_user_revise_store_num, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		return view;
	}
	
	@Override
	public void initView(View view) {
		appTitleV = (JzAppTitleV)view.findViewById(R.id.app_title_v);
		storeNumET = (JzClearET)view.findViewById(R.id.fragment_app_user_revise_store_num_store_num_et);
		storeNumSignBtn = (Button)view.findViewById(R.id.fragment_app_user_revise_store_num_sign_btn);
		ensureBtn = (Button)view.findViewById(R.id.fragment_app_user_revise_store_num_ensure_btn);
	}
	
	@Override
	public void setListener() {
		appTitleV.setOnTitleVClickListener(this);
		storeNumET.setOnEditorActionListener(this);
		storeNumSignBtn.setOnClickListener(this);
		ensureBtn.setOnClickListener(this);
	}
	
	@Override
	public void loadContent() {
		// The title is fixed text rather than the base title field, and the right title button is
		// not hidden here.
		appTitleV.setTitleText("定制站点");
		
		storeNumET.setContentHint("请输入站点编号");
		storeNumET.setTitleText("定制站点：");
		// The numeric input type limits the keyboard to digits; the request still sends the text
		// exactly as entered.
		storeNumET.setContentInputType(InputType.TYPE_CLASS_NUMBER);
		storeNumET.hideBottomLine();
		
		// Any failure reading the current bus user, such as a missing login user or bus user, is
		// swallowed and leaves the field unset with its hint.
		try {
			storeNumET.setContent(obtainLoginAppUser().getBusUser().getStoreNum());
		} catch (Exception e) {
		}
		
		showKeyBroad(getActivity(), storeNumET.obtainContentET());
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void hideKeyBoard() {
		// This screen has only one input, so only its keyboard is closed.
		closeKeyBroad(storeNumET.obtainContentET());
	}
	
	
	
	@Override
	public boolean onEditorAction(View v, TextView tv, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.fragment_app_user_revise_store_num_store_num_et:
			// Submits on an Enter key event or the Done action; the false return leaves the action
			// unhandled.
			if((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
				reviseAppUserStoreNum();
			}
			break;
		default:
			break;
		}
		return false;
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_app_user_revise_store_num_sign_btn:
			showStoreNumSign();
			break;
		case R.id.fragment_app_user_revise_store_num_ensure_btn:
			reviseAppUserStoreNum();
			break;
		default:
			break;
		}
	}
	
	
	
	private void showStoreNumSign() {
		// Request code 0 here is the code that onActivityResult checks for.
		enterWebForResult("http://203.0.113.10/app/queryRecommendBusUserMV.do", 0);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with result code 100 is accepted, and the page's "storeNum" extra then
		// replaces the field text. The null check covers a result that arrives before initView has
		// set the field.
		if(requestCode == 0 && resultCode == 100) {
			if(storeNumET != null) {
				storeNumET.setContent(data.getStringExtra("storeNum"));
			}
		}
	}
	
	
	
	public void reviseAppUserStoreNum() {
		// The keyboard is closed before validating, so even the empty-input toast appears with the
		// keyboard down.
		hideKeyBoard();
		String storeNum = storeNumET.obtainContent();
		// Only isValidStr is checked, and the text is sent unchanged as storeNum together with the
		// login user id.
		if(!ToolsDataValidate.isValidStr(storeNum)) {
			showToast("请输入站点编号");
		} else {
			//网络请求发送参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", obtainLoginAppUserId());
			params.put("storeNum", storeNum);
			
			// The tag given here must equal TASK_TAG_REVISE_APP_USER_STORE_NUM for the callbacks
			// below to act on this task.
			WebAsyncTask reviseAppUserStoreNumTask =new WebAsyncTask("http://203.0.113.10/app/reviseAppUserStoreNum.do", TASK_TAG_REVISE_APP_USER_STORE_NUM, params, null);
			reviseAppUserStoreNumTask.setOnTaskListener(this);
			reviseAppUserStoreNumTask.execute(0);
		}
	}
	
	private void reviseAppUserStoreNumComplete(Object result) {
		try {
			// Closing the dialog first means it disappears even when a null or wrong-typed result
			// throws into the swallowing catch.
			closeLoadingDialog();
			ModelWebResp resp=(ModelWebResp) result;
			showToast(resp.getResultMsg());
			// Both SUCC and a ModelBusUser result object are required; a SUCC reply without one
			// only shows the message and leaves the fragment open.
			if("SUCC".equals(resp.getResultState()) && resp.getResultObj() instanceof ModelBusUser) {
				ModelBusUser busUser =(ModelBusUser) resp.getResultObj();
				obtainLoginAppUser().setBusUser(busUser); //保存经销商信息
				// The bus user id is also kept as a string derived from busUser.getId(); for
				// example, id 42 becomes "42".
				obtainLoginAppUser().setBusUserId(String.valueOf(busUser.getId()));
				// The user is saved before the broadcast, so anything that reloads the stored user
				// after it sees the new bus user.
				ToolsLocalAppUser.saveLocalUserData(application(), obtainLoginAppUser());
				
				// The broadcast carries only the action FC_APP_REVISE_STORE_NUM and no extras, so
				// receivers learn only that the store number changed.
				Intent intent =new Intent("FC_APP_REVISE_STORE_NUM");
				getActivity().sendBroadcast(intent);
				
				// When hosted by ActivityAppUserData, the activity is also told directly to
				// refresh its displayed user data.
				if(getActivity() instanceof ActivityAppUserData) {
					((ActivityAppUserData)getActivity()).updateAppUserData();
				}				
				
				closeCurrentFragmentUseDefaultAnim();
			}
		} catch (Exception e) {
		}
	}
	
	/************************************** Web Async ******************************************/
	public final String TASK_TAG_REVISE_APP_USER_STORE_NUM="TASK_TAG_REVISE_APP_USER_STORE_NUM";
	
	@Override
	public void onTaskStart(WebAsyncTask task) {
		if(TASK_TAG_REVISE_APP_USER_STORE_NUM.equals(task.getTag())) {
			// Shows the loading dialog that reviseAppUserStoreNumComplete closes.
			showLoadingDialog("正在处理…");
		}
	}
	
	@Override
	public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
		Object object = null;
		if(TASK_TAG_REVISE_APP_USER_STORE_NUM.equals(task.getTag())) {
			String strData = WebHttpReq.sendPostWebReq(url, paramMap);
			// The reply is parsed with analyseReviseAppUserStoreNumRespData, and the completion
			// handler acts only if the parsed result object is a ModelBusUser; for any other tag
			// this method returns null.
			object = WebHttpAnalyse.analyseReviseAppUserStoreNumRespData(strData);
		}
		return object;
	}
	
	@Override
	public void onTaskFinished(WebAsyncTask task, Object result) {
		if(TASK_TAG_REVISE_APP_USER_STORE_NUM.equals(task.getTag())) {
			// Passes the result to the completion handler only for this fragment's own tag.
			reviseAppUserStoreNumComplete(result);
		}
		
	}
}
