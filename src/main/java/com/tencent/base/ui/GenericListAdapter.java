/*
 * Base adapter that keeps its own copy of the item list. It builds each row through
 * ViewHolder.obtain with a fixed layout and then passes the holder, the item and the position to
 * bindHolder, which subclasses override to fill the row.
 */
package com.tencent.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {

	/**
	 * The constructor and setItems copy the caller's elements into this list, so later changes to
	 * the caller's list don't show until setItems runs again. A null list leaves the adapter
	 * empty.
	 */
	protected List<T> items = new ArrayList<>();
	protected Context context;
	private final int layoutResId;

	public GenericListAdapter(Context context, List<T> items, int layoutResId) {
		this.context = context;
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		this.layoutResId = layoutResId;
	}

	/** For subclasses that build their views in getView. */
	public GenericListAdapter(Context context, List<T> items) {
		this(context, items, 0);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an id follows the position and not the item after
		// setItems.
		return position;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = obtainHolder(position, convertView, parent);
		if (holder != null) {
			bindHolder(holder, getItem(position), position);
			return holder.getView();
		}
		return null;
	}

	public void bindHolder(ViewHolder holder, T data, int position) {
	}

	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutResId, position);
	}

	public void setItems(List<T> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
}
