/*
 * A bottom-sheet share dialog. Each target button forwards to a ShareOper and then dismisses, and
 * a copy-link button shows a toast instead of closing. loadContent creates the ShareOper or reuses
 * an existing one, copies the four share fields into it and registers this class as its listener.
 * When the host is a BaseActivity and a window exists, it also stretches the dialog to the full
 * screen width at the bottom with a slide animation. ShareOper results come back through
 * onShareSuccess, onShareFailed and onShareCancel, which all feed one OnDialogShareListener
 * callback carrying only a message. The share fields must be set before the view is created,
 * because they are copied only then.
 */
package com.zentevia.fc_app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.share.ShareOper;

/**
 * 自定义转发对话框
 */
public class JzDialogShare extends JzDialogFragment implements View.OnClickListener, ShareOper.OnShareListener {

    public static final String TAG = "DialogShareTag";

    /**
     * Created lazily and kept for the life of this fragment instance; each view creation
     * re-registers the listener and recopies the share fields.
     */
    private ShareOper shareOper = null;

    private Button cancelBtn = null;
    /**
     * 微信好友分享
     * 微信朋友圈分享
     * QQ好友分享
     * QQ空间分享
     * 短信分享
     * 新浪微博分享
     * 复制链接
     */
    private TextView wxShareBtn = null, timelineShareBtn = null, qqShareBtn = null,
            qqZoneShareBtn = null, smsShareBtn = null, sinaWeiboBtn = null, copyLinkBtn = null;
    /**
     * 分享状态监听器
     */
    private OnDialogShareListener onDialogShareListener = null;

    /**
     * 分享的标题
     */
    public String shareTitle = null;
    /**
     * 分享的内容
     */
    public String shareContent = null;
    /**
     * 分享的网页地址
     */
    public String shareURL = null;
    /**
     * 分享的缩略图
     */
    public String shareThumbURL = null;

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_share, parentVG);
        loadView(view);
        setListener();
        loadContent();
        return view;
    }

    // ---------------------

    /**
     * 导入布局
     */
    private void loadView(View view) {
        cancelBtn = (Button) view.findViewById(R.id.jz_dialog_share_cancel_btn);
        wxShareBtn = (TextView) view.findViewById(R.id.jz_dialog_share_wx_tv);
        timelineShareBtn = (TextView) view.findViewById(R.id.jz_dialog_share_timeline_tv);
        qqShareBtn = (TextView) view.findViewById(R.id.jz_dialog_share_qq_tv);
        qqZoneShareBtn = (TextView) view.findViewById(R.id.jz_dialog_share_qq_zone_tv);
        smsShareBtn = (TextView) view.findViewById(R.id.jz_dialog_share_sms_tv);
        sinaWeiboBtn = (TextView) view.findViewById(R.id.jz_dialog_share_sina_weibo_tv);
        copyLinkBtn = (TextView) view.findViewById(R.id.jz_dialog_share_copy_link_tv);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wxShareBtn.setOnClickListener(this);
        timelineShareBtn.setOnClickListener(this);
        qqShareBtn.setOnClickListener(this);
        qqZoneShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
        sinaWeiboBtn.setOnClickListener(this);
        copyLinkBtn.setOnClickListener(this);
    }

    /**
     * 加载内容
     */
    private void loadContent() {
        // Runs first, so shareOper exists before any button can be clicked.
        initShareOper();

        // 重置dialog大小样式
        if (null != getDialog() && null != getDialog().getWindow() && BaseActivity.class.isInstance(getActivity())) {
            BaseActivity activity = (BaseActivity) getActivity();
            // Clearing the decor padding and setting the width to the screen width lets the sheet
            // span edge to edge, while the window's current height is kept.
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getDialog().getWindow().setLayout(activity.screenWidth, getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setWindowAnimations(R.style.dialog_bottom_anim);
        }
    }

    private void initShareOper() {
        if (null == shareOper) {
            shareOper = new ShareOper(getActivity());
        }
        shareOper.setOnShareListener(this);

        // These copy the current references. Reassigning the dialog's fields after the view is
        // built does not reach shareOper until the view is created again.
        shareOper.shareTitle = shareTitle;
        shareOper.shareContent = shareContent;
        shareOper.shareUrl = shareURL;
        shareOper.shareThumbUrl = shareThumbURL;
    }

    // ---------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_share_wx_tv:            // 微信好友分享
                // shareOper is set in loadContent, so it is normally non-null here; the check
                // covers clicks before that has run.
                if (null != shareOper) {
                    shareOper.shareToWX();
                }
                // The dismissal is requested whether or not the share call started anything.
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_share_timeline_tv:    // 微信朋友圈分享
                if (null != shareOper) {
                    shareOper.shareToTimeLine();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_share_sina_weibo_tv:    // 新浪微博分享
                if (null != shareOper) {
                    shareOper.shareToSinaWeiBo();
                }
                dismissAllowingStateLoss();
                break;

            // Unlike the other targets, copy-link never dismisses, so the dialog stays open behind
            // the toast. Any exception from copyLink becomes a failure toast, and toasts appear
            // only on a BaseActivity host.
            case R.id.jz_dialog_share_copy_link_tv:        // 复制链接到剪切板
                if (null != shareOper) {
                    try {
                        shareOper.copyLink();
                        if (BaseActivity.class.isInstance(getActivity())) {
                            ((BaseActivity) getActivity()).showToast("信息已成功复制到剪切板");
                        }
                    } catch (Exception e) {
                        if (BaseActivity.class.isInstance(getActivity())) {
                            ((BaseActivity) getActivity()).showToast("信息复制失败");
                        }
                    }
                }
                break;

            case R.id.jz_dialog_share_qq_tv:        // QQ好友分享
                if (null != shareOper) {
                    shareOper.shareToQQ();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_share_qq_zone_tv:        // QQ空间分享
                if (null != shareOper) {
                    shareOper.shareToQQZone();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_share_sms_tv:        // 短信分享
                if (null != shareOper) {
                    shareOper.shareToSms();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_share_cancel_btn:    // 取消按钮
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    // ---------------------
    // public methods
    // ---------------------

    /**
     * 设置OnDialogShareListener监听器
     */
    public void setOnDialogShareListener(OnDialogShareListener onDialogShareListener) {
        this.onDialogShareListener = onDialogShareListener;
    }

    // ---------------------
    // interface
    // ---------------------

    @Override
    public void onShareFailed(String errMsg) {
        // Success, failure and cancel all reach the same callback, so the listener can tell them
        // apart only by the message text.
        if (onDialogShareListener != null) {
            onDialogShareListener.onDialogShareStateChanged(this, errMsg);
        }
    }

    @Override
    public void onShareSuccess(String msg) {
        if (onDialogShareListener != null) {
            onDialogShareListener.onDialogShareStateChanged(this, msg);
        }
    }

    @Override
    public void onShareCancel(String msg) {
        if (onDialogShareListener != null) {
            onDialogShareListener.onDialogShareStateChanged(this, msg);
        }
    }

    /**
     * 自定义转发对话框的分享状态改变事件监听
     */
    public interface OnDialogShareListener {

        /**
         * 分享状态改变事件回调
         *
         * @param dialog JzDialogShare 对象
         * @param msg 分享状态消息
         */
        public void onDialogShareStateChanged(JzDialogShare dialog, String msg);

    }
}
