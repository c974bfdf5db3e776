/*
 * An adapter whose items describe themselves. Each ListItem supplies its view type and layout, and
 * binding is delegated to the item's bindView. The number of view types is fixed at construction.
 */
package com.tencent.dslist;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "unused", "WeakerAccess"})
public class ListItemAdapter<T extends ListItem> extends BaseListAdapter<T> {

  protected final int viewTypeCount;

  public ListItemAdapter(Context context, List<T> items, int viewTypeCount) {
    // The default type of 0 passed up is never read, because resolveViewType below takes each
    // item's layout instead.
    super(context, items, 0);
    this.viewTypeCount = viewTypeCount;
  }

  public ListItemAdapter(Context context, int viewTypeCount) {
    this(context, new ArrayList<T>(), viewTypeCount);
  }

  @Override
  public int getItemViewType(int position) {
    // Out-of-range positions map to -1, the AdapterView value for a type that is not recycled.
    // Other values must lie in [0, viewTypeCount) for ListView recycling.
    return getItem(position) == null ? -1 : getItem(position).getViewType();
  }

  @Override
  public int getViewTypeCount() {
    return viewTypeCount;
  }

  @Override
  protected int resolveViewType(int position) {
    // Supplies the item's layout resource as the "view type" that getView passes to
    // ViewHolder.obtain.
    return getItem(position) == null ? -1 : getItem(position).getLayoutType();
  }

  @Override
  public void bindViewHolder(final ViewHolder holder, T itemBean, int position, int count, boolean isReuseView) {
    itemBean.bindView(holder, position, count, isReuseView);
  }
}
