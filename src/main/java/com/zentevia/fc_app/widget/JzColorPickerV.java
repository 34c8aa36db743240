/*
 * Draws a saturation/value square beside a vertical hue strip, and turns touches on either one
 * into an opaque colour. The colour is kept only as three floats (hue, sat, val): setColor and
 * touches write them, onDraw reads them to place the trackers, and obtainColor turns them back
 * into a colour for the listener. onSizeChanged lays out both rectangles and builds the two
 * gradients that depend on size, so onDraw draws nothing until a size is set. A gesture picks its
 * panel on ACTION_DOWN and keeps it until UP or CANCEL, even if the finger leaves that panel.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色器：左侧为饱和度/明度面板，右侧为色相条，触摸选取颜色（不含透明度）
 */
public class JzColorPickerV extends View {
	/** 色相条宽度 dp*/
	private static final float HUE_PANEL_WIDTH = 30f;
	/** 两个面板之间的间距 dp*/
	private static final float PANEL_SPACING = 10f;
	/** 饱和度/明度面板圆形指示器半径 dp*/
	private static final float SV_TRACKER_RADIUS = 5f;
	/** 色相条矩形指示器超出色相条的距离 dp*/
	private static final float HUE_TRACKER_OFFSET = 2f;
	/** 未限制大小时的默认宽度 dp*/
	private static final float DEFAULT_WIDTH = 260f;

	/** 当前触摸的面板*/
	private static final int PANEL_NONE = 0;
	/**
	 * Records which panel the current gesture started in; moveTracker changes only the values that
	 * belong to that panel.
	 */
	private static final int PANEL_SV = 1;
	private static final int PANEL_HUE = 2;

	/**
	 * Pixel sizes: initSubV sets each one to its dp constant times the screen density, and until
	 * then they are 0.
	 */
	private float huePanelWidth = 0;
	private float panelSpacing = 0;
	private float svTrackerRadius = 0;
	private float hueTrackerOffset = 0;
	private float defaultWidth = 0;
	/** 面板绘制区域距离View边缘的距离，留给指示器绘制*/
	private float drawingOffset = 0;

	/** 当前颜色：色相 0~360、饱和度 0~1、明度 0~1*/
	private float hue = 0f;
	/**
	 * The start values (hue 0, saturation 0, value 1) give opaque white, with the tracker at the
	 * top-left corner of the square.
	 */
	private float sat = 0f;
	private float val = 1f;

	private Paint svPaint = new Paint();
	private Paint svTrackerPaint = new Paint();
	private Paint huePaint = new Paint();
	private Paint hueTrackerPaint = new Paint();
	private Paint borderPaint = new Paint();

	/** 明度渐变（自上而下白到黑），随面板大小重建*/
	private Shader valShader = null;
	/** 色相渐变，随面板大小重建*/
	private Shader hueShader = null;

	private RectF svRect = new RectF();
	private RectF hueRect = new RectF();
	private RectF hueTrackerRect = new RectF();

	private int touchPanel = PANEL_NONE;

	private OnColorChangedListener onColorChangedListener = null;

	public JzColorPickerV(Context context) {
		this(context, null);
	}

	public JzColorPickerV(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	private void initSubV() {
		float density = getResources().getDisplayMetrics().density;
		huePanelWidth = HUE_PANEL_WIDTH * density;
		panelSpacing = PANEL_SPACING * density;
		svTrackerRadius = SV_TRACKER_RADIUS * density;
		hueTrackerOffset = HUE_TRACKER_OFFSET * density;
		defaultWidth = DEFAULT_WIDTH * density;
		// Margin around both panels so that trackers drawn past a panel edge stay inside the view.
		// With the dp constants the larger value is the 5 dp radius, so the margin is 5 × 1.5 =
		// 7.5 dp.
		drawingOffset = Math.max(svTrackerRadius, hueTrackerOffset) * 1.5f;

		svPaint.setAntiAlias(true);

		svTrackerPaint.setAntiAlias(true);
		svTrackerPaint.setStyle(Paint.Style.STROKE);
		svTrackerPaint.setStrokeWidth(2f * density);

		huePaint.setAntiAlias(true);

		hueTrackerPaint.setAntiAlias(true);
		hueTrackerPaint.setStyle(Paint.Style.STROKE);
		hueTrackerPaint.setStrokeWidth(2f * density);
		hueTrackerPaint.setColor(Color.rgb(0x1c, 0x1c, 0x1c));

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(1f);
		borderPaint.setColor(Color.rgb(0x6e, 0x6e, 0x6e));

		// ComposeShader 由两个同类渐变组成，硬件加速下不能正确绘制，故使用软件绘制
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 面板绘制区域距离View边缘的距离（用于让其它View与面板对齐）
	 * @return 像素值
	 */
	public float getDrawingOffset() {
		return drawingOffset;
	}

	/**
	 * 设置当前颜色
	 * @param color 颜色值（透明度被忽略）
	 * @param callback 是否回调OnColorChangedListener
	 */
	public void setColor(int color, boolean callback) {
		// Alpha is lost here because only hue, saturation and value are kept; obtainColor always
		// rebuilds the colour with alpha 0xff.
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hue = hsv[0];
		sat = hsv[1];
		val = hsv[2];
		// The listener is told only when callback is true, so a caller can set the colour without
		// being called back.
		if (callback && onColorChangedListener != null) {
			onColorChangedListener.onColorChanged(obtainColor());
		}
		invalidate();
	}

	/**
	 * 当前颜色（不透明）
	 */
	private int obtainColor() {
		return Color.HSVToColor(0xff, new float[]{hue, sat, val});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// 饱和度/明度面板为正方形：高度 = 宽度 - 间距 - 色相条宽度（再加上下与左右内边距之差）
		float extraW = panelSpacing + huePanelWidth + getPaddingLeft() + getPaddingRight();
		float extraH = getPaddingTop() + getPaddingBottom();

		int width;
		int height;
		// When both sides are fixed, the square may come out as a rectangle; drawing scales to
		// whatever size svRect gets.
		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
			width = widthSize;
			height = heightSize;
		} else {
			// An UNSPECIFIED width falls back to the 260 dp default; an AT_MOST or EXACTLY width
			// takes the full offered size.
			width = widthMode == MeasureSpec.UNSPECIFIED ? (int) defaultWidth : widthSize;
			height = (int) (width - extraW + extraH);
			// If the derived height is larger than a limited height, the height wins, and unless
			// the width is EXACTLY the width shrinks so the panel stays square.
			if (heightMode != MeasureSpec.UNSPECIFIED && height > heightSize) {
				// 高度不够时以高度为准缩小宽度
				height = heightSize;
				if (widthMode != MeasureSpec.EXACTLY) {
					width = (int) (height - extraH + extraW);
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Both panels share the same top and bottom and are inset by padding plus drawingOffset.
		// The hue strip sits at the right edge, and the square takes what is left after the gap.
		float left = drawingOffset + getPaddingLeft();
		float top = drawingOffset + getPaddingTop();
		float right = w - drawingOffset - getPaddingRight();
		float bottom = h - drawingOffset - getPaddingBottom();

		hueRect.set(right - huePanelWidth, top, right, bottom);
		svRect.set(left, top, hueRect.left - panelSpacing, bottom);

		// valShader depends only on svRect, so it is built once per size here; the saturation
		// gradient depends on hue and is built on every draw.
		valShader = new LinearGradient(svRect.left, svRect.top, svRect.left, svRect.bottom,
				Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);

		// 色相自上而下由360递减到0
		int[] hueColors = new int[7];
		for (int i = 0; i < hueColors.length; i++) {
			// Seven stops at 360, 300, … 0 degrees. Since 360 and 0 are the same red, the strip is
			// red at both ends, which matches hue = 360 - fraction × 360 in moveTracker.
			hueColors[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
		}
		hueShader = new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom,
				hueColors, null, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skips drawing before onSizeChanged has run, or when padding leaves no room. This avoids
		// a null shader and zero-size gradients.
		if (svRect.width() <= 0 || svRect.height() <= 0 || valShader == null) {
			return;
		}
		drawSVPanel(canvas);
		drawHuePanel(canvas);
	}

	/**
	 * 绘制饱和度/明度面板：横向白色到纯色相，纵向乘以白到黑
	 */
	private void drawSVPanel(Canvas canvas) {
		int hueColor = Color.HSVToColor(new float[]{hue, 1f, 1f});
		Shader satShader = new LinearGradient(svRect.left, svRect.top, svRect.right, svRect.top,
				Color.WHITE, hueColor, Shader.TileMode.CLAMP);
		// MULTIPLY combines white-to-black (vertical) with white-to-hue (horizontal). The
		// top-right corner is the pure hue, the left edge runs from white to black, and the bottom
		// row is black.
		svPaint.setShader(new ComposeShader(valShader, satShader, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(svRect, svPaint);
		// The 1 px border is drawn one pixel outside the panel so it does not cover the edge of
		// the gradient.
		canvas.drawRect(svRect.left - 1, svRect.top - 1, svRect.right + 1, svRect.bottom + 1, borderPaint);

		// sat 0..1 maps left to right and val 1..0 maps top to bottom. For example, sat 0.5 and
		// val 0.25 on a 200 px square land 100 px right of and 150 px below the top-left corner.
		float x = svRect.left + sat * svRect.width();
		float y = svRect.top + (1f - val) * svRect.height();
		// 黑白两圈，浅色与深色背景上都能看清
		svTrackerPaint.setColor(Color.BLACK);
		// The black ring sits outside the radius and the white ring inside it, each shifted by
		// half the stroke width, so the two rings touch without overlapping.
		canvas.drawCircle(x, y, svTrackerRadius + svTrackerPaint.getStrokeWidth() / 2, svTrackerPaint);
		svTrackerPaint.setColor(Color.WHITE);
		canvas.drawCircle(x, y, svTrackerRadius - svTrackerPaint.getStrokeWidth() / 2, svTrackerPaint);
	}

	/**
	 * 绘制色相条
	 */
	private void drawHuePanel(Canvas canvas) {
		huePaint.setShader(hueShader);
		canvas.drawRect(hueRect, huePaint);
		canvas.drawRect(hueRect.left - 1, hueRect.top - 1, hueRect.right + 1, hueRect.bottom + 1, borderPaint);

		// Hue 360 sits at the top of the strip and 0 at the bottom; hue 180 lands in the middle.
		float y = hueRect.top + (1f - hue / 360f) * hueRect.height();
		// The tracker is 4 × hueTrackerOffset tall and reaches hueTrackerOffset past each side of
		// the strip.
		float halfHeight = hueTrackerOffset * 2;
		hueTrackerRect.set(hueRect.left - hueTrackerOffset, y - halfHeight,
				hueRect.right + hueTrackerOffset, y + halfHeight);
		canvas.drawRect(hueTrackerRect, hueTrackerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			// The enlarged touch areas of the two panels overlap inside the gap (2 × 7.5 dp is
			// more than 10 dp). svRect is tested first, so the square wins there.
			case MotionEvent.ACTION_DOWN:
				// 面板边缘的指示器区域同样可以点中
				if (contains(svRect, x, y)) {
					touchPanel = PANEL_SV;
				} else if (contains(hueRect, x, y)) {
					touchPanel = PANEL_HUE;
				} else {
					touchPanel = PANEL_NONE;
					return super.onTouchEvent(event);
				}
				// Once a panel is hit, the parent may not intercept the rest of the gesture, so a
				// scrolling container cannot take over the drag.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				moveTracker(x, y);
				return true;
			case MotionEvent.ACTION_MOVE:
				// Moves outside the panel are still applied; clamp pins the value to the nearest
				// edge.
				if (touchPanel != PANEL_NONE) {
					moveTracker(x, y);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Ending a gesture sends no final callback, because the last MOVE has already
				// reported the colour.
				if (touchPanel != PANEL_NONE) {
					touchPanel = PANEL_NONE;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 点是否在面板内（含指示器可超出的边缘）
	 */
	private boolean contains(RectF rect, float x, float y) {
		return x >= rect.left - drawingOffset && x <= rect.right + drawingOffset
				&& y >= rect.top - drawingOffset && y <= rect.bottom + drawingOffset;
	}

	/**
	 * 根据触摸点更新颜色并通知监听器
	 */
	private void moveTracker(float x, float y) {
		if (touchPanel == PANEL_SV) {
			// A zero width gives infinity or NaN. clamp turns positive infinity into 1, and
			// negative infinity or NaN into 0.
			sat = clamp((x - svRect.left) / svRect.width());
			val = 1f - clamp((y - svRect.top) / svRect.height());
		} else if (touchPanel == PANEL_HUE) {
			// For example, a touch a quarter of the way down the strip gives hue 360 - 0.25 × 360
			// = 270.
			hue = 360f - clamp((y - hueRect.top) / hueRect.height()) * 360f;
		} else {
			return;
		}
		// Every move notifies the listener, even when the clamped values did not change.
		if (onColorChangedListener != null) {
			onColorChangedListener.onColorChanged(obtainColor());
		}
		invalidate();
	}

	private float clamp(float value) {
		// NaN is tested explicitly because every comparison with NaN is false, so it would
		// otherwise pass through unchanged.
		if (Float.isNaN(value) || value < 0f) {
			return 0f;
		}
		return value > 1f ? 1f : value;
	}

	/**
	 * 设置颜色改变监听
	 * @param onColorChangedListener
	 */
	public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
		this.onColorChangedListener = onColorChangedListener;
	}

	/**
	 * 颜色改变监听
	 */
	public interface OnColorChangedListener {
		/**
		 * 颜色改变（用户触摸或setColor要求回调时）
		 * @param color 不透明的颜色值
		 */
		public void onColorChanged(int color);
	}
}
