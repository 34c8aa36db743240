/*
 * Shows a business user's card: phone, store number and address, prediction count, points, shared
 * recommendation and QR code, with a close button and a link to the user's own data screen.
 * loadContent starts two web requests, each marked by a tag constant. onTaskExecute uses the tag
 * to choose the POST endpoint's response parser, and onTaskFinished sends the parsed ModelWebResp
 * to the matching *Complete method. When a request cannot start, fails, or returns a state other
 * than "SUCC", the card falls back to the bus user cached on the logged-in app user. initView must
 * bind the view fields before setListener, loadContent or any callback touches them.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.model.ModelBusUser;
import com.zentevia.fc_app.model.ModelSharePlayWayChart;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：
 * <BR/>1、电子名片；
 */
public class FragmentBusUserInfo extends BaseFragment implements View.OnClickListener, WebAsyncTask.OnWebAsyncTaskListener {
	
	public static final String TAG = "TagFragmentBusUserInfo";
	
	private ImageView appUserDataIV = null;
	
	private TextView titleTV = null;
	
	private TextView phoneTV = null;
	
	private TextView storeNumTV = null;
	
	private TextView storeAddressTV = null;
	
	private TextView recommendNumTV = null;
	
	private TextView pointCountTV = null;
	
	private TextView shareRecommendNumTV = null;
	
	private ImageView busUserQrCodeIV = null;
	
	private Button closeBtn = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated into parentVG from BaseFragment. The later steps depend on this
		// order: initView binds the views that setListener and loadContent then dereference.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_bus_user_info, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		// 返回填充好的视图；
		return view;
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	public void initView(View view) {
		appUserDataIV = (ImageView) view.findViewById(R.id.fragment_bus_user_info_app_user_data_iv);
		titleTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_title_tv);
		phoneTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_phone_tv);
		storeNumTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_store_num_tv);
		storeAddressTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_store_address_tv);
		recommendNumTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_recommend_num_tv);
		pointCountTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_point_count_tv);
		shareRecommendNumTV = (TextView) view.findViewById(R.id.fragment_bus_user_info_share_recommend_num_tv);
		busUserQrCodeIV = (ImageView) view.findViewById(R.id.fragment_bus_user_info_qrcode_iv);
		closeBtn = (Button) view.findViewById(R.id.fragment_bus_user_info_close_btn);
	}
	
	@Override
	public void setListener() {
		closeBtn.setOnClickListener(this);
		appUserDataIV.setOnClickListener(this);
	}
	
	@Override
	public void loadContent() {
		titleTV.setText("电子名片");
		// The two requests run independently and may finish in either order. Each completion
		// updates its own views, but a fallback to showLocalData rewrites all six text views,
		// including the shared recommendation.
		queryBusUserDetail();
		querySharePlayWayChartDetail();
	}

	@Override
	public void hideKeyBoard() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the two ids registered in setListener reach this switch; any other id is ignored.
		switch (v.getId()) {
			case R.id.fragment_bus_user_info_app_user_data_iv:// 我的；
				enterAppUserData();
				break;
			case R.id.fragment_bus_user_info_close_btn:// 关闭按钮；
				// The close uses an explicit pair of animation resources instead of the default
				// close.
				closeCurrentFragment(new int[]{R.anim.no_anim, R.anim.view_disappear_to_left});
				break;
			default:
				break;
		}
	}
	
	/**
	 * 方法描述：【显示】本地客户资料数据；
	 */
	public void showLocalData() {
		try {
			// Reads the cached bus user; each link of the chain is null-checked before use.
			// Missing strings show 暂无信息 and missing points show 0.
			if (obtainLoginAppUser() != null && obtainLoginAppUser().getBusUser() != null) {
				ModelBusUser busUser = obtainLoginAppUser().getBusUser();
				phoneTV.setText("购彩请电：" + (busUser.getPhone() != null ? busUser.getPhone() : "暂无信息"));
				storeNumTV.setText("站点编号：" + (busUser.getStoreNum() != null ? busUser.getStoreNum() : "暂无信息"));
				storeAddressTV.setText("站点地址：" + (busUser.getStoreAddress() != null ? busUser.getStoreAddress() : "暂无信息"));
				recommendNumTV.setText("本站预测：" + (busUser.getRecommendNum() != null ? busUser.getRecommendNum() : "暂无信息"));
				// Points go through longValue, so the text never carries a decimal part. This
				// branch tests only for null, while the remote path uses isValidStr.
				pointCountTV.setText("站点积分：" + (busUser.getPointCount() != null ? String.valueOf(busUser.getPointCount().longValue()) : "0"));
				shareRecommendNumTV.setText("共享推荐：" + (busUser.getSharePlayWayChart() != null ? busUser.getSharePlayWayChart().getShareRecommend() : "暂无信息"));
				// 若有二维码，显示；
				if (ToolsDataValidate.isValidStr(busUser.getQrCode())) {
					ImageLoader.getInstance().displayImage(busUser.getQrCode(), busUserQrCodeIV);
				} else {
					busUserQrCodeIV.setImageResource(R.drawable.bg_bus_qrcode_img);
				}
			} else {
				// With no logged-in bus user, all six text views are reset; the QR image is left
				// as it is.
				phoneTV.setText("购彩请电：暂无信息");
				storeNumTV.setText("站点编号：暂无信息");
				storeAddressTV.setText("站点地址：暂无信息");
				recommendNumTV.setText("本站预测：暂无信息");
				pointCountTV.setText("站点积分：0");
				shareRecommendNumTV.setText("共享推荐：暂无信息");
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	/**
	 * 类常量：查询最新客户资料任务；
	 */
	public final String TASK_TAG_QUERY_BUS_USER_DETAIL = "TASK_TAG_QUERY_BUS_USER_DETAIL";

	/**
	 * 方法描述：查询最新客户资料数据；
	 */
	public void queryBusUserDetail() {
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			// The request is sent only when the logged-in user has a valid busUserId; otherwise
			// nothing runs and the views keep their layout text.
			if (obtainLoginAppUser() != null && ToolsDataValidate.isValidStr(obtainLoginAppUser().getBusUserId())) {
				paramMap.put("busUserId", obtainLoginAppUser().getBusUserId());
				// The arguments are the URL, the tag, the parameters and a null file list. The tag
				// is the only thing onTaskExecute and onTaskFinished use to recognise this
				// request.
				WebAsyncTask asyncTask = new WebAsyncTask(
						"http://203.0.113.10/app/queryBusUserDetail.do", TASK_TAG_QUERY_BUS_USER_DETAIL, paramMap, null);
				asyncTask.setOnTaskListener(this);
				asyncTask.execute(0);
			}
		} catch (Exception e) {
			// If building or starting the task throws, the card shows the cached data instead.
			showLocalData();
		}
	}
	
	/** 查询最新客户资料任务执行完成时；*/
	private void queryBusUserDetailComplete(Object result) {
		try {
			// A null or non-ModelWebResp result throws here or on getResultState; the catch below
			// turns that into showLocalData.
			ModelWebResp webResp = (ModelWebResp) result;
			// (1)、若为成功提示；
			if ("SUCC".equals(webResp.getResultState())) {
				// 若实例化成功，显示；
				if (webResp.getResultObj() instanceof ModelBusUser) {
					// Unlike showLocalData, fields rejected by isValidStr (not just null ones) are
					// shown as 暂无信息.
					ModelBusUser busUser = (ModelBusUser) webResp.getResultObj();
					phoneTV.setText("购彩请电：" + (ToolsDataValidate.isValidStr(busUser.getPhone()) ? busUser.getPhone() : "暂无信息"));
					storeNumTV.setText("站点编号：" + (ToolsDataValidate.isValidStr(busUser.getStoreNum()) ? busUser.getStoreNum() : "暂无信息"));
					storeAddressTV.setText("站点地址：" + (ToolsDataValidate.isValidStr(busUser.getStoreAddress()) ? busUser.getStoreAddress() : "暂无信息"));
					recommendNumTV.setText("本站预测：" + (ToolsDataValidate.isValidStr(busUser.getRecommendNum()) ? busUser.getRecommendNum() : "暂无信息"));
					pointCountTV.setText("站点积分：" + (busUser.getPointCount() != null ? String.valueOf(busUser.getPointCount().longValue()) : "0"));
					// 若有二维码，显示；
					if (ToolsDataValidate.isValidStr(busUser.getQrCode())) {
						ImageLoader.getInstance().displayImage(busUser.getQrCode(), busUserQrCodeIV);
					} else {
						busUserQrCodeIV.setImageResource(R.drawable.bg_bus_qrcode_img);
					}
				} else {
					// On a successful response without a ModelBusUser, five text views are reset.
					// The shared recommendation and the QR image are left untouched.
					phoneTV.setText("购彩请电：暂无信息");
					storeNumTV.setText("站点编号：暂无信息");
					storeAddressTV.setText("站点地址：暂无信息");
					recommendNumTV.setText("本站预测：暂无信息");
					pointCountTV.setText("站点积分：0");
				}
			}
			// (2)、若为失败提示；
			else {
				showLocalData();
			}
		} catch (Exception e) {
			showLocalData();
		} catch (Error e) {
		}
	}
	
	/**
	 * 类常量：查询玩法预测图详情；
	 */
	public final String TASK_TAG_QUERY_SHARE_PLAY_WAY_CHART_DETAIL = "TASK_TAG_QUERY_SHARE_PLAY_WAY_CHART_DETAIL";
	
	/**
	 * 方法描述：查询玩法预测图详情；
	 */
	public void querySharePlayWayChartDetail() {
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			// Runs only when the cached bus user has a valid sharePlayWayChartId; the chart id is
			// read again from that same chain for the parameter.
			if (obtainLoginAppUser() != null && obtainLoginAppUser().getBusUser() != null 
					&& ToolsDataValidate.isValidStr(obtainLoginAppUser().getBusUser().getSharePlayWayChartId())) {
				paramMap.put("sharePlayWayChartId", obtainLoginAppUser().getBusUser().getSharePlayWayChartId());
				WebAsyncTask asyncTask = new WebAsyncTask(
						"http://203.0.113.10/app/querySharePlayWayChartDetail.do", TASK_TAG_QUERY_SHARE_PLAY_WAY_CHART_DETAIL, paramMap, null);
				asyncTask.setOnTaskListener(this);
				asyncTask.execute(0);
			}
		} catch (Exception e) {
			showLocalData();
		}
	}
	
	/** 查询玩法预测图详情完成时；*/
	private void querySharePlayWayChartDetailComplete(Object result) {
		try {
			ModelWebResp webResp = (ModelWebResp) result;
			if ("SUCC".equals(webResp.getResultState())) {
				// 若实例化成功，显示；
				if (webResp.getResultObj() instanceof ModelSharePlayWayChart) {
					ModelSharePlayWayChart sharePlayWayChart = (ModelSharePlayWayChart) webResp.getResultObj();
					// Only the shared recommendation view is touched by this request, whatever the
					// outcome.
					shareRecommendNumTV.setText("共享推荐：" + (ToolsDataValidate.isValidStr(sharePlayWayChart.getShareRecommend()) ? sharePlayWayChart.getShareRecommend() : "暂无信息"));
				} else {
					shareRecommendNumTV.setText("共享推荐：暂无信息");
				}
			} else {
				// On a non-"SUCC" state, the view falls back to the shareRecommend of the chart
				// cached on the bus user.
				shareRecommendNumTV.setText("共享推荐：" + obtainLoginAppUser().getBusUser().getSharePlayWayChart().getShareRecommend());
			}
		} catch (Exception e) {
			// Any exception in this method, including one from the fallback chain above, hides the
			// view instead of showing placeholder text.
			shareRecommendNumTV.setVisibility(View.GONE);
		} catch (Error e) {
		}
	}
	
	/**
	 * 方法描述：用户编辑个人资料界面；
	 */
	public void enterAppUserData() {
		// Opens ActivityAppUserData through the base class's startIntent, with no extra argument.
		Intent intent = new Intent(getActivity(), ActivityAppUserData.class);
		startIntent(intent, null);
	}

	@Override
	public void onTaskStart(WebAsyncTask asyncTask) {
		
	}

	@Override
	public Object onTaskExecute(WebAsyncTask asyncTask, String url,
			Map<String, String> paramMap, List<?> fileList) {
		// An unknown tag leaves webResp null; onTaskFinished then matches neither branch, so
		// nothing happens.
		ModelWebResp webResp = null;
		// (1)、查询最新客户资料；
		if (TASK_TAG_QUERY_BUS_USER_DETAIL.equals(asyncTask.getTag())) {
			// The parameters are sent as a POST, and the raw response text goes to a parser
			// specific to this request, which produces the ModelWebResp.
			String webData = WebHttpReq.sendPostWebReq(url, paramMap);
			webResp = WebHttpAnalyse.analyseQueryBusUserDetailRespData(webData);
		}
		// (2)、查询玩法预测图详情；
		else if (TASK_TAG_QUERY_SHARE_PLAY_WAY_CHART_DETAIL.equals(asyncTask.getTag())) {
			String webData = WebHttpReq.sendPostWebReq(url, paramMap);
			webResp = WebHttpAnalyse.analyseQuerySharePlayWayChartDetailRespData(webData);
		}
		return webResp;
	}

	@Override
	public void onTaskFinished(WebAsyncTask asyncTask, Object result) {
		// (1)、查询最新客户资料；
		if (TASK_TAG_QUERY_BUS_USER_DETAIL.equals(asyncTask.getTag())) {
			queryBusUserDetailComplete(result);
		}
		// (2)、查询玩法预测图详情完成；
		else if (TASK_TAG_QUERY_SHARE_PLAY_WAY_CHART_DETAIL.equals(asyncTask.getTag())) {
			querySharePlayWayChartDetailComplete(result);
		}
	}
	
}
