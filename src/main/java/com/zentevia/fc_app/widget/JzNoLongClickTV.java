/*
 * TextView whose long press is reported as handled without calling the superclass, so no
 * long-click listener or default long-press action runs.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 无长按响应的TextView<br>
 * 继承于{@link TextView}
 */
public class JzNoLongClickTV extends TextView {

	public JzNoLongClickTV(final Context context) {
		super(context);
	}
	
	public JzNoLongClickTV(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean performLongClick() {
		return true;
	}
	
}
