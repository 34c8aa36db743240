/*
 * Builds toasts from a custom layout holding a message and an icon, shown centred horizontally 250
 * px above the bottom edge. The static makeText overloads hide the Toast ones, so calls made
 * through this class get the custom view. setText writes into that layout's text view.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevia.fc_app.R;

/**
 * 获取警告toast
 * @see Toast
 * */
public class JzToast extends Toast {

	/**
	 * Always null here, so each toast view is inflated as a fresh root without being attached to a
	 * parent.
	 */
	private static ViewGroup parentVG = null;
	
	public static Toast makeText(Context context, int resId,
			int duration) throws Resources.NotFoundException {
		return makeJzToast(context, resId, duration);
	}

	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		return makeJzToast(context, text, duration);
	}

	public JzToast(Context context) {
		super(context);
	}

	public static JzToast makeJzToast(Context context, CharSequence text,
			int duration) {
		JzToast result = new JzToast(context);
		View v = LayoutInflater.from(context).inflate(R.layout.v_jz_toast, parentVG);
		TextView tv = (TextView) v.findViewById(R.id.v_jz_toast_msg_tv);
		tv.setText(text);
		result.setView(v);
		result.setDuration(duration);
		result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,0, 250);
		return result;
	}

	public static JzToast makeJzToast(Context context, int resId,
			int duration) throws Resources.NotFoundException {
		// getText throws Resources.NotFoundException for an unknown id, before any toast is
		// created.
		return makeJzToast(context, context.getResources().getText(resId),
				duration);
	}

	public void setIcon(int resid) {
		if (null != getView()) {
			ImageView iv = (ImageView) getView()
					.findViewById(R.id.v_jz_toast_iv);
			if (null != iv) {
				iv.setImageResource(resid);
			}
		}
	}

	/**
	 * 设置文本信息
	 * */
	@Override
	public void setText(CharSequence s) {
		// Does nothing until a view is set; every toast built by makeJzToast already has one.
		if (null != getView()) {
			TextView tv = (TextView) getView().findViewById(
					R.id.v_jz_toast_msg_tv);
			if (null != tv) {
				tv.setText(s);
			}
		}
	}

}
