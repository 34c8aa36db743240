/*
 * Builds a title bar inside this LinearLayout from an inflated layout: a centred text and image, a
 * left and a right button, and a bottom line. Both constructors first find the child views, then
 * make this view the click handler of the two buttons. onClick maps the clicked id to
 * onLeftBtnClick or onRightBtnClick of the single registered OnTitleVClickListener. The remaining
 * public methods change the text, visibility, colours or right-button icon of those children and
 * can be called any time after construction.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.tools.ToolsContext;

/**
 * APP标题View
 */
public class JzAppTitleV extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Filled once by initSubV from the inflated layout; most setters below skip their change when
	 * a field is null.
	 */
	private TextView centerTV = null;
	private ImageView centerIV = null;
	private RelativeLayout titleRL = null;
	private TextView leftBtn = null;
	private TextView rightBtn = null;
	private View bottomLineV = null;
	
	/**
	 * The only receiver of button clicks; while it is null, clicks are dropped.
	 */
	private OnTitleVClickListener onTitleVClickListener = null;

	public JzAppTitleV(Context context) {
		super(context);
		// Order matters: setListener calls the buttons without a null check, so initSubV must find
		// them first.
		initSubV();
		setListener();
	}
	
	public JzAppTitleV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
		setListener();
	}
	
	/**
	 * 初始化子View
	 */
	private void initSubV() {
		// Passing this as root attaches the layout's views as children of this bar and returns the
		// bar itself, so the lookups search the inflated views.
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_app_title, this);
		titleRL = (RelativeLayout)titleView.findViewById(R.id.v_jz_app_title_rl);
		leftBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_left_btn);
		rightBtn = (TextView)titleView.findViewById(R.id.v_jz_app_title_right_btn);
		centerTV = (TextView)titleView.findViewById(R.id.v_jz_app_title_center_tv);
		centerIV = (ImageView)titleView.findViewById(R.id.v_jz_app_title_center_iv);
		bottomLineV = titleView.findViewById(R.id.v_jz_app_title_bottom_line_v);
	}
	
	/**
	 * 监听器设置
	 */
	public void setListener() {
		// Both buttons share one handler; onClick tells them apart by view id.
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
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
	 * 隐藏主界面左侧返回按钮
	 */
	public void hideLeftBtn() {
		if (leftBtn != null) {
			// GONE, unlike the INVISIBLE used for the bottom line, also gives up the button's
			// space in the layout.
			leftBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏主界面右侧按钮
	 */
	public void hideRightBtn() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示主界面右侧按钮
	 */
	public void showRightBtn() {
		if (rightBtn != null) {
			rightBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sets both labels in one call without touching visibility, so a hidden right button stays
	 * hidden until showRightBtn or setRightBtnText.
	 */
	public void setBtnText(String leftText,String rightText) {
		if (leftBtn != null) {
			leftBtn.setText(leftText);
		}
		if (rightBtn != null) {
			rightBtn.setText(rightText);
		}
	}
	
	/**
	 * Same as the String form, but each argument must be a string resource id.
	 */
	public void setBtnText(int leftResid,int rightResid) {
		if (leftBtn != null) {
			leftBtn.setText(leftResid);
		}
		if (rightBtn != null) {
			rightBtn.setText(rightResid);
		}
	}
	
	/**
	 * 隐藏底部横线
	 */
	public void hideBottomLineV() {
		if (bottomLineV != null) {
			// INVISIBLE keeps the line's height in the layout, so the bar's size does not change.
			bottomLineV.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置白色样式
	 */
	public void setWhiteStyle() {
		// Needs titleRL, centerTV and leftBtn to have been found, since they are used directly;
		// the background comes from a colour resource and the title turns black (0,0,0); both
		// styles also empty the left button's text.
		titleRL.setBackgroundColor(getResources().getColor(R.color.color_bg_app_title_white));
		centerTV.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		leftBtn.setText("");
	}
	
	/**
	 * 设置阿尔法样式
	 */
	public void setAlphaStyle() {
		titleRL.setBackgroundColor(getResources().getColor(R.color.color_bg_app_title_alpha));
		// Mirror of setWhiteStyle, with a white title (255,255,255) on the alpha background
		// colour.
		centerTV.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		leftBtn.setText("");
	}
	
	/**
	 * 隐藏中间图标
	 */
	public void hideCenterImg() {
		if (centerIV != null) {
			centerIV.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏中间文字
	 */
	public void hideCenterText() {
		if (centerTV != null) {
			centerTV.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Routes by the clicked view's id; only the two buttons register this handler, so the
		// default branch does nothing for them.
		switch (v.getId()) {
		case R.id.v_jz_app_title_left_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onLeftBtnClick(this);
			}
			break;
		case R.id.v_jz_app_title_right_btn:
			if (onTitleVClickListener != null) {
				onTitleVClickListener.onRightBtnClick(this);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置右侧按钮的图片资源
	 * @param resid
	 */
	public void setRightBtnImgRes(int resid) {
		if (rightBtn != null) {
			// setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with the
			// bounds already on the drawable, so a square is set first whose side is the value
			// ToolsContext.dip2px returns for 24.0F.
			Drawable drawable = getResources().getDrawable(resid);
			int size = ToolsContext.dip2px(getContext(), 24.0F);
			drawable.setBounds(new Rect(0, 0, size, size));
			// Replaces any earlier label with a single space so the old text does not sit beside
			// the icon, which goes at the right end; the button is then made visible.
			rightBtn.setText(" ");
			rightBtn.setCompoundDrawables(null, null, drawable, null);
			rightBtn.setVisibility(View.VISIBLE);
		}
	}

	public void setRightBtnText(String text) {
		if (rightBtn != null) {
			// Also makes the button visible, which undoes hideRightBtn; an icon set earlier by
			// setRightBtnImgRes is left in place.
			rightBtn.setText(text);
			rightBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 点击事件监听器
	 */
	public interface OnTitleVClickListener {
		public void onLeftBtnClick(JzAppTitleV jzAppTitleV);
		public void onRightBtnClick(JzAppTitleV jzAppTitleV);
	}
	
	/**
	 * 设置点击事件监听器
	 * @param onTitleVClickListener
	 */
	public void setOnTitleVClickListener(OnTitleVClickListener onTitleVClickListener) {
		// Replaces any earlier listener; passing null stops clicks from being reported.
		this.onTitleVClickListener = onTitleVClickListener;
	}
}
