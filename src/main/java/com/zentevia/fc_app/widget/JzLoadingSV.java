/*
 * Pull-to-refresh container. A header view sits above the scrolling child, hidden by a negative
 * top margin equal to its height. When the child is at its top and the finger moves down,
 * onInterceptTouchEvent takes over the gesture. onTouchEvent then moves the header margin by a
 * third of the drag and flips the header between pull and release states as the margin crosses
 * zero. Releasing past zero animates the header to margin 0, marks it refreshing and calls the
 * listener, and headerRefreshComplete later slides it back; setLoadingSVHeader must be called
 * first, since without a header no pull starts.
 */
package com.zentevia.fc_app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * ListView/GridView头下拉刷新
 * */
public class JzLoadingSV extends LinearLayout {
	// in pixels
	private int headerViewHeight = 0;
	// header去掉刷新的高度
	private int refreshHeightLimit = 0;
	// 比例头拉筛的个数比例
	private static final int RATIO = 3;
	// 是否可以继续头拉
	private boolean canHeadPull = true;
	// 开始头拉y ,是view的x y开始拖动头的y坐标
	private float startY = 0;
	// 子控件header
	private JzLoadingSVHeader header = null;
	// 点击屏幕前手指的Y坐标，是view的Y坐标
	private float preY = 0;
	// 数据拉去刷新
	private OnRefreshListener onRefreshListener = null;

	/**
	 * Holds the last header animation so a new one can cancel it before starting.
	 */
	private ValueAnimator valueAnimator = null;

	public JzLoadingSV(final Context context) {
		this(context, null);
	}

	public JzLoadingSV(final Context context, final AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 设置header v
	 * */
	public void setLoadingSVHeader() {
		// Creates the header only once, so repeat calls do nothing. It goes in at index 0, so the
		// scrolling content is expected at index 1, where canScroll looks for it.
		if (null == header) {
			LinearLayout.LayoutParams param = null;
			header = new JzLoadingSVHeader(getContext());
			headerViewHeight = header.getHeaderHeight();
			// A negative margin equal to the header height pulls it fully above the visible area.
			// With a 90 px header the margin is -90, and that value is also where cancelled pulls
			// and completed refreshes return.
			refreshHeightLimit = -headerViewHeight;
			param = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, headerViewHeight);
			param.topMargin = refreshHeightLimit;
			addView(header, 0, param);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembers where the touch began, so the move check can measure how far the finger
			// travelled.
			preY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes over the gesture only when the content is at its top and the finger has moved
			// down at least a ninth of the header height (integer division: height 90 gives 10
			// px). canHeadPull false marks a pull in progress until the next ACTION_UP or ACTION_CANCEL.
			if (canHeadPull && canScroll() && ev.getY() - preY >= headerViewHeight / 9 && null != header) {
				canHeadPull = false;
				startY = ev.getY();
				return true;
			}
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// 动态缩小topmargin直到消失，移动过程中，增加image大小，箭头上翻，直到箭头再次变为下翻的向上的倒三角
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A cancel (an ancestor took the gesture) ends the pull as a release does, but is no click.
			if (event.getAction() == MotionEvent.ACTION_UP) performClick();
			// Only a pull this view intercepted (canHeadPull false) is settled here; a release in
			// the refreshing state leaves the header where it is.
			if ((getHeaderVState() == JzLoadingSVHeader.STATE_LOOSEN_REFRESH || getHeaderVState() == JzLoadingSVHeader.STATE_PULL_CAN_REFRESH)
					&& !canHeadPull) {
				// 如果是下翻状态，处理为缩小topMargin到-num
				if (getHeaderVState() == JzLoadingSVHeader.STATE_PULL_CAN_REFRESH) {
					// ValueAnimator needs API 11, so older systems jump straight to the end
					// margin.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						// 处理header 3.0入,后动画
						performAnimate(getTopMargin(), refreshHeightLimit);
					} else {
						setTopMargin(refreshHeightLimit);
					}
				}
				// 处理到UP状态为：0
				else if (getHeaderVState() == JzLoadingSVHeader.STATE_LOOSEN_REFRESH) {
					// 处理成正在刷新状态
					updateHeaderVByState(JzLoadingSVHeader.STATE_IS_REFRESHING);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						// 处理header 3.0入,后动画
						performAnimate(getTopMargin(), 0);
					} else {
						setTopMargin(0);
					}
					// headerRefreshComplete is the only path out of the refreshing state, so
					// whoever handles this callback must call it when the work is done.
					if (null != onRefreshListener) {
						onRefreshListener.onRefresh(this);
					}
				}
			}
			// Re-arms interception for the next gesture, whatever state the header ended in.
			canHeadPull = true;
			break;
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			final float tempY = event.getY();
			// While the header is refreshing neither state matches, so further drags leave it in
			// place.
			if (getHeaderVState() == JzLoadingSVHeader.STATE_LOOSEN_REFRESH
					|| getHeaderVState() == JzLoadingSVHeader.STATE_PULL_CAN_REFRESH) {
				// The margin moves one pixel per three pixels of drag. With a 90 px header and the
				// finger 150 px below startY, the margin is -90 + 50 = -40; at 270 px it reaches
				// 0, and the state flips to release on the next move.
				if (!canHeadPull) {
					/*---- 处理箭头翻转,可以头拉代表是打开状态------ */
					// 当前是向下的箭头
					if (getHeaderVState() == JzLoadingSVHeader.STATE_LOOSEN_REFRESH) {
						final int headerTopMargin = getTopMargin();
						// The state checks read the margin set by the previous move, so the flip
						// lags the margin by one event.
						if (headerTopMargin < 0) {
							// 移动距离<行高，需要把箭头处理成下翻状态
							updateHeaderVByState(JzLoadingSVHeader.STATE_PULL_CAN_REFRESH);
						}
					}
					// 当前是向上的箭头
					else if (getHeaderVState() == JzLoadingSVHeader.STATE_PULL_CAN_REFRESH) {
						// 如果是向上翻
						final int headerTopMargin = getTopMargin();
						// 向上翻到，topmarin低于0就不在上翻，达到0，把状态处理成下翻
						if (headerTopMargin >= 0) {
							updateHeaderVByState(JzLoadingSVHeader.STATE_LOOSEN_REFRESH);
						}
					}
					/*---- 处理头拉view------- */
					// 处理头拉，向下拉时，
					if (tempY - startY > 0) {
						// 当向下拉时，要把margin+位移/比例
						final int margin = (int) Math.floor((tempY - startY) / (double) JzLoadingSV.RATIO);
						// 处理到负数就是弹回去！！
						setTopMargin(refreshHeightLimit + margin);
					}
					// 处理向上拉时，
					else {
						// 当向上拉时，要把margin-位移/比例
						int margin = (int) Math.floor((tempY - startY) / (double) JzLoadingSV.RATIO);
						// Any upward drag rounds down to a negative number here, so this keeps the
						// header exactly hidden rather than lifting it above its limit.
						if (margin < 0) {
							margin = 0;
						}
						// 这个按道理不会弹到负值，定位最小位置，if(返回原值)
						setTopMargin(refreshHeightLimit + margin);
					}
					/*---- 处理头拉耳的image------- */
					// 控制图像的大小，引导人下拉打开更新
					// 1.正在刷新 2.下拉过程中 3.滑回去的过程中.
					if (null != header) {
						// The image grows as the header is pulled into view; the sizes are worked
						// out in setHeaderImgSize.
						header.setHeaderImgSize(getTopMargin());
					}

				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * 处理topMargin
	 *            参数：topMargin
	 * */
	private void setTopMargin(final int top) {
		// Setting the params back is what requests a new layout; changing the field alone would
		// not be applied.
		if (null != header) {
			LinearLayout.LayoutParams lp;
			lp = (LinearLayout.LayoutParams) header.getLayoutParams();
			lp.topMargin = top;
			header.setLayoutParams(lp);
			header.invalidate();
		}
	}

	/**
	 * 获取topMargin
	 * */
	private int getTopMargin() {
		int topMargin;
		LinearLayout.LayoutParams lp;
		if (null != header) {
			lp = (LinearLayout.LayoutParams) header.getLayoutParams();
			topMargin = lp.topMargin;
		} else {
			topMargin = -1;
		}
		return topMargin;
	}

	/**
	 * 更新header状态
	 * */
	private void updateHeaderVByState(final int state) {
		if (null != header) {
			header.setState(state);
		}
	}

	/**
	 * 获取header状态
	 * */
	private int getHeaderVState() {
		// -1 matches none of the header states, so every state branch is skipped when there is no
		// header.
		return null != header ? header.getState() : -1;
	}

	/**
	 * headerView刷新完Refresh成功
	 * */
	public void headerRefreshComplete() {
		if (null != header) {
			// Setting the pull state also shrinks the header image to zero before the slide back.
			updateHeaderVByState(JzLoadingSVHeader.STATE_PULL_CAN_REFRESH);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				// 处理header 3.0入,后动画
				performAnimate(getTopMargin(), refreshHeightLimit);
			} else {
				setTopMargin(refreshHeightLimit);
			}
		}
	}

	/**
	 * 检测view是否达到最顶部
	 * */
	private boolean canScroll() {
		View childView = null;
		// Index 0 is the header, so the content is the second child; with no second child, only
		// the overridable hook decides.
		if (getChildCount() > 1) {
			childView = this.getChildAt(1);// 获取第2个子控件
			if (childView instanceof AbsListView) {
				final View firstChild = ((AbsListView) childView).getChildAt(0);
				// 列表为空时视为已在顶部
				if (null == firstChild) {
					return true;
				}
				int top = firstChild.getTop();
				int pad = ((AbsListView) childView).getListPaddingTop();
				// A list counts as at the top when item 0 is the first visible one and its top
				// sits within 3 px of the list's top padding. For example, with padding 8 a top of
				// 10 passes and a top of 2 does not.
				return (Math.abs(top - pad) < 3 && ((AbsListView) childView).getFirstVisiblePosition() == 0);
			} else if (childView instanceof ScrollView) {
				return (((ScrollView) childView).getScrollY() == 0);
			}
			// 处理嵌入webview的滚动情况
			else if (childView instanceof WebView) {
				return (((WebView) childView).getScrollY() == 0);
			}
		}
		// Other child types fall through to canScroll(this), which a subclass overrides to report
		// whether its own content is at the top.
		return canScroll(this);
	}

	/**
	 * 检测view，override此接口实现自定义view
	 * */
	public boolean canScroll(final JzLoadingSV jzLoadingSV) {
		// With this default answer of false, pulling never starts for unrecognised content.
		return false;
	}

	/*****************************************************
	 * 接口
	 *****************************************************/
	public interface OnRefreshListener {
		/**
		 * 刷新
		 *            参数：JzLoadingSV
		 * */
		public void onRefresh(final JzLoadingSV jzLoadingSV);
	}

	public void setOnRefreshListener(final OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * 执行动画
	 *            参数：1.开始topMargin 2.结束topMargin
	 * */
	private void performAnimate(final int start, final int end) {
		// Animates the header margin over 400 ms, setting the margin on every frame.
		// A running animation is cancelled first, so only the new one writes the margin.
		if (null != valueAnimator) {
			valueAnimator.cancel();
		}
		valueAnimator = ValueAnimator.ofInt(start, end);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animator) {
				final int currentValue = (Integer) animator.getAnimatedValue();
				setTopMargin(currentValue);
			}
		});
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(400).start();
	}

	/*****************************************************
	 * view
	 *****************************************************/
	/**
	 * JzLoadingSVHeader
	 * */
	private class JzLoadingSVHeader extends RelativeLayout {
		/**
		 * State values kept in state; setState changes the tip text, and only the pull state also
		 * resets the image size.
		 */
		public static final int STATE_PULL_CAN_REFRESH = 102;
		public static final int STATE_LOOSEN_REFRESH = 103;
		public static final int STATE_IS_REFRESHING = 104;

		private ImageView headerIV = null;
		private TextView headerTipTV = null;

		/**
		 * Starts in the pull state, which the container treats as collapsed.
		 */
		private int state = JzLoadingSVHeader.STATE_PULL_CAN_REFRESH;
		private int headerVHeight = 0;
		private int headerIVMargin = 0;

		public JzLoadingSVHeader(final Context context) {
			this(context, null);
		}

		public JzLoadingSVHeader(final Context context, final AttributeSet attrs) {
			super(context, attrs);
			initSubV();
			setListener();
		}

		public int getHeaderHeight() {
			return headerVHeight;
		}

		/**
		 * 设置状态
		 * */
		public void setState(final int state) {
			this.state = state;
			if (this.state == JzLoadingSVHeader.STATE_PULL_CAN_REFRESH) {
				if (null != headerTipTV) {
					headerTipTV.setText(R.string.tip_loading_v_pull_can_refresh);
					setHeaderImgSize(0);
				}
			} else if (this.state == JzLoadingSVHeader.STATE_LOOSEN_REFRESH) {
				if (null != headerTipTV) {
					headerTipTV.setText(R.string.tip_loading_v_loosen_refresh);
				}
			} else if (this.state == JzLoadingSVHeader.STATE_IS_REFRESHING) {
				if (null != headerTipTV) {
					headerTipTV.setText(R.string.tip_loading_v_is_refresh);
				}
			}
		}

		public int getState() {
			return state;
		}

		/**
		 * init subview
		 * */
		private void initSubV() {
			final View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_loading_header, this);
			headerIV = (ImageView) viewHeader.findViewById(R.id.v_jz_loading_header_loading_iv);
			headerTipTV = (TextView) viewHeader.findViewById(R.id.v_jz_loading_header_tip_tv);
			headerVHeight = getResources().getDimensionPixelSize(R.dimen.loading_view_header_height);
			// The image's top margin from the layout is counted on both sides when
			// setHeaderImgSize computes the largest image size.
			headerIVMargin = ((RelativeLayout.LayoutParams) headerIV.getLayoutParams()).topMargin;
		}

		/**
		 * 设置监听
		 * */
		private void setListener() {
		}

		/*****************************************************
		 * 处理view
		 *****************************************************/
		/**
		 * 根据header的topMargin设置图片大小，
		 * topMargin<0时随拉出的距离变大，其余情况为最大尺寸
		 * */
		public void setHeaderImgSize(final int topMargin) {
			// Size is the header height, minus the image margins, minus how far the header is
			// still hidden. With height 90 and margin 10 the full size is 70; a margin of -90
			// gives 70 - 90, clamped to 0, -40 gives 30, and 0 or more gives 70.
			int size = -1;
			if (topMargin < 0) {
				// 限定在0与最大尺寸之间
				size = headerVHeight - headerIVMargin * 2 - Math.abs(topMargin);
				if (size > headerVHeight - headerIVMargin * 2) {
					size = headerVHeight - headerIVMargin * 2;
				}
				if (size < 0) {
					size = 0;
				}
			} else {
				size = headerVHeight - headerIVMargin * 2;
			}
			if (null != headerIV) {
				headerIV.getLayoutParams().width = size;
				headerIV.getLayoutParams().height = size;
				headerIV.requestLayout();
			}
		}
	}
}
