/*
 * Base adapter that builds row holders by reflection from the holder class named as its first type
 * argument. It gives each new row the holder's inflated view, with the holder stored as the view's
 * tag, and fills rows through a chain of overridable bind methods. Items live in a list that
 * setItems keeps by reference and addItems appends to.
 */
package com.tencent.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.common.log.TLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapterEx<ViewHolder extends InflatedViewHolder, Data> extends BaseAdapter {

	private Class<ViewHolder> viewHolderClass;
	protected List<Data> items;
	protected Context context;

	@SuppressWarnings("unchecked")
	public ListAdapterEx() {
		// Reads the type arguments of the direct superclass, so the concrete class must extend
		// ListAdapterEx itself with both type arguments filled in.
		ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
		viewHolderClass = (Class<ViewHolder>) pt.getActualTypeArguments()[0];
	}

	public ListAdapterEx(Context context) {
		this();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public List<Data> getItems() {
		return items;
	}

	@Override
	public Data getItem(int position) {
		return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected ViewHolder newViewHolder() {
		ViewHolder viewHolder = null;
		try {
			viewHolder = viewHolderClass.newInstance();
		} catch (Exception e) {
			TLog.e("ListAdapterEx", "", e);
		}
		return viewHolder;
	}

	protected ViewHolder createViewHolder(ViewGroup parent) {
		try {
			ViewHolder holder;
			if (parent != null) {
				Class<?>[] argsTypes = { ViewGroup.class };
				Constructor<ViewHolder> cons = findConstructor(viewHolderClass, argsTypes);
				// Uses a public constructor taking a ViewGroup when the holder class has one, so
				// the layout is inflated against the list's parent. Otherwise it falls back to the
				// no-argument constructor.
				holder = (cons != null) ? cons.newInstance(parent) : viewHolderClass.newInstance();
			} else {
				holder = viewHolderClass.newInstance();
			}
			return holder;
		} catch (Exception e) {
			TLog.e("ListAdapterEx", "clazzOfViewHolder:" + viewHolderClass, e);
		}
		return null;
	}

	private Constructor findConstructor(Class clazz, Class... argsTypes) {
		Constructor<?> cons = null;
		try {
			// getConstructor looks only at public constructors, and a missing one yields null
			// instead of an exception.
			cons = clazz.getConstructor(argsTypes);
		} catch (NoSuchMethodException e) {

		}
		return cons;
	}

	/** Subclasses fill a row here or under one of the other names; each passes on to the next. */
	public void bindView(ViewHolder holder, Data data, int position) {
		bindItem(holder, data, position);
	}

	public void bindItem(ViewHolder holder, Data data, int position) {
		bindViewHolder(holder, data, position);
	}

	public void bindViewHolder(ViewHolder holder, Data data, int position) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Data data = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			// Returning true from usesParentGroup selects createViewHolder. A new row's holder is
			// stored as the view's tag so that recycled rows in the else branch can get it back.
			holder = usesParentGroup() ? createViewHolder(parent) : newViewHolder();
			convertView = holder.takeView();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			bindView(holder, data, position);
		}
		return convertView;
	}

	protected boolean usesParentGroup() {
		return false;
	}

	public void setItems(List<Data> items) {
		// Keeps the caller's list itself, so a later addItems appends to that same list.
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItems(List<Data> addedItems) {
		if (items == null) {
			items = new ArrayList<Data>();
		}
		if (addedItems != null) {
			items.addAll(addedItems);
		}
		notifyDataSetChanged();
	}
}
