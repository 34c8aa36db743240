/*
 * Shows the logged-in user's referral summary: an invite code, the number of referred users, the
 * points earned from them, and a share button. loadContent sets the invite code from the user's
 * mobile phone and immediately starts a WebAsyncTask that asks for point details filtered by the
 * RECOMMEND_APP_USER_REGISTER rule. When the task finishes, the returned list is summed into a
 * point total and a user count, which are written to the two text views. No loading dialog is
 * shown for this query.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.model.ModelAppUserPointDetail;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentAppUserShare extends BaseFragment implements JzAppTitleV.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener, View.OnClickListener {
	public final static String TAG = "FragmentAppUserShare";
	
	private TextView totalPointCountTV = null; //总积分数
	private TextView totalUserCountTV = null; //总好友数
	private TextView recommenderTV = null; //我的邀请码
	private Button shareBtn = null; //共享走势图按钮
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view =inflater.inflate(R.layout.fragment_app_user_share, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		return view;
	}

	@Override
	public void initView(View view) {
		appTitleV = (JzAppTitleV)view.findViewById(R.id.app_title_v);
		totalPointCountTV = (TextView)view.findViewById(R.id.fragment_app_user_share_total_point_count_tv);
		totalUserCountTV = (TextView)view.findViewById(R.id.fragment_app_user_share_total_user_count_tv);
		recommenderTV = (TextView)view.findViewById(R.id.fragment_app_user_share_recommender_tv);
		shareBtn = (Button)view.findViewById(R.id.fragment_app_user_share_share_btn);
	}

	@Override
	public void setListener() {
		appTitleV.setOnTitleVClickListener(this);
		shareBtn.setOnClickListener(this);
	}

	@Override
	public void loadContent() {
		appTitleV.setTitleText(title);
		appTitleV.hideRightBtn();
		
		if(obtainLoginAppUser() != null) {
			// The invite code shown is the login user's mobile phone number; with no login user,
			// the fixed 暂无 text is shown instead.
			recommenderTV.setText("我的邀请码：" + obtainLoginAppUser().getMobilePhone());
		} else {
			recommenderTV.setText("我的邀请码：暂无");
		}
		
		// The query starts every time the content loads, which means on each onCreateView.
		queryAppUserPointDetailList();
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
		
	}
	
	@Override
	public void hideKeyBoard() {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_app_user_share_share_btn:
			// Opens the base class share dialog with fixed texts, a download link and a logo
			// image; the last argument is null.
			showShareDialog("共享走势图", "使用共享走势图，为投注站保驾护航！", "http://downloads.example/xz/shouji.apk", "http://203.0.113.10/file/app/logo_app.png", null);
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
	
	
	
	private void queryAppUserPointDetailList() {
		//网络请求发送参数
		Map<String, String> params = new HashMap<String, String>();
		// pointRuleId limits the query to one rule, and each returned record is counted as one
		// user below.
		params.put("userId", obtainLoginAppUserId());
		params.put("pointRuleId", "RECOMMEND_APP_USER_REGISTER"); //推荐
		
		WebAsyncTask queryAppUserPointDetailListTask=new WebAsyncTask("http://203.0.113.10/app/queryAppUserPointDetailList.do", TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST, params, null);
		queryAppUserPointDetailListTask.setOnTaskListener(this);
		queryAppUserPointDetailListTask.execute(0);
	}
	
	
	private void queryAppUserPointDetailListComplete(Object result) {
		try {
			ModelWebResp resp=(ModelWebResp) result;
			if("SUCC".equals(resp.getResultState())) {
				// The totals are longs that start at zero, so an empty or non-list result object
				// shows 0积分 and 0人.
				long totalPointCount =0; //总积分
				long totalUserCount = 0; //总用户数
				
				if(resp.getResultObj() instanceof List) {
					for (Object object : (List<?>)resp.getResultObj()) {
						// List entries of any other type are skipped and not counted.
						if(object instanceof ModelAppUserPointDetail) {
							ModelAppUserPointDetail appUserPointDetail=(ModelAppUserPointDetail) object;
							Long pointCount = appUserPointDetail.getPointCount();
							
							totalUserCount++;
							// A null point count adds 0, but the record still counts as a user.
							// For example, records with 10, null and 5 points give 15积分 and 3人.
							totalPointCount += pointCount == null ? 0 : pointCount.longValue();
						}
					}
				}
				
				totalPointCountTV.setText(String.valueOf(totalPointCount) + "积分");
				totalUserCountTV.setText(String.valueOf(totalUserCount) + "人");
			} else {
				// Any non-SUCC state shows zeros. An exception, such as from a null result, is
				// swallowed and leaves the views as the layout set them.
				totalPointCountTV.setText("0积分");
				totalUserCountTV.setText("0人");
			}
		} catch (Exception e) {
		}
	}
	
	

	/******************************************** 网络请求 ***************************************************/
	
	public final String TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST="TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST"; //任务标签-查询用户积分明细列表
	
	@Override
	public void onTaskStart(WebAsyncTask task) {
		// This branch is empty, so no loading dialog is shown and the counts appear when the reply
		// arrives.
		if(TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST.equals(task.getTag())) {
			
		}
	}
	
	@Override
	public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
		Object object = null;
		if(TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST.equals(task.getTag())) {
			String strData = WebHttpReq.sendPostWebReq(url, paramMap);
			// The reply is parsed with analyseQueryAppUserPointDetailRespData, whose result object
			// the completion handler expects to be a list of ModelAppUserPointDetail; for any
			// other tag this method returns null.
			object =WebHttpAnalyse.analyseQueryAppUserPointDetailRespData(strData);
		}
		
		return object;
	}
	
	@Override
	public void onTaskFinished(WebAsyncTask task, Object result) {
		// Passes the result to the completion handler only for this fragment's own tag.
		if(TASK_TAG_QUERY_APP_USER_POINT_DETAIL_LIST.equals(task.getTag())) {
			queryAppUserPointDetailListComplete(result);
		}
	}

	
	
}
