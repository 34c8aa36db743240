/*
 * Shows the bottom load-more row, inflated from its own layout, with tip text chosen by one of
 * three state codes. JzLoadingLV sets these codes and reads them back to decide whether scrolling
 * to the end may start loading. setFooterImgSize scales the icon from a negative margin and shows
 * it at full size otherwise.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 上拉加载更多——view
 *
 * listView 外部不需要去动这里的图片状态
 */
public class JzLoadingLVFooter extends RelativeLayout {
    /**
     * 底部：为没有更多数据
     */
    public static final int STATE_NO_MORE_DATA = 1001;

    /**
     * 底部：还有更多
     */
    public static final int STATE_NONE = 1002;

    /**
     * 底部：正在加载
     */
    public static final int STATE_IS_LOADING = 1004;

    /**
     * Starts as STATE_NONE, but JzLoadingLV switches it to STATE_NO_MORE_DATA right after creating
     * the footer.
     */
    private int state = STATE_NONE;
    private int footerHeight = 0, footerIVMargin = 0;
    private ImageView footerIV = null;
    private TextView footerTipTV = null;

    public JzLoadingLVFooter(Context context) {
        this(context, null);
    }

    public JzLoadingLVFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSubV();
    }

    /**
     * footer高度
     * @return
     */
    public int getFooterHeight(){
        return footerHeight;
    }

    /**
     * 设置footer显示的风格
     * @param state
     */
    public void setState(int state) {
        // The code is stored before the text is updated, so an unknown code is still returned by
        // getState while the text stays unchanged.
        this.state = state;

        if (this.state == STATE_NONE) {
            if(footerTipTV != null){
                footerTipTV.setText(R.string.tip_loading_v_pull_load_more);
            }
        } else if (this.state == STATE_IS_LOADING) {
            if(footerTipTV != null){
                footerTipTV.setText(R.string.tip_loading_v_is_loading_more);
            }
        } else if (this.state == STATE_NO_MORE_DATA) {
            if(footerTipTV != null){
                footerTipTV.setText(R.string.tip_loading_v_no_more_data);
            }
        }
    }

    /**
     * 获得footer风格
     * @return
     */
    public int getState() {
        return state;
    }

    //初始化
    private void initSubV() {
        View viewFooter = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_loading_footer, this);

        footerIV = (ImageView) viewFooter.findViewById(R.id.v_jz_loading_footer_loading_iv);
        footerTipTV = (TextView) viewFooter.findViewById(R.id.v_jz_loading_footer_tip_tv);

        // Read from a dimension resource, so the value is ready right after construction without
        // waiting for measurement.
        footerHeight = getResources().getDimensionPixelSize(R.dimen.loading_view_footer_height);
        // The icon's top margin is subtracted twice when sizing, once for above the icon and once
        // for below it.
        footerIVMargin = ((RelativeLayout.LayoutParams) footerIV.getLayoutParams()).topMargin;
    }

    /**
     * 动态设置图片大小
     * @param bottomMargin 基于bottomMargin——为负值乘-1
     */
    public void setFooterImgSize(int bottomMargin) {
        int pixSize = 0;
        if (bottomMargin < 0) {
            // Example: footerHeight 60 and icon margin 10 give a full size of 40. A bottomMargin
            // of -15 gives 25, and -50 gives -10, which is clamped to 0.
            pixSize = footerHeight - footerIVMargin * 2 - Math.abs(bottomMargin);
            pixSize = pixSize > footerHeight - footerIVMargin * 2 ? footerHeight - footerIVMargin * 2 : pixSize;//最大大小设置
            pixSize = pixSize < 0 ? 0 : pixSize;
        } else {
            // A zero or positive margin always gives the full size, 40 in the example above.
            pixSize = footerHeight - footerIVMargin * 2;
        }

        if (footerIV != null) {
            footerIV.getLayoutParams().width = pixSize;
            footerIV.getLayoutParams().height = pixSize;
            footerIV.requestLayout();
        }
    }
}
