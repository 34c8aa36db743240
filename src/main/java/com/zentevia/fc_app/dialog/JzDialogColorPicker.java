/*
 * A dialog that shows a starting color beside a live preview and, on confirm, reports the chosen
 * color as an RGB hex string. onCreateView inflates the layout, then binds the views, wires the
 * picker and both buttons to this class, and seeds the old panel and the picker from
 * currentColorHex. Every picker change rewrites currentColorHex and repaints the new-color panel.
 * The ensure button hands that string to the listener before dismissing, while cancel dismisses
 * without a callback. currentColorHex must be set before the view is created for it to act as the
 * start color.
 */
package com.zentevia.fc_app.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.widget.JzColorPickerV;

public class JzDialogColorPicker extends JzDialogFragment implements
        JzColorPickerV.OnColorChangedListener, View.OnClickListener {

    /**
     * Not read anywhere in this class; it is carried along for whoever holds the dialog.
     */
    public Object obj = null;

    private View oldColorV = null, newColorV = null;
    private LinearLayout perviewLL = null;
    private JzColorPickerV colorPickerV = null;
    private Button ensureBtn = null, cancelBtn = null;
    private OnDialogColorPickerListener listener = null;

    /**
     * Shared state: loadContent reads it as the start color, and onColorChanged overwrites it with
     * each pick in "#rrggbb" form.
     */
    public String currentColorHex = "#ffffff";

    // ---------------------
    // override methods
    // ---------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_color_picker, parentVG);
        loadView(view);
        setListener();
        loadContent();
        return view;
    }

    // ---------------------

    /**
     * loadView
     */
    private void loadView(View view) {
        colorPickerV = (JzColorPickerV) view.findViewById(R.id.jz_dialog_color_picker_color_picker_v);
        oldColorV = view.findViewById(R.id.jz_dialog_color_picker_old_color_panel_v);
        newColorV = view.findViewById(R.id.jz_dialog_color_picker_new_color_panel_v);
        perviewLL = (LinearLayout) view.findViewById(R.id.jz_dialog_color_picker_preview_ll);
        ensureBtn = (Button) view.findViewById(R.id.jz_dialog_color_picker_ensure_btn);
        cancelBtn = (Button) view.findViewById(R.id.jz_dialog_color_picker_cancel_btn);
    }

    /**
     * set listener
     */
    private void setListener() {
        colorPickerV.setOnColorChangedListener(this);
        ensureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    /**
     * loadContent
     */
    private void loadContent() {
        // Pads the preview row on both sides by the picker's drawing offset, rounded to whole
        // pixels, so the two color panels line up with the area the picker draws in.
        int offset = Math.round(colorPickerV.getDrawingOffset());
        perviewLL.setPadding(offset, 0, offset, 0);

        // 白色 RGB 值（不含透明度）
        int color = 0xffffff;
        // When currentColorHex cannot be parsed, the exception is swallowed and the fallback value
        // above stays in place.
        try {
            color = Color.parseColor(currentColorHex);
        } catch (Exception ignored) {
        }

        // The old panel is painted once here and keeps the starting color, while the picker begins
        // from the same value.
        oldColorV.setBackgroundColor(color);
        colorPickerV.setColor(color, true);
    }

    // ---------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_color_picker_cancel_btn:    // 取消按钮
                dismissAllowingStateLoss();
                break;

            case R.id.jz_dialog_color_picker_ensure_btn:    // 确定按钮
                if (listener != null) {
                    // The listener receives the last value written by onColorChanged, or the
                    // starting string if the picker was never moved.
                    listener.onColorSelect(this, currentColorHex);
                }
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    /**
     * set OnDialogColorPickerListener
     */
    public void setOnDialogColorPickerListener(OnDialogColorPickerListener listener) {
        this.listener = listener;
    }

    // ---------------------
    // interface
    // ---------------------

    @Override
    public void onColorChanged(int color) {
        try {
            // 去掉透明度部分，只保留 RGB
            String hexStr = Integer.toHexString(color);
            // Drops the first two hex digits, which are the alpha byte. Example: opaque red
            // 0xffff0000 gives "ffff0000", which becomes "#ff0000".
            currentColorHex = "#" + hexStr.substring(2);
            // If substring or parsing throws, the error is swallowed and the preview keeps its
            // previous color.
            newColorV.setBackgroundColor(Color.parseColor(currentColorHex));
        } catch (Exception ignored) {
        }
    }

    /**
     * Callback for the ensure button; colorHex is the "#"-prefixed string held in currentColorHex.
     */
    public interface OnDialogColorPickerListener {
        public void onColorSelect(JzDialogColorPicker dialog, String colorHex);
    }

}
