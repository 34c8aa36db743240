/*
 * Base dialog fragment that removes the title bar and makes the window background transparent, so
 * the background drawn by each subclass layout is what shows.
 */
package com.zentevia.fc_app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

/**
 * 自定义对话框基类：无标题，窗口背景透明（由各对话框布局自身的背景显示）
 */
public class JzDialogFragment extends DialogFragment {

    /**
     * 布局填充时的父容器，始终为null：填充返回布局自身的根View，再由对话框设置为内容
     */
    protected ViewGroup parentVG = null;

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, before onCreateDialog builds the dialog, or the style has no
        // effect; theme 0 keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window can be null, hence the check before its background is replaced.
        if (null != dialog.getWindow()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
