/*
 * A small TextView badge that adds itself on top of a FrameLayout's children and pins itself to a
 * corner or the centre through the gravity of its FrameLayout.LayoutParams. It starts hidden, and
 * callers set the text and then call show or hide. The position can change at any time, but
 * applyBadgePosition acts only once the badge has FrameLayout layout params, which the
 * constructor's addView gives it.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：加入到目标FrameLayout中，显示在其某个角上
 */
public class JzNumBadge extends TextView {
	/**
	 * 角标位置
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/** 角标背景颜色*/
	private static final int BADGE_COLOR = Color.rgb(0xf2, 0x3c, 0x3c);

	/**
	 * Default position. Any value that is not one of the POSITION_ constants also maps to
	 * top-right.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;

	/**
	 * @param context
	 * @param target 角标所在的FrameLayout，角标加在其子View之上
	 */
	public JzNumBadge(Context context, FrameLayout target) {
		super(context);
		initSubV();
		if (target != null) {
			// Added last, so it draws above the target's existing children.
			target.addView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Must run after addView; before that, getLayoutParams is not a
			// FrameLayout.LayoutParams and no gravity would be set.
			applyBadgePosition();
		}
	}

	private void initSubV() {
		float density = getResources().getDisplayMetrics().density;
		int paddingH = (int) (5 * density);
		int paddingV = (int) (1 * density);
		float radius = 10 * density;

		// 圆角红底白字
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(
				new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
		bg.getPaint().setColor(BADGE_COLOR);
		setBackgroundDrawable(bg);

		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		// A minimum width of 18 dp keeps a one-digit badge from shrinking to the width of the
		// digit.
		setMinWidth((int) (18 * density));
		setPadding(paddingH, paddingV, paddingH, paddingV);

		// 未设置数字前不显示
		setVisibility(GONE);
	}

	/**
	 * 设置角标位置
	 * @param position POSITION_*
	 */
	public void setBadgePosition(int position) {
		this.badgePosition = position;
		applyBadgePosition();
	}

	private void applyBadgePosition() {
		// A badge built with a null target has no layout params, so for it setBadgePosition only
		// stores the value.
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
			switch (badgePosition) {
				case POSITION_TOP_LEFT:
					lp.gravity = Gravity.LEFT | Gravity.TOP;
					break;
				case POSITION_BOTTOM_LEFT:
					lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
					break;
				case POSITION_BOTTOM_RIGHT:
					lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
					break;
				case POSITION_CENTER:
					lp.gravity = Gravity.CENTER;
					break;
				case POSITION_TOP_RIGHT:
				default:
					lp.gravity = Gravity.RIGHT | Gravity.TOP;
					break;
			}
			// Setting the params again requests a new layout, which makes the gravity change take
			// effect.
			setLayoutParams(lp);
		}
	}

	/**
	 * 显示角标
	 */
	public void show() {
		setVisibility(VISIBLE);
	}

	/**
	 * 隐藏角标
	 */
	public void hide() {
		setVisibility(GONE);
	}
}
