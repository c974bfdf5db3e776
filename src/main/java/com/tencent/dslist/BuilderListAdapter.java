/*
 * A ListItemAdapter of BaseListItem rows. Its view-type count comes from builder.count(), and each
 * item gets the adapter's ItemListener attached whenever it is fetched by position. It also keeps
 * the builder and argument bundle as fields.
 */
package com.tencent.dslist;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BuilderListAdapter extends ListItemAdapter {

  protected final Bundle arguments;
  protected final ItemBuilder builder;
  protected final BaseListItem.ItemListener listener;

  public BuilderListAdapter(Context context, List<BaseListItem> items, ItemBuilder builder, Bundle arguments, final BaseListItem.ItemListener listener) {
    //noinspection unchecked
    super(context, items, builder.count());
    this.arguments = arguments;
    this.listener = listener;
    this.builder = builder;
  }

  public BuilderListAdapter(Context context, ItemBuilder builder, Bundle arguments, final BaseListItem.ItemListener listener) {
    this(context, new ArrayList<BaseListItem>(), builder, arguments, listener);
  }

  @Override
  public Object getItem(int position) {
    // Routing getItem through getListItem means getView's fetch also attaches the listener.
    return getListItem(position);
  }

  public BaseListItem getListItem(int position) {
    BaseListItem item = (BaseListItem) super.getItem(position);
    if (item != null) {
      // Set on every fetch, so items that arrive later through setItems or addItems get the
      // listener with no extra step.
      item.setListener(listener);
    }
    return item;
  }
}
