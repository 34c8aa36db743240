/*
 * Shows one of three overlaid panels inflated from a single layout: a loading panel, a no-network
 * panel with a reload button, and a no-data panel with a see-other button. Callers drive it
 * through loadingBegin, loadingSucc, loadingFail and loadingNoData. Each of these sets all three
 * panels' visibility and the container's own, so at most one panel is visible at a time. Clicks on
 * either button go to the registered listener, with this container passed as the view.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 数据拉取情况显示容器
 */
public class JzLoadingL extends FrameLayout implements View.OnClickListener {
    /**
     * Panel and text references are looked up once in initSubV and reused by every state method.
     */
    private RelativeLayout loadingRL = null;
    private RelativeLayout noNetRL = null;
    private RelativeLayout noDataRL = null;
    private Button reloadBtn = null;
    private Button seeOtherBtn = null;
    private AnimationDrawable anim = null;
    private TextView noNetTV = null;
    private TextView noDataTV = null;

    /**
     * Stays null until setOnLoadingFailLListener is called, and button clicks are dropped while it
     * is null.
     */
    private OnLoadingFailLListener onLoadingFailLListener = null;

    public JzLoadingL(Context context) {
        this(context, null);
    }

    public JzLoadingL(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSubV();
    }

    private void initSubV() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // so the returned view is the container itself and the lookups below search it.
        View failLayout = LayoutInflater.from(getContext()).inflate(R.layout.v_jz_loading_l, this);

        loadingRL = (RelativeLayout) failLayout.findViewById(R.id.v_jz_loading_loading_rl);
        noNetRL = (RelativeLayout) failLayout.findViewById(R.id.v_jz_loading_l_no_net_rl);
        noDataRL = (RelativeLayout) failLayout.findViewById(R.id.v_jz_loading_l_no_data_rl);

        reloadBtn = (Button) failLayout.findViewById(R.id.v_jz_loading_l_no_net_l_reload_btn);
        seeOtherBtn = (Button) failLayout.findViewById(R.id.v_jz_loading_l_no_data_l_see_other_btn);

        noNetTV = (TextView) failLayout.findViewById(R.id.v_jz_loading_l_no_net_l_tip_tv);
        noDataTV = (TextView) failLayout.findViewById(R.id.v_jz_loading_l_no_data_l_tip_tv);

        // Both buttons share this one listener, and onClick tells them apart by view id.
        reloadBtn.setOnClickListener(this);
        seeOtherBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_jz_loading_l_no_net_l_reload_btn:
                if(onLoadingFailLListener != null){
                    onLoadingFailLListener.onReloadBtnClick(this);
                }
                break;
            case R.id.v_jz_loading_l_no_data_l_see_other_btn:
                if(onLoadingFailLListener != null){
                    onLoadingFailLListener.onSeeOtherBtnClick(this);
                }
                break;
        }
    }

    /**
     * 开始加载,拉起无网络,或者无数据
     */
    public void loadingBegin() {
        try {
            // loadingBegin hides the other panels with INVISIBLE, which keeps their layout space,
            // while the other state methods use GONE.
            loadingRL.setVisibility(VISIBLE);
            noNetRL.setVisibility(INVISIBLE);
            noDataRL.setVisibility(INVISIBLE);

            // The container must be made visible again here because loadingSucc hides the whole
            // container with GONE.
            this.setVisibility(VISIBLE);

            if (anim != null && !anim.isRunning()) {
                anim.start();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载成功
     */
    public void loadingSucc() {
        try {
            // On success every panel and the container itself are removed from layout, so whatever
            // the container covered is shown.
            loadingRL.setVisibility(GONE);
            noNetRL.setVisibility(GONE);
            noDataRL.setVisibility(GONE);

            this.setVisibility(GONE);

            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载失败
     * @param desc  提示文字
     */
    public void loadingFail(String desc) {
        try {
            loadingRL.setVisibility(GONE);
            noNetRL.setVisibility(VISIBLE);
            noDataRL.setVisibility(GONE);

            // Every failure goes to the no-network panel, and desc is the only text that tells the
            // user the cause.
            noNetTV.setText(desc);

            this.setVisibility(VISIBLE);

            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 加载成功但是无数据
     * @param desc 提示文字
     */
    public void loadingNoData(String desc) {
        try {
            loadingRL.setVisibility(GONE);
            noNetRL.setVisibility(GONE);
            noDataRL.setVisibility(VISIBLE);
            // desc replaces the no-data tip text each time this is called.
            noDataTV.setText(desc);

            this.setVisibility(VISIBLE);

            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置监听
     * @param onLoadingFailLListener
     */
    public void setOnLoadingFailLListener(OnLoadingFailLListener onLoadingFailLListener) {
        // Replaces any earlier listener, and passing null turns button callbacks off.
        this.onLoadingFailLListener = onLoadingFailLListener;
    }

    /**
     * Both callbacks receive the JzLoadingL whose button was pressed.
     */
    public interface OnLoadingFailLListener {
        //重新加载
        public void onReloadBtnClick(View v);

        //查看其他
        public void onSeeOtherBtnClick(View v);
    }
}
