/*
 * Builds a dialog with no title from the v_jz_loading_dialog layout and a transparent window, so
 * only the layout's own background shows. Its image keeps spinning while the dialog is started.
 * The constructor finds the views before calling setText, so the message and its visibility are
 * set at once; onStart and onStop start and clear the endless rotation.
 */
package com.zentevia.fc_app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 加载进度对话框
 */
public class JzLoadingDialog extends Dialog {

	/** 加载图片转一圈的时间 ms*/
	private static final long ROTATE_DURATION = 1000;

	private ImageView loadingIV = null;
	private TextView msgTV = null;

	public JzLoadingDialog(Context context, String text) {
		super(context);
		initSubV();
		setText(text);
	}

	/**
	 * 初始化子View
	 */
	private void initSubV() {
		// 无标题，窗口背景透明，由布局自身的背景显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v_jz_loading_dialog);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);

		loadingIV = (ImageView) findViewById(R.id.v_jz_loading_dialog_iv);
		msgTV = (TextView) findViewById(R.id.v_jz_loading_dialog_msg_tv);
	}

	/**
	 * 设置提示文字，为空时隐藏文字
	 * @param text
	 */
	public void setText(String text) {
		if (msgTV != null) {
			msgTV.setText(text);
			// Null or empty text hides the TextView with GONE, so the layout closes up around the
			// image.
			msgTV.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 显示时加载图片开始旋转
		if (loadingIV != null) {
			// The pivot is at the centre of the image (0.5 of its own size), so it spins in place.
			// The linear interpolator keeps the speed even across repeats.
			RotateAnimation rotate = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(ROTATE_DURATION);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			loadingIV.startAnimation(rotate);
		}
	}

	@Override
	protected void onStop() {
		if (loadingIV != null) {
			// Clearing the animation on stop keeps the endless rotation from running while the
			// dialog is hidden; onStart builds a new one next time.
			loadingIV.clearAnimation();
		}
		super.onStop();
	}
}
