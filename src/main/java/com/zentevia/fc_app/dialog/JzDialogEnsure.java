/*
 * A confirm dialog showing a message with ensure and cancel buttons, whose texts can be overridden
 * through public fields. onCreateView binds the views, wires both buttons to this class and
 * applies the fields. Only ensure calls the listener, then both buttons dismiss. The fields are
 * read once during view creation, so they must be set before the dialog is shown.
 */
package com.zentevia.fc_app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 自定义二次确定对话框
 */
public class JzDialogEnsure extends JzDialogFragment implements View.OnClickListener {

    /**
     * 标识【如果所有监听事件无法满足需求就用这个来区分！】
     */
    public Object obj = null;
    /**
     * 提示内容【字符串类型】
     */
    public String content = null;
    /**
     * 确定按钮文字【字符串类型】
     */
    public String ensureBtnText = null;
    /**
     * 取消按钮文字【字符串类型】
     */
    public String cancelBtnText = null;

    /**
     * Bound in loadView; null until onCreateView runs.
     */
    private TextView contentTV = null;
    private Button ensureBtn = null, cancelBtn = null;
    private OnDialogEnsureListener listener = null;

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_ensure, parentVG);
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
        contentTV = (TextView) view.findViewById(R.id.jz_dialog_ensure_content_tv);
        ensureBtn = (Button) view.findViewById(R.id.jz_dialog_ensure_ensure_btn);
        cancelBtn = (Button) view.findViewById(R.id.jz_dialog_ensure_cancel_btn);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        ensureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 加载布局
     */
    private void loadContent() {
        // Each null field keeps whatever text the layout already gives that view, so only the
        // provided strings replace the defaults.
        if (null != content) {
            contentTV.setText(content);
        }
        if (null != ensureBtnText) {
            ensureBtn.setText(ensureBtnText);
        }
        if (null != cancelBtnText) {
            cancelBtn.setText(cancelBtnText);
        }
    }

    // ---------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_ensure_ensure_btn:    // 确定按钮
                // The callback runs before the dismissal is requested, with the dialog object
                // passed in so its fields are readable.
                if (listener != null) {
                    listener.onDialogEnsure(this);
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_ensure_cancel_btn:    // 取消按钮
                // Cancel never calls the listener; callers learn of it only by getting no
                // callback.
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
     * 设置OnDialogEnsureListener
     */
    public void setOnDialogEnsureListener(OnDialogEnsureListener listener) {
        this.listener = listener;
    }

    // ---------------------
    // interface
    // ---------------------

    /**
     * 自定义二次确认确定对话框点击确定按钮事件监听器
     */
    public interface OnDialogEnsureListener {
        /**
         * 自定义二次确认确定对话框点击确定按钮事件回调
         *
         * @param dialog JzDialogEnsure 自定义二次确认确定对话框对象
         */
        public void onDialogEnsure(JzDialogEnsure dialog);
    }

}
