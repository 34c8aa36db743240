/*
 * A ViewPager that stops its parent from intercepting touches from ACTION_DOWN on. It hands the
 * gesture back once a move is more vertical than horizontal, and releases it again on UP or
 * CANCEL. downX and downY hold the down point that every move is compared against.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 整体接管横向滑动的ViewPager：横向拖动时不让父容器（下拉刷新、滚动容器）拦截触摸事件
 */
public class JzWholeVP extends ViewPager {

	private float downX = 0;
	private float downY = 0;

	public JzWholeVP(Context context) {
		this(context, null);
	}

	public JzWholeVP(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// 先接管，等判断出滑动方向后再决定
				requestParentDisallowIntercept(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// 纵向滑动交还给父容器
				if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
					requestParentDisallowIntercept(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				requestParentDisallowIntercept(false);
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void requestParentDisallowIntercept(boolean disallow) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
