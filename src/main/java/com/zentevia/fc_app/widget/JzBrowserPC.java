/*
 * A read-only row of page dots. setPageNum rebuilds one ImageView per page, and setCurrentPage
 * repaints them so only the dot at the current index uses the highlighted drawable. ivList holds
 * the dots in the same order as the child views, and both are cleared together before each
 * rebuild.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentevia.fc_app.R;

import java.util.ArrayList;
import java.util.List;

/**	只显示，不触摸的圆点显示，
 */
public class JzBrowserPC extends LinearLayout {

	private int pageNum = 0;
	private int currentPage = 0;
	
	private List<ImageView> ivList = new ArrayList<ImageView>();
	/**
	 * Size and margin are passed as raw pixels, not converted from dp.
	 */
	private final static int PAGE_VIEW_SIZE = 15;
	private final static int PAGE_VIEW_PADDING = 6;
	
	public JzBrowserPC(Context context) {
		this(context, null);
	}
	
	public JzBrowserPC(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置页数
	 * @param pageNum
	 */
	public void setPageNum( int pageNum ){
		this.pageNum = pageNum;
		this.addSubV();
		// With a positive count, the highlight resets to the first dot. With zero, the view is
		// only emptied and currentPage keeps its old value.
		if( pageNum > 0 ){
			this.setCurrentPage(0);
		}
	}

	/**
	 * 设置当前页
	 * @param currentPage
	 */
	public void setCurrentPage( int currentPage ){
		this.currentPage = currentPage;
		
		for( int i = 0; i < ivList.size(); i++){
			ImageView iv = ivList.get(i);
			// An index outside 0..size-1 leaves every dot in the normal style.
			if( i == this.currentPage ){
				iv.setBackgroundResource(R.drawable.icon_page_highlighted);
			}else{
				iv.setBackgroundResource(R.drawable.icon_page_normal);
			}
		}
	}
	
	private void addSubV(){
		ivList.clear();
		this.removeAllViews();
		for( int i = 0; i < this.pageNum; i++ ){
			ImageView iv = new ImageView(this.getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PAGE_VIEW_SIZE, PAGE_VIEW_SIZE);
			lp.setMargins(PAGE_VIEW_PADDING, PAGE_VIEW_PADDING, PAGE_VIEW_PADDING, PAGE_VIEW_PADDING);
			iv.setLayoutParams(lp);
			iv.setPadding(PAGE_VIEW_PADDING, PAGE_VIEW_PADDING, PAGE_VIEW_PADDING, PAGE_VIEW_PADDING);
			// During a rebuild, the dot at the previous currentPage is highlighted first, before
			// setPageNum resets it.
			if( i == this.currentPage ){
				iv.setBackgroundResource(R.drawable.icon_page_highlighted);
			}else{
				iv.setBackgroundResource(R.drawable.icon_page_normal);
			}
			ivList.add(iv);
			this.addView(iv);
		}
	}
}
