/*
 * Base adapter that holds a context and a list of T and answers count, item and id by position;
 * subclasses supply getView.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: GenericListAdapter
 * @Description: List适配器基类
 */
public abstract class GenericListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    
    
    public GenericListAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        // The given list replaces the empty default and is kept by reference. A null list gives a
        // count of 0.
        this.items = items;
    }

    @Override
    public int getCount() {
		return items != null ? items.size() : 0;
	}

    @Override
    public long getItemId(int position) {
		return position;
	}

    @Override
    public T getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return items.get(position);
	}
    
}
