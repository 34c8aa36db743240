/*
 * Builds a second title bar inside this LinearLayout: a clickable centred title, an option button
 * with a tip variant that can replace it, and forecast, census and query buttons. Construction
 * finds the children, then registers this view as the click handler of six of them. onClick maps
 * each id to a method of the single registered OnTitleVClickListener. showTip and hideTip swap
 * which of the two option buttons is visible. Clicking the tip variant hides it again before
 * reporting an ordinary option click.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.tools.ToolsContext;

/**
 * APP标题View
 */
public class JzAppTitleVSp extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Filled once by initSubV; setListener needs all six clickable views to be present.
	 */
	private TextView centerTV = null;
	private TextView optionBtn = null;
	private TextView optionTipBtn = null;
	private TextView forecastBtn = null;
	private TextView censusBtn = null;
	private TextView queryBtn = null;
	private View bottomLineV = null;
	
	private OnTitleVClickListener onTitleVClickListener = null;

	public JzAppTitleVSp(Context context) {
		super(context);
		initSubV();
		// Children must be found before setListener, which calls setOnClickListener on each field
		// without a null check.
		setListener();
	}
	
	public JzAppTitleVSp(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
		setListener();
	}
	
	/**
	 * 初始化子View
	 */
	private void initSubV() {
		// Inflating with this as root makes the layout's views children of this bar and returns
		// the bar, so the lookups search them.
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_app_title_sp, this);
		optionBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_option_btn);
		optionTipBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_option_tip_btn);
		forecastBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_forecast_btn);
		censusBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_census_btn);
		queryBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_query_btn);
		centerTV = (TextView)titleView.findViewById(R.id.v_jz_app_title_sp_center_tv);
		bottomLineV = titleView.findViewById(R.id.v_jz_app_title_sp_bottom_line_v);
	}
	
	/**
	 * 监听器设置
	 */
	public void setListener() {
		optionBtn.setOnClickListener(this);
		optionTipBtn.setOnClickListener(this);
		forecastBtn.setOnClickListener(this);
		censusBtn.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		// The title text is clickable as well; its click is reported as onTitleClick.
		centerTV.setOnClickListener(this);
	}
	
	/**
	 * 设置标题文字内容
	 * @param text
	 */
	public void setTitleText(String text) {
		if (centerTV != null) {
			centerTV.setText(text);
		}
	}
	
	/**
	 * 设置标题文字内容
	 * @param textResid
	 */
	public void setTitleText(int textResid) {
		if (centerTV != null) {
			centerTV.setText(textResid);
		}
	}
	
	/**
	 * 设置预测按钮文字内容
	 * @param text
	 */
	public void setForecastBtnText(String text) {
		// Only the label changes; a click on the forecast button still reports onForecastBtnClick.
		if (forecastBtn != null) {
			forecastBtn.setText(text);
		}
	}
	
	/**
	 * 隐藏底部横线
	 */
	public void hideBottomLineV() {
		if (bottomLineV != null) {
			// INVISIBLE keeps the line's space, so the bar's height stays the same.
			bottomLineV.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 显示提示
	 */
	public void showTip() {
		// INVISIBLE rather than GONE keeps the space of both option buttons, so swapping them does
		// not move neighbouring views.
		if (optionBtn != null) {
			optionBtn.setVisibility(View.INVISIBLE);
		}
		if (optionTipBtn != null) {
			optionTipBtn.setVisibility(View.VISIBLE);
		}
		if (getContext() != null) {
			// Calls ToolsContext.vibrate with 2000L each time showTip runs, even when the tip is
			// already showing.
			ToolsContext.vibrate(getContext(), 2000L);
		}
	}
	
	/**
	 * 隐藏提示
	 */
	public void hideTip() {
		// Reverse of showTip, without vibration; when no tip is showing, the plain option button
		// simply stays visible.
		if (optionBtn != null) {
			optionBtn.setVisibility(View.VISIBLE);
		}
		if (optionTipBtn != null) {
			optionTipBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Routes by view id to one callback each; with no listener set, a click does nothing
		// except hideTip for the tip button.
		switch (v.getId()) {
		case R.id.v_jz_app_title_sp_option_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onOptionBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_sp_option_tip_btn:
			// The tip is cleared first, so the listener already sees the plain option button
			// restored; both option variants report the same onOptionBtnClick.
			hideTip();
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onOptionBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_sp_forecast_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onForecastBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_sp_census_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onCensusBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_sp_query_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onQueryBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_sp_center_tv:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onTitleClick(this);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击事件监听器
	 */
	public interface OnTitleVClickListener {
		void onOptionBtnClick(JzAppTitleVSp jzAppTitleV);
		void onForecastBtnClick(JzAppTitleVSp jzAppTitleV);
		void onCensusBtnClick(JzAppTitleVSp jzAppTitleV);
		void onQueryBtnClick(JzAppTitleVSp jzAppTitleV);
		void onTitleClick(JzAppTitleVSp jzAppTitleV);
	}
	
	/**
	 * 设置点击事件监听器
	 * @param onTitleVClickListener
	 */
	public void setOnTitleVClickListener(OnTitleVClickListener onTitleVClickListener) {
		// Replaces any earlier listener; null drops all callbacks.
		this.onTitleVClickListener = onTitleVClickListener;
	}
}
