/*
 * Base for list adapters that holds the item list, the context and an inflater taken from that
 * context, and derives the row count from the list.
 */
package com.melrano.pgs.shopkeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 超级父类,子类的公共的方法,造就XXXBaseAdapter
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
	public List<T> dataList;
	public LayoutInflater mLayoutInflater;
	public Context context;

	public MyBaseAdapter(Context context,List dataList) {
		this.dataList = dataList;
		this.context = context;
		mLayoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return dataList==null ? 0:dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
}
