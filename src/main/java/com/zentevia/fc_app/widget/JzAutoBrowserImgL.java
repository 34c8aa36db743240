/*
 * Shows a list of images in a JzWholeVP pager with a JzBrowserPC page indicator, and moves one
 * page every 5 seconds while more than one image is set. Each image is a String passed to
 * ImageLoader or an Integer used as a drawable resource id. setImgList copies the data into
 * imgList, updates the indicator's page count and hands the list to the private pager adapter,
 * which builds one ImageView per item. A Runnable posted on the handler moves the pager.
 * onPageSelected writes back currentImgIndex and the indicator page, so manual swipes and timed
 * moves share one index. Taps on an image reach the OnImgClickListener with that item's data.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentevia.fc_app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动播放图片
 */
public class JzAutoBrowserImgL extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Delay before the first move and between moves: 5 * 1000 = 5000 ms for Handler.postDelayed.
	 */
	private static final long DAFAULT_IMG_STOP_DURATION = 5 * 1000;
	
	private AdapterAutoBrowserVP vpAdapter = null;
	/**
	 * This view's own copy of the data; the adapter keeps a second copy.
	 */
	private List<Object> imgList = new ArrayList<Object>();
	/**
	 * Created with the thread that builds this view, so the runnable runs on that thread's looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared by the runnable and onPageSelected, so the next timed move starts from whichever page
	 * is showing.
	 */
	private int currentImgIndex = 0;
	/**
	 * Moves to the next page and wraps, e.g. with 3 images 0→1→2→0. Then it posts itself again, so
	 * it keeps running until removeCallbacks(), which detaching from the window calls. An exception
	 * before the repost ends the cycle silently.
	 */
	private Runnable autoBrowserRunable = new Runnable() {
		
		@Override
		public void run() {
			try {
				currentImgIndex++;
				if (currentImgIndex >= imgList.size()) {
					currentImgIndex = 0;
				}
				if (imgVP != null) {
					imgVP.setCurrentItem(currentImgIndex);
				}
				if (handler != null) {
					handler.postDelayed(this, DAFAULT_IMG_STOP_DURATION);
				}
			} catch (Exception e) {
			}
		}
	};
	
	private JzWholeVP imgVP = null;
	
	private JzBrowserPC imgPC = null;
	
	private OnImgClickListener onImgClickListener = null;

	public JzAutoBrowserImgL(Context context) {
		this(context, null);
	}
	
	public JzAutoBrowserImgL(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSubV();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The cycle stopped on detach starts again; one posted before attaching is not doubled.
		handler.removeCallbacks(autoBrowserRunable);
		// A single image, or none, does not cycle.
		if (imgList.size() > 1) {
			handler.postDelayed(autoBrowserRunable, DAFAULT_IMG_STOP_DURATION);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the cycle so no pending callback for this view stays on the handler after it
		// leaves the window.
		handler.removeCallbacks(autoBrowserRunable);
		super.onDetachedFromWindow();
	}
	
	public void setImgList(List<?> dataList) {
		// Cancels a pending move first, so a new list restarts the 5-second wait instead of
		// running two cycles.
		handler.removeCallbacks(autoBrowserRunable);
		// A null list keeps the previous images but still rebuilds the adapter and restarts the
		// cycle.
		if (dataList != null) {
			imgList.clear();
			for (Object obj : dataList) {
				imgList.add(obj);
			}
		}
		if (imgPC != null) {
			// The indicator count follows the list size, including 0.
			imgPC.setPageNum(imgList.size());
		}
		if (imgVP != null) {
			if (imgList.size() > 0) {
				// Goes back to the first page; if the page changes, onPageSelected updates
				// currentImgIndex and the indicator.
				imgVP.setCurrentItem(0);
			}
			// The first call creates and sets the adapter; later calls give it the new list and
			// call notifyDataSetChanged, which together with getItemPosition's POSITION_NONE
			// rebuilds every page.
			if (vpAdapter == null) {
				vpAdapter = new AdapterAutoBrowserVP(imgList);
				imgVP.setAdapter(vpAdapter);
			} else {
				vpAdapter.setObjList(imgList);
				vpAdapter.notifyDataSetChanged();
			}
		}
		// Keeps every other page alive, e.g. 4 images give a limit of 3; 0 or 1 images use 1.
		imgVP.setOffscreenPageLimit(imgList.size() > 1 ? imgList.size() - 1 : 1);
		if (imgList.size() > 1) {
			handler.postDelayed(autoBrowserRunable, DAFAULT_IMG_STOP_DURATION);
		}
	}
	
	public void setImgList(int[] dataArray) {
		// Same flow as the List form; each int is boxed into an Integer, so the adapter loads it
		// as a drawable resource id.
		handler.removeCallbacks(autoBrowserRunable);
		if (dataArray != null) {
			imgList.clear();
			for (int data : dataArray) {
				imgList.add(data);
			}
		}
		if (imgPC != null) {
			imgPC.setPageNum(imgList.size());
		}
		if (imgVP != null) {
			if (imgList.size() > 0) {
				imgVP.setCurrentItem(0);
			}
			if (vpAdapter == null) {
				vpAdapter = new AdapterAutoBrowserVP(imgList);
				imgVP.setAdapter(vpAdapter);
			} else {
				vpAdapter.setObjList(imgList);
				vpAdapter.notifyDataSetChanged();
			}
		}
		imgVP.setOffscreenPageLimit(imgList.size() > 1 ? imgList.size() - 1 : 1);
		if (imgList.size() > 1) {
			handler.postDelayed(autoBrowserRunable, DAFAULT_IMG_STOP_DURATION);
		}
	}
	
	private class AdapterAutoBrowserVP extends PagerAdapter implements View.OnClickListener {
		
		/**
		 * Parallel to objList: the ImageView at index i shows item i and carries it as its tag, so
		 * a tap can report that item.
		 */
		private List<ImageView> ivList = new ArrayList<ImageView>();
		
		private List<Object> objList = new ArrayList<Object>();

		public AdapterAutoBrowserVP(List<Object> objList) {
			ivList.clear();
			this.objList.clear();
			if (objList != null) {
				for (int i = 0; i < objList.size(); i++) {
					this.objList.add(objList.get(i));
					ImageView iv = new ImageView(getContext());
					// Each page takes this layout's width and height at the moment the adapter is
					// built.
					int imgWidth = JzAutoBrowserImgL.this.getWidth();
					int imgHeight = JzAutoBrowserImgL.this.getHeight();
					ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imgWidth, imgHeight);
					iv.setLayoutParams(layoutParams);
					iv.requestLayout();
					iv.setTag(objList.get(i));
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					ivList.add(iv);
				}
			}
		}
		
		/**
		 * Rebuilds both lists with fresh ImageViews; unlike the constructor, it sets no layout
		 * params on them.
		 */
		public void setObjList(List<Object> objList) {
			ivList.clear();
			this.objList.clear();
			if (objList != null) {
				for (int i = 0; i < objList.size(); i++) {
					this.objList.add(objList.get(i));
					ImageView iv = new ImageView(getContext());
					iv.setTag(objList.get(i));
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					ivList.add(iv);
				}
			}
		}

		@Override
		public int getCount() {
			return objList == null ? 0 : objList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// Removes the view shown for this position, which setObjList may have replaced in the
				// cache. Errors are ignored.
				container.removeView((View) object);
			} catch (Exception e) {}
		}

		@Override
		public int getItemPosition(Object object) {
			// After setObjList every shown view is stale, so the pager destroys and rebuilds them all.
			return POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = null;
			try {
				// Strings go to ImageLoader and Integers to setImageResource; an item of any other
				// type leaves the ImageView empty.
				Object obj = objList.get(position);
				imageView = ivList.get(position);
				if (obj instanceof String) {
					ImageLoader.getInstance().displayImage((String)obj, imageView);
				} else if (obj instanceof Integer) {
					imageView.setImageResource((Integer)obj);
				}
				imageView.setOnClickListener(this);
				container.addView(imageView);
			} catch (Exception e) {
				// On failure a new ImageView is returned without being added to the container, so
				// that page stays blank.
				imageView = new ImageView(getContext());
			}
			return imageView;
		}

		@Override
		public void onClick(View v) {
			// The tag is the data item stored when the view was built.
			if (v instanceof ImageView) {
				if (onImgClickListener != null) {
					onImgClickListener.onImgClick(JzAutoBrowserImgL.this, v.getTag());
				}
			}
		}
	}
	
	/**
	 * 初始化子View
	 */
	private void initSubV() {
		// Inflating with this as root makes the pager and the indicator children of this layout.
		View titleView = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_auto_browser_img_l, this);
		imgVP = (JzWholeVP)titleView.findViewById(R.id.v_jz_auto_browser_img_l_vp);
		imgPC = (JzBrowserPC)titleView.findViewById(R.id.v_jz_auto_browser_img_l_pc);
		// This view receives page changes, which keeps currentImgIndex and the indicator in step
		// with the pager.
		imgVP.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Runs for swipes and for setCurrentItem alike; e.g. after a swipe to index 2 of 4 the
		// next timed move goes to index 3, and from index 3 it wraps to 0.
		currentImgIndex = position;
		if (imgPC != null) {
			imgPC.setCurrentPage(position);
		}
	}
	
	public interface OnImgClickListener {
		/**
		 * data is the item from the list given to setImgList: a String or an Integer.
		 */
		public void onImgClick(View v, Object data);
	}
	
	public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
		this.onImgClickListener = onImgClickListener;
	}
}
