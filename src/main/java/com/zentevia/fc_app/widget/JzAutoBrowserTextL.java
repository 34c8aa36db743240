/*
 * Shows a list of texts one at a time in a TextSwitcher beside an icon, switching to the next text
 * every 5 seconds with slide animations while more than one is set. setTextList copies the data,
 * shows the first entry and starts a Runnable that advances currentTextIndex and calls
 * setTextContent. Detaching from the window stops that cycle, and attaching starts it again when
 * isCycling is set. The TextViews that the switcher creates through makeView pass taps to the
 * OnTextClickListener, together with the text stored as the switcher's tag.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zentevia.fc_app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动播放文本
 */
public class JzAutoBrowserTextL extends RelativeLayout implements View.OnClickListener, ViewSwitcher.ViewFactory {
	
	/**
	 * 5 * 1000 = 5000 ms between text changes.
	 */
	private static final long DAFAULT_TEXT_STOP_DURATION = 5 * 1000;
	
	/**
	 * Only String entries are displayed; other entries are kept but skipped by setTextContent.
	 */
	private List<Object> textList = new ArrayList<Object>();
	private Handler handler = new Handler();
	private int currentTextIndex = 0;
	// Whether texts are cycling, so a cycle stopped on detach starts again on attach.
	private boolean isCycling = false;
	/**
	 * Advances and wraps, e.g. with 2 texts 0→1→0, then posts itself again until detached from the
	 * window. An exception before the repost ends the cycle.
	 */
	private Runnable autoBrowserRunable = new Runnable() {
		
		@Override
		public void run() {
			try {
				currentTextIndex++;
				if (currentTextIndex >= textList.size()) {
					currentTextIndex = 0;
				}
				setTextContent(currentTextIndex);
				if (handler != null) {
					handler.postDelayed(this, DAFAULT_TEXT_STOP_DURATION);
				}
			} catch (Exception e) {
			}
		}
	};
	
	private ImageView tipIV = null;
	
	private TextSwitcher textTS = null;
	
	private OnTextClickListener onTextClickListener = null;

	public JzAutoBrowserTextL(Context context) {
		this(context, null);
	}
	
	public JzAutoBrowserTextL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// One posted before attaching is not doubled.
		handler.removeCallbacks(autoBrowserRunable);
		if (isCycling) {
			handler.postDelayed(autoBrowserRunable, DAFAULT_TEXT_STOP_DURATION);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(autoBrowserRunable);
		super.onDetachedFromWindow();
	}
	
	/**
	 * 设置标题文字列表
	 * @param dataList
	 */
	public void setTextList(List<?> dataList) {
		// Cancels a pending change so the new list does not run two cycles.
		handler.removeCallbacks(autoBrowserRunable);
		// A null list keeps the previous texts and shows the first of them again.
		if (dataList != null) {
			textList.clear();
			for (Object obj : dataList) {
				textList.add(obj);
			}
		}
		// A single text is shown without setting the slide animations; for zero or several texts,
		// slide-in-left and slide-out-right are set, and an empty list shows nothing.
		if (textList.size() == 1) {
			setTextContent(0);
		} else {
			textTS.setInAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
			textTS.setOutAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
			setTextContent(0);
		}
		// Read by onAttachedToWindow; a list of 0 or 1 entries never cycles.
		isCycling = textList.size() > 1;
		if (textList.size() > 1) {
			handler.postDelayed(autoBrowserRunable, DAFAULT_TEXT_STOP_DURATION);
		}
	}
	
	public void setText(String data) {
		// Stops any cycle and shows data directly; the tag is not changed, so a tap still reports
		// the last list entry shown.
		handler.removeCallbacks(autoBrowserRunable);
		isCycling = false;
		textTS.setText(data);
	}
	
	/**
	 * 设置当前内容
	 * @param currentIndex
	 */
	private void setTextContent(int currentIndex) {
		if (textList.isEmpty()) {
			return;
		}
		// Falls back to the first entry when the index is out of range, e.g. index 3 with 3 texts
		// shows entry 0.
		int index = currentIndex >= textList.size() ? 0 : currentIndex;
		Object text = textList.get(index);
		if(text instanceof String) {
			// The tag keeps the String on screen so onClick can report it.
			textTS.setText((CharSequence) text);
			textTS.setTag(text);
		}
	}
	
	/**
	 * 设置标题图标
	 * @param resId
	 */
	public void setTitleImgResId(int resId) {
		if (tipIV != null) {
			tipIV.setImageResource(resId);
		}
	}
	
	/**
	 * 初始化子View
	 */
	private void initSubV() {
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_auto_browser_text_l, this);
		tipIV = (ImageView)titleView.findViewById(R.id.v_jz_auto_browser_text_l_tip_iv);
		textTS = (TextSwitcher)titleView.findViewById(R.id.v_jz_auto_browser_text_l_ts);
		// The factory has to be set before any text is shown, because the switcher shows text
		// through the views that makeView creates.
		textTS.setFactory(this);
		// The layout itself is registered as well, but onClick acts only when the source is a
		// TextView, so only taps on the switcher's text views reach the listener.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			if (onTextClickListener != null) {
				// Reports the switcher's tag: the last String set by setTextContent, or null if
				// none has been shown.
				onTextClickListener.onTextClick(this, textTS.getTag());
			}
		}
	}

	@Override
	public View makeView() {
		// The switcher calls this for each of its two child views, and each one gets this layout
		// as its click handler.
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setOnClickListener(this);
		// 14.2f is in the default unit of setTextSize(float), scaled pixels.
		tv.setTextSize(14.2f);
		tv.setTextColor(Color.parseColor("#666666"));
		tv.getPaint().setFakeBoldText(true);
		return tv;
	}
	
	public interface OnTextClickListener {
		public void onTextClick(View textL, Object data);
	}
	
	public void setOnTextClickListener(OnTextClickListener onTextClickListener) {
		// Replaces any earlier listener; null stops taps from being reported.
		this.onTextClickListener = onTextClickListener;
	}
}
