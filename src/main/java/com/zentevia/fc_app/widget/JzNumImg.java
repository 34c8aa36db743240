/*
 * Composite view showing an image, an optional title and a numeric badge attached at the top right
 * of the image's frame. Counts set through either setNum overload are clamped at zero, and a zero
 * count hides the badge.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 计数图片标识
 * */
public class JzNumImg extends RelativeLayout {
	private ImageView bgIV = null;

	private FrameLayout parentL = null;
	private JzNumBadge badge = null;

	private TextView titleTV = null;

	public JzNumImg(final Context context) {
		this(context, null);
	}

	public JzNumImg(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	private void initSubV() {
		View numberImageLayout = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_num_img, this);
		parentL = (FrameLayout) numberImageLayout.findViewById(R.id.v_jz_num_img_parent_l);
		bgIV = (ImageView) numberImageLayout.findViewById(R.id.v_jz_num_img_iv);
		titleTV = (TextView) numberImageLayout.findViewById(R.id.v_jz_num_img_title_tv);
		// The badge is given the frame layout from the inflated layout to attach to, and is placed
		// at the top right before any count is set.
		badge = new JzNumBadge(getContext(), parentL);
		badge.setBadgePosition(JzNumBadge.POSITION_TOP_RIGHT);
		setListener();
	}

	public void setBadgePositionTopRight() {
		if (null != badge) {
			badge.setBadgePosition(JzNumBadge.POSITION_TOP_RIGHT);
		}
	}

	private void setListener() {
	}

	public void setNum(int num) {
		if (null != badge) {
			// Negative counts show as 0. For example, -3 sets the text "0" and hides the badge,
			// while 5 sets "5" and shows it.
			if (num < 0) {
				num = 0;
			}
			badge.setText(String.valueOf(num));
			if (num <= 0) {
				badge.hide();
			} else {
				badge.show();
			}
		}
	}

	public void setNum(String num) {
		if (null != badge) {
			int n = -1;
			// Any text that does not parse, including null, leaves n at -1, so "abc" ends up as a
			// hidden badge with the text "0".
			try {
				n = Integer.parseInt(num);
			} catch (Exception e) {
			}
			if (n < 0) {
				n = 0;
			}
			badge.setText(String.valueOf(n));
			if (n <= 0) {
				badge.hide();
			} else {
				badge.show();
			}
		}
	}

	public int getNum() {
		return 0;
	}

	public void setImgBgRes(final int resid) {
		if (null != bgIV) {
			bgIV.setBackgroundResource(resid);
		}
	}

	public void setImgSrcRes(final int resId) {
		if (null != bgIV) {
			bgIV.setImageResource(resId);
		}
	}

	public void setTitleRes(final int resid) {
		if (null != titleTV) {
			titleTV.setText(resid);
			titleTV.setVisibility(VISIBLE);
		}
	}

	public void setTitleText(final String text) {
		if (null != titleTV) {
			titleTV.setText(text);
			titleTV.setVisibility(VISIBLE);
		}
	}

	public void hideTitleText() {
		if (null != titleTV) {
			titleTV.setVisibility(GONE);
		}
	}

	public void showSelectedTitleColor() {
		if (null != titleTV) {
			// Selected and unselected titles differ only in text color.
			titleTV.setTextColor(Color.rgb(0x41, 0xC7, 0xF9));
		}
	}

	public void showUnSelectedTitleColor() {
		if (null != titleTV) {
			titleTV.setTextColor(Color.rgb(0x92, 0x92, 0x92));
		}
	}
}
