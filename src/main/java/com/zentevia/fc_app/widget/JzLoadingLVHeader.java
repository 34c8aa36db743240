/*
 * Draws the pull-to-refresh header: a tip text driven by three state codes and an icon whose size
 * follows the header's top margin. JzLoadingLV reads getHeaderHeight to know how far to hide the
 * header, moves the header by its margin, calls setHeaderImgSize on each drag step, and switches
 * states through setState. Setting the pull state also restores the icon to full size.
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
 * 下拉刷新——view
 */
public class JzLoadingLVHeader extends RelativeLayout {
    /**
     * header：下拉可以刷新
     */
    public static final int STATE_PULL_CAN_REFRESH = 102;
    /**
     * header：松开可以刷新
     */
    public static final int STATE_LOOSEN_REFRESH = 103;

    /**
     * header：正在刷新中
     */
    public static final int STATE_IS_REFRESHING = 104;

    /**
     * PULL_CAN_REFRESH is the idle state; JzLoadingLV only moves the header in this state or
     * LOOSEN_REFRESH.
     */
    private int state = STATE_PULL_CAN_REFRESH;
    private int headerHeight = 0, headerIVMargin = 0;//获得view本身高
    private ImageView headerIV = null;
    private TextView tipTV = null;

    public JzLoadingLVHeader(Context context) {
        this(context, null);
    }

    public JzLoadingLVHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSubView();
    }

    /**
     * 获得headerHeight
     * @return headerHeight
     */
    public int getHeaderHeight(){
        return headerHeight;
    }

    /**
     * 设置header风格
     * @param state
     */
    public void setState(int state) {
        // The code is stored first, so getState returns it even when tipTV is missing or the code
        // matches none of the three.
        this.state = state;

        if (this.state == STATE_PULL_CAN_REFRESH) {
            if (tipTV != null) {
                tipTV.setText(R.string.tip_loading_v_pull_can_refresh);
                // The pull state resets the icon to full size; dragging then resizes it.
                setHeaderImgSize(0);
            }
        } else if (this.state == STATE_LOOSEN_REFRESH) {
            if (tipTV != null) {
                tipTV.setText(R.string.tip_loading_v_loosen_refresh);
            }
        } else if (this.state == STATE_IS_REFRESHING) {
            if (tipTV != null) {
                tipTV.setText(R.string.tip_loading_v_is_refresh);
            }
        }
    }

    /**
     * 获得对应刷新状态
     * @return
     */
    public int getState() {
        return state;
    }

    //初始化subView
    private void initSubView() {
        View viewHeader = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_loading_header, this);

        headerIV = (ImageView) viewHeader.findViewById(R.id.v_jz_loading_header_loading_iv);
        tipTV = (TextView) viewHeader.findViewById(R.id.v_jz_loading_header_tip_tv);

        // Read from a dimension resource, so JzLoadingLV can use the value inside its own
        // constructor.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.loading_view_header_height);
        headerIVMargin = ((RelativeLayout.LayoutParams) headerIV.getLayoutParams()).topMargin;
    }

    /**
     * 动态设置图片大小
     * @param topMargin 基于topMargin——为负值乘-1
     */
    public void setHeaderImgSize(int topMargin) {
        int pixSize = 0;
        if (topMargin < 0) {
            // Example: headerHeight 90 and icon margin 10 give a full size of 70. A topMargin of
            // -40 gives 30, and -80 gives -10, which is clamped to 0, so the icon grows as the
            // header slides into view.
            pixSize = headerHeight - headerIVMargin * 2 - Math.abs(topMargin);
            pixSize = pixSize > headerHeight - headerIVMargin * 2 ? headerHeight - headerIVMargin * 2 : pixSize;//最大大小设置
            pixSize = pixSize < 0 ? 0 : pixSize;
        } else {
            // A zero or positive margin, the header at flush or lower, always gives the full icon
            // size.
            pixSize = headerHeight - headerIVMargin * 2;
        }

        if (headerIV != null) {
            headerIV.getLayoutParams().width = pixSize;
            headerIV.getLayoutParams().height = pixSize;
            headerIV.requestLayout();
        }
    }

}
