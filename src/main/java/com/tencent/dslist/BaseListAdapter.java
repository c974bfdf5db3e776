/*
 * Keeps its own copy of a list of items and serves it to an AdapterView. getCount and getItem read
 * that copy. getView gets a ViewHolder for the position's view type and passes it, with the item,
 * position and count, to the subclass's bindViewHolder. Each notifyDataSetChanged first runs
 * bindItem over every item, so setItems and addItems re-bind all items before views refresh.
 */
package com.tencent.dslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.resources.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的ListAdapter。
 *
 * @param <T> List Item 类型泛型
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseListAdapter<T> extends BaseAdapter {

  protected final Context context;

  // Owned copy: the constructor and setItems copy the caller's contents in, and neither keeps the
  // caller's list.
  protected final List<T> items = new ArrayList<>();
  protected final int defaultViewType;

  public BaseListAdapter(Context context, List<T> items, int viewType) {
    this.context = context;
    if (items != null) {
      this.items.addAll(items);
    }
    this.defaultViewType = viewType;
  }

  public BaseListAdapter(Context context, int viewType) {
    this(context, new ArrayList<T>(), viewType);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  public int getItemCount() {
    return getCount();
  }

  public boolean checkEmpty() {
    return isEmpty();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public T getItem(int position) {
    // Out-of-range positions give null instead of throwing; on a 3-item list, both getItem(-1) and
    // getItem(3) return null.
    return (position < 0 || position >= items.size()) ? null : items.get(position);
  }

  public void setItems(List<T> list) {
    items.clear();
    if (list != null) {
      items.addAll(list);
    }
    // setItems(null) leaves the list empty and still notifies.
    notifyDataSetChanged();
  }

  public void addItems(List<T> list) {
    if (list != null) {
      items.addAll(list);
      // addItems(null) changes nothing and sends no notification.
      notifyDataSetChanged();
    }
  }

  public List<T> getItems() {
    // Returns the live internal list, so edits made through it do not trigger notifyDataSetChanged
    // or bindItem.
    return items;
  }

  protected void bindItems() {
    for (T item : items) {
      bindItem(item);
    }
  }

  protected void bindItem(T item) {

  }

  @Override
  public void notifyDataSetChanged() {
    // Item binding runs before the superclass notifies observers, so items are prepared before any
    // view is redrawn.
    bindItems();
    super.notifyDataSetChanged();
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    System.currentTimeMillis();
    // If obtain returns null, the incoming view, which may itself be null, is returned unchanged.
    ViewHolder holder = ViewHolder.obtain(
        context, convertView, parent, resolveViewType(position), position,
        R.id._common_adapter_view_holder_tag_);
    if (holder != null) {
      T item = getItem(position);
      // isReuseView is true whenever the ListView handed back a recycled view.
      bindViewHolder(holder, item, position, getItemCount(), convertView != null);
      convertView = holder.getRoot();
    }
    return convertView;
  }

  protected int resolveViewType(int position) {
    // Every position uses the type given to the constructor unless a subclass overrides this.
    return defaultViewType;
  }

  public abstract void bindViewHolder(
      final ViewHolder holder, final T itemBean,
      final int position, final int count, boolean isReuseView);
}
