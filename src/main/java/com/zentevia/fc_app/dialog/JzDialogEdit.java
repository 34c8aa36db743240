/*
 * A text-entry dialog with an optional title, an edit field seeded from defaultContent using
 * inputType, and ensure/cancel buttons. loadContent reads the public fields only once, inside
 * onCreateView, so they must be set before the dialog is shown. Ensure hides the soft keyboard,
 * passes the field's current text to the listener and dismisses; cancel just dismisses.
 * onDestroyView also hides the keyboard, so it is closed however the dialog goes away.
 */
package com.zentevia.fc_app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**
 * 自定义编辑对话框
 */
public class JzDialogEdit extends JzDialogFragment implements View.OnClickListener {

    /**
     * 对话框标题【为null时将不显示标题】
     */
    public String title = null;
    /**
     * 对话框关联对象【如果所有监听事件无法满足需求就用这个来区分！】
     */
    public Object obj = null;
    /**
     * 对话框展示信息内容【为null时不设置默认内容，默认为null】
     */
    public String defaultContent = null;
    /**
     * 对话框编辑框的输入类型【不设置默认为普通字符】
     */
    public int inputType = InputType.TYPE_CLASS_TEXT;

    /**
     * View references bound in loadView; they stay null until onCreateView runs.
     */
    private TextView titleTV = null;
    private EditText contengET = null;
    private Button ensureBtn = null, cancelBtn = null;
    private OnDialogEditEnsureListener listener = null;

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_edit, parentVG);
        loadView(view);
        setListener();
        loadContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before the superclass call, while the edit field's view is still in place for the
        // keyboard lookup.
        closeKeyBroad(contengET);
        super.onDestroyView();
    }

    // ---------------------

    /**
     * 设置监听器
     */
    private void setListener() {
        ensureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * 导入布局
     */
    private void loadView(View view) {
        titleTV = (TextView) view.findViewById(R.id.jz_dialog_edit_title_tv);
        contengET = (EditText) view.findViewById(R.id.jz_dialog_edit_et);
        ensureBtn = (Button) view.findViewById(R.id.jz_dialog_edit_ensure_btn);
        cancelBtn = (Button) view.findViewById(R.id.jz_dialog_edit_cancel_btn);
    }

    /**
     * 加载布局
     */
    private void loadContent() {
        // A null title hides the title view with GONE, so it takes no space. Any non-null string,
        // even an empty one, is shown.
        if (null != title) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        // Applies the caller's input type before the default text is filled in.
        contengET.setInputType(inputType);
        // A null defaultContent is passed straight to setText, which leaves the field empty.
        contengET.setText(defaultContent);
    }

    // ---------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_edit_ensure_btn:    // 确定按钮
                // The keyboard is hidden before the callback and the dismissal.
                closeKeyBroad(contengET);
                if (listener != null) {
                    // The text is read at click time and is never null, though it may be empty.
                    String content = contengET.getText().toString();
                    listener.onDialogEditEnsure(this, content);
                }
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_edit_cancel_btn:    // 取消按钮
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    /**
     * 关闭键盘
     */
    public final void closeKeyBroad(EditText editText) {
        // The input method service is reached through the activity, so nothing is done while the
        // fragment is detached.
        if (null == getActivity()) {
            return;
        }
        InputMethodManager mInputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Gives up quietly when there is no manager, no view is active in the input method, or no
        // field was passed.
        if (null == mInputManager || !mInputManager.isActive() || editText == null) {
            return;
        }
        // HIDE_NOT_ALWAYS hides the keyboard unless it was explicitly forced open.
        mInputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // ---------------------
    // public methods
    // ---------------------

    /**
     * 设置OnDialogEditEnsureListener
     */
    public void setOnDialogEditEnsureListener(OnDialogEditEnsureListener listener) {
        this.listener = listener;
    }

    // ---------------------
    // interface
    // ---------------------

    /**
     * 自定义编辑对话框点击确定按钮事件监听器
     */
    public interface OnDialogEditEnsureListener {
        /**
         * 自定义编辑对话框点击确定按钮事件回调
         *
         * @param dialog   JzDialogEdit 自定义编辑对话框对象
         * @param editText 编辑框中填写内容【均为String类型】
         */
        public void onDialogEditEnsure(JzDialogEdit dialog, String editText);
    }

}
