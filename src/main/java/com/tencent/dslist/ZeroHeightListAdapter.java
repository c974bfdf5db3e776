/*
 * An adapter that holds exactly one ZeroHeightItem after every data change, made by
 * zeroHeightBuilder from layout_zero_height_item, whatever items were set. The one-argument
 * constructor uses that builder with no arguments and no listener, and ZeroHeightItem does nothing
 * on click or bind.
 */
package com.tencent.dslist;

import android.content.Context;
import android.os.Bundle;

import com.tencent.resources.R;

import java.util.List;

public class ZeroHeightListAdapter extends BuilderListAdapter {

  public static final ItemBuilder zeroHeightBuilder =
      SimpleItemBuilder.create(R.layout.layout_zero_height_item, ZeroHeightItem.class);

  /**
   * Items passed here stay in place until the first notifyDataSetChanged, because the constructor
   * does not call bindItems.
   */
  public ZeroHeightListAdapter(Context context, List<BaseListItem> items, ItemBuilder builder, Bundle arguments, BaseListItem.ItemListener listener) {
    super(context, items, builder, arguments, listener);
  }

  public ZeroHeightListAdapter(Context context, ItemBuilder builder, Bundle arguments, BaseListItem.ItemListener listener) {
    super(context, builder, arguments, listener);
  }

  public ZeroHeightListAdapter(Context context) {
    // Arguments and listener are null, so fetched items get a null listener and notifyListener
    // does nothing.
    this(context, zeroHeightBuilder, null, null);
  }

  @Override
  protected void bindItems() {
    // bindItem first runs over the incoming items, then the list is replaced. Because
    // notifyDataSetChanged calls this method, setItems and addItems both leave a count of 1.
    super.bindItems();
    // 保证只有一个
    items.clear();
    //noinspection ConstantConditions
    items.add(zeroHeightBuilder.createItem(context, null, null));
  }

  public static class ZeroHeightItem extends BaseListItem {

    public ZeroHeightItem(Context context, Bundle bundle, Object data, ItemMetaData metaData, int viewType, String title) {
      super(context, bundle, data, metaData, viewType, title);
    }

    @Override
    public void onAttach(Context brief) {

    }

    @Override
    protected void bindContent(ViewHolder holder, int position, int itemCount, boolean isRecycled) {

    }
  }
}
