/*
 * A list-picking dialog that shows the strings in dataArr in a ListView under an optional title,
 * with a cancel button. A tap on a row reports that row's string to the listener and then
 * dismisses; cancel, or the back key, dismisses with no callback. dataArr and title are read only
 * during onCreateView, so they must be set first. SelectAdapter keeps its own reference to the
 * array it was given, while onItemClick reads the outer field. Reassigning dataArr after creation
 * therefore changes what is reported, but not what is listed.
 */
package com.zentevia.fc_app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentevia.fc_app.R;

import java.lang.ref.WeakReference;

/**
 * 自定义选择对话框
 */
public class JzDialogSelect extends JzDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    // ==========================================================================
    // 成员变量
    // ==========================================================================

    private TextView titleTV = null;
    private Button cancelBtn = null;
    private ListView selectLV = null;
    private SelectAdapter selectAdapter = null;
    /**
     * Set through setOnDialogSelectListener; it may stay null, in which case selections only
     * dismiss the dialog.
     */
    private OnDialogSelectListener listener = null;

    /**
     * 选择的数据，只支持String类型的保存数据数组，为null时不显示数据
     */
    public String[] dataArr = null;
    /**
     * 标题，为null时不显示
     */
    public String title = null;

    // ==========================================================================
    // 覆写方法
    // ==========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the dialog cancelable, so the back key can dismiss it without any callback.
        super.setCancelable(true);
    }

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jz_dialog_select, parentVG);
        loadView(view);
        setListener();
        loadContent();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 导入布局内容
     */
    private void loadView(View view) {
        titleTV = (TextView) view.findViewById(R.id.jz_dialog_select_title_tv);
        selectLV = (ListView) view.findViewById(R.id.jz_dialog_select_lv);
        cancelBtn = (Button) view.findViewById(R.id.jz_dialog_select_cancel_btn);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // This class handles both the cancel button and row taps.
        cancelBtn.setOnClickListener(this);
        selectLV.setOnItemClickListener(this);

        // The adapter is built with the current activity as context. A null dataArr gives an empty
        // list.
        selectAdapter = new SelectAdapter(getActivity(), dataArr);
        selectLV.setAdapter(selectAdapter);
    }

    /**
     * 加载布局内容
     */
    private void loadContent() {
        // Unlike JzDialogEdit, a non-null title does not force the view visible, so the layout's
        // own visibility applies.
        if (null != title) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.jz_dialog_select_cancel_btn:
                dismissAllowingStateLoss();
                break;

            default:
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The length check uses the outer array, which may differ from the adapter's if dataArr
        // was reassigned. Dismissal happens whether or not a listener was set or the position was
        // in range.
        if (null != dataArr && position < dataArr.length) {
            if (null != listener) {
                listener.onItemSelected(this, dataArr[position]);
            }
        }
        dismissAllowingStateLoss();
    }

    // ==========================================================================
    // 公开方法，给外部调用的方法
    // ==========================================================================

    /**
     * 设置OnDialogSelectListener
     */
    public void setOnDialogSelectListener(OnDialogSelectListener listener) {
        this.listener = listener;
    }

    // ==========================================================================
    // 接口
    // ==========================================================================

    /**
     * 自定义选择对话框的选择事件监听
     */

    public interface OnDialogSelectListener {

        /**
         * 自定义选择对话框在UI线程中回调选择事件
         *
         * @param dialog `JzDialogSelect` 对象
         * @param item   选中的内容
         */
        public void onItemSelected(JzDialogSelect dialog, String item);
    }

    // ==========================================================================
    // 内部类
    // ==========================================================================

    /**
     * 列表数据绑定器
     */
    private class SelectAdapter extends BaseAdapter {

        /**
         * A weak reference, so the adapter alone does not keep the activity reachable.
         */
        private WeakReference<Context> context = null;
        /**
         * A separate reference captured at construction; it does not follow later changes to the
         * outer dataArr field.
         */
        private String[] dataArr = null;

        public SelectAdapter(Context context, String[] dataArr) {
            this.context = new WeakReference<Context>(context);
            this.dataArr = dataArr;
        }

        @Override
        public int getCount() {
            // A null array reports zero rows, so getView and getItem are never reached for it.
            return this.dataArr == null ? 0 : this.dataArr.length;
        }

        @Override
        public Object getItem(int index) {
            return this.dataArr == null ? null : this.dataArr[index];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. onItemClick relies on the position, not the id.
            return 0;
        }

        @Override
        public View getView(int index, View v, ViewGroup parent) {
            SelectItem item = null;
            // A fresh row is inflated and its holder is cached in the view's tag. A recycled row
            // reuses the cached holder, so findViewById runs only once per row view.
            if (null == v) {
                item = new SelectItem();
                v = LayoutInflater.from(context.get()).inflate(R.layout.li_select, parentVG);
                item.titleTV = (TextView) v.findViewById(R.id.li_select_title_tv);

                v.setTag(item);
            } else {
                item = (SelectItem) v.getTag();
            }

            if (this.dataArr[index] instanceof String) {
                item.titleTV.setText(this.dataArr[index]);
            }
            return v;
        }

    }

    /**
     * 列表项视图持有者
     */
    static class SelectItem {
        /**
         * Cached title view, so recycled rows skip findViewById.
         */
        TextView titleTV;
    }
}
