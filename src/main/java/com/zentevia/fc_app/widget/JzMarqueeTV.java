/*
 * TextView that always reports itself selected, so marquee-ellipsized text keeps scrolling without
 * needing focus or selection.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView<br>
 * 继承于{@link TextView}
 */
public class JzMarqueeTV extends TextView {

	public JzMarqueeTV(final Context context) {
		this(context, null);

	}

	public JzMarqueeTV(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isSelected() {
		return true;
	}
	
}
