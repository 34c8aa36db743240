/*
 * Backs a list widget with a List of any element type and reports zero rows while no list is set.
 * Subclasses supply getView, and refreshData swaps in a whole new list.
 */
package com.zentevia.fc_app.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基于List数据的Adapter基类，子类实现getView
 */
public abstract class BaseArrayAdapter extends BaseAdapter {
	// 上下文
	protected Context context = null;
	// 数据
	protected List<?> array = null;
	// 填充列表项布局时的父容器，始终为null：填充返回列表项布局自身
	protected ViewGroup parentVG = null;

	public BaseArrayAdapter(Context context, List<?> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows instead of failing.
		return array == null ? 0 : array.size();
	}

	@Override
	public Object getItem(int position) {
		return array == null ? null : array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when rows are inserted or removed
		// above it.
		return position;
	}

	/**
	 * 更新数据并刷新列表
	 * @param array 新的数据
	 */
	public void refreshData(List<?> array) {
		this.array = array;
		// Makes attached views call getCount and getView again; without it the widget keeps
		// drawing the old rows.
		notifyDataSetChanged();
	}
}
