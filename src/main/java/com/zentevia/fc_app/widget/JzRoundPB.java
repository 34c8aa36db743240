/*
 * Draws a ring gauge: a grey background arc, a progress arc covering the value's share of the
 * range between minimum and maximum, the value with its suffix centred, and a unit line below it.
 * Setting a value clamps it to the range and animates it up from the minimum over 1200 ms. Each
 * frame recolors the arc and text by the band the value falls in. The view is made square from its
 * width, and the arc bounds follow from the width and padding.
 */
package com.zentevia.fc_app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zentevia.fc_app.tools.ToolsContext;

public class JzRoundPB extends View {

	private String titleUnit = "";
	private String unit = "";

	/**
	 * Band colors for low, middle and high values. They are public so callers can change them
	 * before the next animation, which reads them on each frame.
	 */
	public int pColorLow = Color.parseColor("#fbd229");
	public int pColorMiddle = Color.parseColor("#0088ff");
	public int pColorHigh = Color.parseColor("#ff6b6b");
	
	private int minValue = STATIC_MIN_VALUE;
	private int maxValue = STATIC_MAX_VALUE;
	private int currentValue = STATIC_CURRENT_VALUE;
	private int lowMidValue = STATIC_LOW_MID_VALUE;
	private int midHighValue = STATIC_MID_HIGH_VALUE;

	private int progressColor = pColorLow;
	private Paint progressP = new Paint();
	private Paint bgP = new Paint();
	private Paint valueP = new Paint();
	private Paint unitP = new Paint();

	private int bgColor = Color.rgb(199, 199, 199);

	/**
	 * Angles are in degrees, as Canvas.drawArc takes them; the default full sweep draws a complete
	 * ring starting at 160.
	 */
	private float startAngle = 160;
	private float sweepAngle = 360;

	private RectF oval = new RectF();

	private ValueAnimator valueAnimator = null;

	/**
	 * Text measurements cached for centring in onDraw; they are refreshed whenever the value is
	 * set or animated.
	 */
	private float valueT_w;
	private float valueT_h;
	private float unitT_w;

	private float valueSize = 28;
	private float unitSize = 15;

	public JzRoundPB(final Context context) {
		this(context, null);
	}

	public JzRoundPB(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	/**
	 * 设置参数
	 * 参数：起始角度，扫过角度，最小值，最大值，实时值，低中分界值，中高分界值，数值后缀，单位
	 */
	public void setAllParam(final float startAngle, final float sweepAngle, final int minValue, final int maxValue,
			final int currentValue, final int lowMidValue, final int midHighValue, final String titleUnit,
			final String unit) {
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.currentValue = currentValue;
		this.lowMidValue = lowMidValue;
		this.midHighValue = midHighValue;
		this.titleUnit = titleUnit;
		this.unit = unit;
		// The value was already stored above, but setCurrentVal resets it to the minimum first, so
		// it still animates up from there.
		setCurrentVal(currentValue);
	}

	private void initSubV() {
		final float pw = ToolsContext.dip2px(getContext(), 7.5f);
		progressP.setAntiAlias(true);
		progressP.setStyle(Paint.Style.STROKE);
		progressP.setColor(progressColor);
		progressP.setStrokeCap(Paint.Cap.ROUND);
		progressP.setStrokeWidth(pw);

		bgP.setAntiAlias(true);
		bgP.setStyle(Paint.Style.STROKE);
		bgP.setColor(bgColor);
		bgP.setStrokeCap(Paint.Cap.ROUND);
		bgP.setStrokeWidth(pw);

		valueP.setAntiAlias(true);
		valueP.setColor(progressColor);
		valueP.setStrokeCap(Paint.Cap.ROUND);
		valueP.setTextSize(ToolsContext.dip2px(getContext(), valueSize));

		unitP.setAntiAlias(true);
		unitP.setStrokeCap(Paint.Cap.ROUND);
		unitP.setTextSize(ToolsContext.dip2px(getContext(), unitSize));

		valueT_w = valueP.measureText(new StringBuilder(String.valueOf(currentValue)).append(titleUnit).toString());
		unitT_w = unitP.measureText(this.unit);
		final Paint.FontMetrics fm = valueP.getFontMetrics();
		// top is negative, so this sum is usually negative; onDraw subtracts it from the width
		// before halving, which moves the text baseline down.
		valueT_h = fm.bottom + fm.top;
	}

	/**
	 * 改变颜色
	 */
	public void setProgressColor(final int color) {
		progressColor = color;
		progressP.setColor(progressColor);
		valueP.setColor(progressColor);
		invalidate();
	}

	public void setCurrentVal(int currentValue) {
		// clearVal runs first, so orgValue is always the minimum, and each new value animates up
		// from min rather than from the previous value.
		clearVal();
		final int orgValue = this.currentValue;
		this.currentValue = currentValue;
		// Clamp example: with a range of 0 to 100, 130 becomes 100 and -5 becomes 0.
		if (this.currentValue >= maxValue) {
			this.currentValue = maxValue;
		} else if (this.currentValue <= minValue) {
			this.currentValue = minValue;
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			performAnimate(orgValue, this.currentValue);
		} else {
			valueT_w = valueP.measureText(new StringBuilder(String.valueOf(currentValue)).append(titleUnit).toString());
			unitT_w = unitP.measureText(this.unit);
			invalidate();
		}

	}

	/**
	 * 清除数值
	 */
	private void clearVal() {
		currentValue = minValue;
		valueT_w = valueP.measureText(new StringBuilder(String.valueOf(currentValue)).append(titleUnit).toString());
		unitT_w = null != unit ? unitP.measureText(unit) : 0;
		invalidate();
	}

	/*****************************************************
	 * 动画
	 *****************************************************/
	/**
	 * 执行动画 参数：1.开始值 2.结束值
	 */
	private void performAnimate(final int start, final int end) {

		// A running animation is cancelled first, so only the new one writes the value.
		if (null != valueAnimator) {
			valueAnimator.cancel();
		}
		valueAnimator = ValueAnimator.ofInt(start, end);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animator) {

				JzRoundPB.this.currentValue = (Integer) animator.getAnimatedValue();
				// Band test example: with lowMid 30 and midHigh 70, 30 is low, 31 to 70 is middle
				// and 71 and up is high. A value below 0 matches no branch and keeps the previous
				// colors.
				if (JzRoundPB.this.currentValue >= STATIC_MIN_VALUE && JzRoundPB.this.currentValue <= lowMidValue) {
					progressP.setColor(pColorLow);
					valueP.setColor(pColorLow);
					unitP.setColor(pColorLow);
				} else if (JzRoundPB.this.currentValue > lowMidValue
						&& JzRoundPB.this.currentValue <= midHighValue) {
					progressP.setColor(pColorMiddle);
					valueP.setColor(pColorMiddle);
					unitP.setColor(pColorMiddle);
				} else if (JzRoundPB.this.currentValue > midHighValue) {
					progressP.setColor(pColorHigh);
					valueP.setColor(pColorHigh);
					unitP.setColor(pColorHigh);
				}
				valueT_w = valueP.measureText(new StringBuilder(String.valueOf(JzRoundPB.this.currentValue)).append(titleUnit).toString());
				unitT_w = null != unit ? unitP.measureText(unit) : 0;
				invalidate();
			}
		});
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(1200).start();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(oval, startAngle, sweepAngle, false, bgP);
		// The progress sweep scales with the value's share of the range: min 0, max 100, value 40
		// and sweep 360 give 144 degrees.
		canvas.drawArc(oval, startAngle, sweepAngle * (currentValue - minValue) / (maxValue - minValue), false, progressP);
		// Both coordinates use the width because the view is kept square; x centres the measured
		// text.
		canvas.drawText(new StringBuilder(String.valueOf(currentValue)).append(titleUnit).toString(), (getWidth() - valueT_w) / 2, (getWidth() - valueT_h) / 2, valueP);
		if (null != unit) {
			// The unit line sits a fixed 70 px below the value baseline.
			canvas.drawText(unit, (getWidth() - unitT_w) / 2, (getWidth() - valueT_h) / 2 + 70, unitP);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the height is only bounded, the view re-measures with an exact height equal to its
		// measured width, which gives a square.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			// 修正高度
			final int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightSpec);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		if (w > 0 && h > 0) {
			if (w != oldw || h != oldh) {
				final int left = getPaddingLeft();
				final int right = getPaddingRight();
				final int top = getPaddingTop();
				final int bottom = getPaddingBottom();
				if (null != oval) {
					// The bottom edge also comes from the width, so the arc stays circular even if
					// the height differs.
					oval.set(left, top, w - right, w - bottom);
				}
			}
		}
	}

	/**
	 * With these defaults (range 0 to 100, value 0), every nonzero value falls in the middle band
	 * until thresholds are set.
	 */
	private static final int STATIC_MIN_VALUE = 0;
	private static final int STATIC_MAX_VALUE = 100;
	private static final int STATIC_CURRENT_VALUE = 0;
	private static final int STATIC_LOW_MID_VALUE = 0;
	private static final int STATIC_MID_HIGH_VALUE = 100;
}
