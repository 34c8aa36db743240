/*
 * Wraps a pull-down header and a ListView, both inflated from one layout, and appends a load-more
 * footer created in code. When a downward drag starts with the list at its top, the touch is
 * intercepted and the header slides down by changing its topMargin by one third of the finger
 * distance. On release the header either collapses or enters the refreshing state and notifies the
 * listener. Load-more fires when scrolling stops with the footer row on screen. The flags
 * isHeaderPulling, isHeaderLoading and isFooterLoading keep the two refreshes from overlapping.
 * Callers end each refresh with headerRefreshComplete or one of the footer methods.
 */
package com.zentevia.fc_app.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zentevia.fc_app.R;

/**
 * 数据提示显示以及拉取操作的容器
 */
public class JzLoadingLV extends LinearLayout implements AbsListView.OnScrollListener {
    //顶部移动距离和滑动距离比例——越大，需要移动的距离越大
    private static final int RATIO = 3;

    //header高度值
    private int headerVHeight = 0;

    //刷新时 允许header缩回的最少高度值——默认是隐藏
    private int headerRefreshHeightLimit = 0;

    //是否正在拉header，只有在正在拉header状态之下才会进行headerTopMargin的处理
    private boolean isHeaderPulling = false,
            isHeaderLoading = false /*是否正在加载header*/,
            isFooterLoading = false /*是否正在加载footer*/;

    //矫正控件下拉的y轴值
    private float startY = 0;

    /**
     * header and listView come from the inflated layout, while footer is built in code and added
     * as a list footer view.
     */
    private JzLoadingLVHeader header = null;
    private JzLoadingLVFooter footer = null;
    private ListView listView = null;
    /**
     * Holds the head view from setHeadV so a later call can remove it before adding its
     * replacement.
     */
    private View listHeadView = null;
    /**
     * Y of the last ACTION_DOWN, and the pull threshold in onInterceptTouchEvent is measured from
     * it.
     */
    private float preY = 0;

    /**
     * With no listener, a released pull collapses at once and footer loading is never reported.
     */
    private OnRefreshListener onRefreshListener = null;

    /**
     * Kept so that each new header animation can cancel the one still running.
     */
    private ValueAnimator valueAnimator = null;

    public JzLoadingLV(Context context) {
        this(context, null);
    }

    public JzLoadingLV(Context context, AttributeSet attrs) {
        super(context, attrs);

        //初始化
        initSubV();
    }

    /**
     * 设置Adapter（只能通过该方法设置数据源）
     *
     * @param adapter 需要适配的Adapter
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * list item 点击监听
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        if(listView != null){
            listView.setOnItemClickListener(listener);
        }
    }

    /**
     * list item 长按监听
     * @param listener
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        if(listView != null){
            listView.setOnItemLongClickListener(listener);
        }
    }

    /**
     * 获得listView Id
     * @return
     */
    public int obatinLvId(){
        // Returns 0 when there is no inner list.
        return listView != null ? listView.getId() : 0;
    }

    //初始化容器中含有的内容
    private void initSubV() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_loading_lv, this);
        header = (JzLoadingLVHeader) view.findViewById(R.id.v_jz_loading_lv_header);
        listView = (ListView) view.findViewById(R.id.v_jz_loading_lv_lv);

        // The header height comes from the header's dimension resource rather than from
        // measurement, so it is already valid inside the constructor.
        headerVHeight = header.getHeaderHeight();
        // A topMargin equal to minus the header height places the header fully above the
        // container's top; for a 90 px header the value is -90.
        headerRefreshHeightLimit = 0 - headerVHeight;

        footer = new JzLoadingLVFooter(getContext());
        // Load-more starts disabled and stays disabled until the caller calls footerHasMore.
        footerNoMore();
        listView.addFooterView(footer);

        // This container is the list's scroll listener, and onScrollStateChanged drives load-more
        // from it.
        listView.setOnScrollListener(this);
    }

    /**
     * 设置列表头视图
     * @param v
     */
    public void setHeadV(View v){

        if(listView != null) {
            if(listHeadView != null) {
                // The old head view is removed first, so the list carries only the most recent
                // one.
                listView.removeHeaderView(listHeadView);
                listHeadView = v;
                listView.addHeaderView(listHeadView);
                listHeadView.requestLayout();
            } else {
                listHeadView = v;
                listView.addHeaderView(v);
                listHeadView.requestLayout();
            }
        }
    }

    /**
     * 去除底部视图
     */
    public void removeFootV() {
        if(footer != null){
            if(listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footer);
            }
        }
    }

    /**
     * 滚动到顶部
     */
    public void returnToTop(){
        if(listView != null){
            // Position 0 is the head view when one was set with setHeadV.
            listView.setSelection(0);
        }
    }

    /**
     * 设置分割线高度
     * @param height
     */
    public void setDividerHeight(int height) {
        if(listView != null){
            listView.setDividerHeight(height);
        }
    }

    /**
     * 设置以Drawable设置列表分割线
     * @param d Drawable
     */
    public void setDivider(Drawable d){
        if(listView != null){
            listView.setDivider(d);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        // getAction is not masked, so pointer-down and pointer-up actions match neither case and
        // are not intercepted.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                /*
                请求header拉取，因为标和listView是有调到一起的情况，所以需要再次判断一下，看是否应该进行头部下拉而不是列表内部滚动
                如果（条件有四）：
                1.header没有在进行下拉操作
                2.列表滚动到顶部
                3.列表和上一个ACTION点的y距离大于headerV高度的9分之一
                4.header（就算没有初始化）
                满足的话，直接截取事件进行下拉操作
                 */
                if (!isHeaderPulling && canHeaderScroll()) {
                    // The threshold uses integer division, so a 90 px header gives 90 / 9 = 10 and
                    // the finger must have moved at least 10 px down from the touch-down point.
                    // Upward moves give a negative difference and never start a pull.
                    if ((ev.getY() - preY >= headerVHeight / 9) && header != null) {
                        isHeaderPulling = true;
                        // The drag distance is counted from the point of interception, while the
                        // header still sits at headerRefreshHeightLimit.
                        startY = ev.getY();

                        isIntercept = true;
                    }
                }
                break;
        }
        // Once this returns true, the list receives a cancel and the following moves of the
        // gesture arrive in onTouchEvent.
        return isIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //完成手势
                // A cancel (a parent took the gesture) ends the pull as a release does, but is no click.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();

                /*
                在如下几种情况下可以进一步进行处理
                -正在下拉状态
                -对应状态为可以刷新
                -是被标视图可操作状态
                -底标没有在拉取状况
                 */
                if ((getHeaderViewState() == JzLoadingLVHeader.STATE_LOOSEN_REFRESH
                        || getHeaderViewState() == JzLoadingLVHeader.STATE_PULL_CAN_REFRESH)
                        && isHeaderPulling
                        && !isFooterLoading) {
                    //如果对应状态为初始状态，放开就隐藏，其余情况直接放开为刷新状态
                    if (getHeaderViewState() == JzLoadingLVHeader.STATE_PULL_CAN_REFRESH) {
                        //执行回缩——SDK版本大于11或者小于11
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // The finger was released before the header reached flush, so it
                            // slides back out of view.
                            performHeaderAnimate(getHeaderTopMargin(), headerRefreshHeightLimit);
                        } else {
                            setHeaderTopMargin(headerRefreshHeightLimit);
                        }
                    } else if (getHeaderViewState() == JzLoadingLVHeader.STATE_LOOSEN_REFRESH) {
                        // The header reached flush, so it shows the refreshing text and is held at
                        // topMargin 0.
                        updateHeaderVByState(JzLoadingLVHeader.STATE_IS_REFRESHING);

                        //执行回缩——SDK版本大于11或者小于11
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            performHeaderAnimate(getHeaderTopMargin(), 0);
                        } else {
                            setHeaderTopMargin(0);
                        }

                        //加载中...
                        isHeaderLoading = true;

                        //监听所做的一些外界操作
                        if (onRefreshListener != null) {
                            // The listener now owns the refresh and must call
                            // headerRefreshComplete. Until then the state stays IS_REFRESHING,
                            // which fails the state checks above, so new drags do not move the
                            // header, and isHeaderLoading also blocks load-more.
                            onRefreshListener.onHeaderRefresh(this);
                        } else {
                            // With no listener the refresh ends at once. The animation to 0
                            // started above is cancelled by performHeaderAnimate, so only the
                            // collapse runs.
                            updateHeaderVByState(JzLoadingLVHeader.STATE_PULL_CAN_REFRESH);
                            //执行回缩——SDK版本大于11或者小于11
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                performHeaderAnimate(getHeaderTopMargin(), headerRefreshHeightLimit);
                            } else {
                                setHeaderTopMargin(headerRefreshHeightLimit);
                            }
                        }
                    }
                }

                // Cleared on every ACTION_UP and ACTION_CANCEL, so each new gesture must pass the
                // intercept test again.
                isHeaderPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                /*
                因为之前在ListView中已经接收到了对应事件让我提前在该区域控制了
                所以我们可以根据之前产生的对应操作进行相应的对应处理
                可以与页面进行动画操作了
                 */
                float tempY = event.getY();
                // Moves are handled only during a pull started by the intercept, in one of the two
                // drag states, and while no footer load is running.
                if ((getHeaderViewState() == JzLoadingLVHeader.STATE_LOOSEN_REFRESH
                        || getHeaderViewState() == JzLoadingLVHeader.STATE_PULL_CAN_REFRESH)
                        && isHeaderPulling
                        && !isFooterLoading) {

                    // The state is chosen from the margin set by the previous move, before this
                    // move's margin is applied, so a state change shows one event late.
                    if (getHeaderViewState() == JzLoadingLVHeader.STATE_LOOSEN_REFRESH) {
                        //在可以进行松手刷新的状态下，看有没有滚回到初始状态
                        if (this.getHeaderTopMargin() < 0) {
                            updateHeaderVByState(JzLoadingLVHeader.STATE_PULL_CAN_REFRESH);
                        }

                    } else if (getHeaderViewState() == JzLoadingLVHeader.STATE_PULL_CAN_REFRESH) {
                        //change到可以松手刷新状态
                        if (this.getHeaderTopMargin() >= 0) {
                            updateHeaderVByState(JzLoadingLVHeader.STATE_LOOSEN_REFRESH);
                        }
                    }

                /*
                DELTA_Y移动距离之后，让header缩回一点，达到拉动效果
                根据当前对应滑动的高度来决定需要去除的移动量，因为这时候
                已经是顶部刷新了，但是移动，所以该方法处理距离肯定为出负值
                以headerRefreshHeightLimit为初始值，上限为齐平，下限为headerRefreshHeightLimit
                 */
                    if (tempY - startY > 0) {
                        // Example with a 90 px header (limit -90): a finger 150 px below startY
                        // gives floor(150 / 3) = 50 and a margin of -40. At 270 px the result is
                        // 90, giving margin 0, and the next move switches the state to
                        // LOOSEN_REFRESH.
                        int margin = (int) Math.floor((tempY - startY) / (double) RATIO);
                        setHeaderTopMargin(headerRefreshHeightLimit + margin);
                    } else {
                        int margin = (int) Math.floor((tempY - startY) / (double) RATIO);
                        // Moving above startY gives a negative value, which is clamped to 0 so the
                        // header stays at its hidden limit.
                        margin = margin < 0 ? 0 : margin;
                        setHeaderTopMargin(headerRefreshHeightLimit + margin);
                    }


                    //设置header图标初值
                    if (header != null) {
                        // The icon size follows the new margin, as worked out in the header's
                        // setHeaderImgSize.
                        header.setHeaderImgSize(getHeaderTopMargin());
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 完成手势
     * @return
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置topMargin
     */
    private void setHeaderTopMargin(int top) {
        if (header != null) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) header.getLayoutParams();
            lp.topMargin = top;
            // The margin is changed in place, and requestLayout applies the new position on the
            // next layout pass.
            header.requestLayout();
        }
    }

    /**
     * 获取topMargin
     */
    private int getHeaderTopMargin() {
        // Returns -1 when there is no header.
        return header != null ? ((LinearLayout.LayoutParams) header.getLayoutParams()).topMargin :
                -1;
    }

    /**
     * 更新Header风格状态
     * @param state
     */
    private void updateHeaderVByState(int state) {
        if (header != null) {
            header.setState(state);
        }
    }

    /**
     * 获得header视图状态
     * @return
     */
    private int getHeaderViewState() {
        // -1 matches no header state, so the touch handling in onTouchEvent is skipped when there
        // is no header.
        return header != null ? header.getState() : -1;
    }

    /**
     * 头部刷新完成
     */
    public void headerRefreshComplete() {
        // Clearing this flag lets load-more trigger again.
        isHeaderLoading = false;

        if (header != null) {
            // Setting PULL_CAN_REFRESH also restores the header icon to full size, inside the
            // header's setState.
            updateHeaderVByState(JzLoadingLVHeader.STATE_PULL_CAN_REFRESH);

            //执行回缩——SDK版本大于11或者小于11
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                performHeaderAnimate(getHeaderTopMargin(), headerRefreshHeightLimit);
            } else {
                setHeaderTopMargin(headerRefreshHeightLimit);
            }
        }
    }

    /**
     * 当前的滚动情况（内部列表滚动OR头部下拉）
     * 列表什么都没有放的时候，listView.getChildAt(0).getTop()的值为0，
     * listView设置padding值会让该值向下移动padding的值。
     *
     * header没有初始化的时候会在顶端，所以listView中的Top实际是比实际向上移动了目测是header的高度
     * 当代表list顶端的view（不管是因为没有数据还是因为值为0）在页面顶端时，证明
     * 被嵌套到top View的主体需要进行View滑动设置数据到达同步。
     *
     * @return is to the top
     */
    private boolean canHeaderScroll() {
        boolean isScrollTop = false;
        // getChildAt(0) is null when the list has no child views, and in that case the method
        // returns false so no pull starts.
        if (listView != null && listView.getChildAt(0) != null) {
            //计算出listView与名义上的paddingTop之间的距离
            int listViewTopDL = listView.getChildAt(0).getTop();
            // Example: with listPaddingTop 8, a first child whose top is 9 gives a delta of 1,
            // which counts as top when the first visible position is 0. A top of 20 gives 12,
            // which does not.
            int deltaTop = listViewTopDL - listView.getListPaddingTop();

            //根据LIST滑动高低获得top为0的情况，并且list应该滑动到了第0position
            isScrollTop = Math.abs(deltaTop) < 3 &&
                    listView.getFirstVisiblePosition() == 0;
        }
        return isScrollTop;
    }

    /**
     * 获得底部视图的状态
     * @return
     */
    private int getFooterViewState() {
        // Returns -1 when there is no footer.
        return this.footer != null ? footer.getState() : -1;
    }

    /**
     * 底部刷新完成
     */
    public void footerRefreshComplete() {
        // Both this method and footerHasMore set STATE_NONE and clear the loading flag, so the
        // next idle scroll to the end can load again.
        isFooterLoading = false;
        if (footer != null) {
            footer.setState(JzLoadingLVFooter.STATE_NONE);
        }
    }

    /**
     * 底部无更多数据
     */
    public void footerNoMore() {
        isFooterLoading = false;
        if (footer != null) {
            // onScrollStateChanged only loads in STATE_NONE, so NO_MORE_DATA keeps load-more off.
            footer.setState(JzLoadingLVFooter.STATE_NO_MORE_DATA);
        }
    }

    /**
     * 底部有更多数据
     */
    public void footerHasMore() {
        isFooterLoading = false;
        if (footer != null) {
            footer.setState(JzLoadingLVFooter.STATE_NONE);
        }
    }

    /**
     * 显示底部视图
     */
    public void showFooterView() {
        if (footer != null) {
            // initSubV already added it, so it is added only when the list has no footer view.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footer);
            }
            footer.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏底部视图
     */
    public void hideFooterView() {
        if (footer != null) {
            // The footer is detached from the list and set to GONE. onScrollStateChanged needs it
            // VISIBLE, so load-more stays off until showFooterView.
            listView.removeFooterView(footer);
            footer.setVisibility(GONE);
        }
    }

    /**
     * 设置是否显示竖直PP滚动条
     *
     * @param verticalScrollBarEnabled
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        if (listView != null) {
            // Scrollbar settings go to the inner list rather than to this container.
            listView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    /**
     * 设置选中数据
     * @param position
     */
    public void setSelection(int position){
        if (listView != null) {
            listView.setSelection(position);
        }
    }

    /**
     * 动画帮助方法
     *
     * @param startH 起始高度
     * @param endH   结束高度
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void performHeaderAnimate(int startH, int endH) {
        // Animates topMargin from startH to endH over 500 ms, easing in and out, writing the
        // margin on every frame.
        // A running animation is cancelled first, so only the new one writes the margin.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofInt(startH, endH);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields boxed Integer values, which are written straight into the header
                // margin.
                int currentValue = (Integer) animation.getAnimatedValue();
                setHeaderTopMargin(currentValue);
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500).start();
    }

    //实现类方法，这个方法用来监控滚动状态
    /*
    滚动到底部，如果有footerView,且内容高过View，判断状态进行拉取
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                //滚动停止了
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && footer != null) {
                    if (getFooterViewState() == JzLoadingLVFooter.STATE_NONE /*不是无更多数据*/
                            && !isHeaderLoading /*不是头部正在加载*/
                            && !isFooterLoading /*不是底部加载中*/
                            && footer.getVisibility() == VISIBLE) {
                        //状态设置
                        isFooterLoading = true;
                        // The flag and state are set before the callback, so later idle events do
                        // not start a second load before a footer method clears them.
                        footer.setState(JzLoadingLVFooter.STATE_IS_LOADING);

                        //对外部分监听方法
                        if (onRefreshListener != null) {
                            onRefreshListener.onFooterRefresh(this);
                        }
                    }
                }
                break;
            case SCROLL_STATE_FLING:
                //滚动状态改变
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                //触摸滚动
                break;
        }
    }

    /**
     * Required by OnScrollListener, and nothing is done per scroll step.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 下拉刷新的回调接口
     */
    public interface OnRefreshListener {
        /**
         * onHeaderRefresh should end with headerRefreshComplete, and onFooterRefresh with
         * footerRefreshComplete, footerHasMore or footerNoMore.
         */
        public void onHeaderRefresh(JzLoadingLV jzLoadingLV);

        public void onFooterRefresh(JzLoadingLV jzLoadingLV);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Replaces any earlier listener, and null turns both callbacks off.
        this.onRefreshListener = onRefreshListener;
    }
}
