/*
 * An information dialog with a title, a content message and a single ensure button whose text can
 * be overridden. Public fields are applied once during onCreateView. setTitleAndContent can change
 * the text later, updating the views right away if they already exist. The ensure button requests
 * dismissal first and then notifies the listener.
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
 * 自定义信息提示对话框
 */
public class JzDialogToast extends JzDialogFragment implements View.OnClickListener {

    private TextView titleTV = null;
    private TextView contentTV = null;
    private Button ensureBtn = null;
    /**
     * Optional; with no listener, ensure only dismisses.
     */
    private OnDialogToastListener onDialogToastListener = null;

    /**
     * 对话框提示内容标题
     */
    public String title = null;
    /**
     * 对话框提示内容信息
     */
    public String content = null;
    /**
     * 对话框确定按钮显示信息
     */
    public String ensureBtnText = null;

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_toast, parentVG);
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
        titleTV = (TextView) view.findViewById(R.id.jz_dialog_toast_title_tv);
        contentTV = (TextView) view.findViewById(R.id.jz_dialog_toast_content_tv);
        ensureBtn = (Button) view.findViewById(R.id.jz_dialog_toast_ensure_btn);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        ensureBtn.setOnClickListener(this);
    }

    /**
     * 加载布局
     */
    private void loadContent() {
        // Only the button text falls back to the layout's default when null.
        if (null != ensureBtnText) {
            ensureBtn.setText(ensureBtnText);
        }

        // Title and content are always set, so null values leave the views empty rather than
        // keeping layout text.
        titleTV.setText(title);
        contentTV.setText(content);
    }

    // ---------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_toast_ensure_btn:    // 确定按钮
                // Unlike the other dialogs here, dismissal is requested before the listener runs.
                dismissAllowingStateLoss();
                if (onDialogToastListener != null) {
                    onDialogToastListener.onEnsureBtnClick(this);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 重新设置标题和内容
     */
    public void setTitleAndContent(String title, String content) {
        // The fields are stored so that a later onCreateView shows the new text as well.
        this.title = title;
        this.content = content;

        // Before onCreateView these views are still null, so only the fields are updated.
        if (null != titleTV) {
            titleTV.setText(title);
        }
        if (null != contentTV) {
            contentTV.setText(content);
        }
    }

    /**
     * 设置OnDialogToastListener监听器
     */
    public void setOnDialogToastListener(OnDialogToastListener onDialogToastListener) {
        this.onDialogToastListener = onDialogToastListener;
    }

    // ---------------------
    // interface
    // ---------------------

    /**
     * 自定义信息提示对话框的确定按钮点击事件监听
     */
    public interface OnDialogToastListener {

        /**
         * 确定按钮点击事件回调
         *
         * @param dialog JzDialogToast 对象
         */
        public void onEnsureBtnClick(JzDialogToast dialog);

    }
}
