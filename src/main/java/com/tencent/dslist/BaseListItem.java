/*
 * A list row carrying its context, arguments bundle, data, metadata, view type and title.
 * ListItemAdapter calls bindView, which makes a click on the row's root view call onAttach with
 * the stored context, then delegates drawing to bindContent. Subclasses report actions through
 * notifyListener to an optional ItemListener.
 */
package com.tencent.dslist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseListItem implements ListItem {

  protected final Context context;
  protected final Bundle bundle;
  protected final Object data;
  protected final ItemMetaData metaData;
  protected final int viewType;
  protected final String title;
  protected ItemListener listener;

  public BaseListItem(Context context, Bundle bundle, Object data,
                      ItemMetaData metaData, int viewType, String title) {
    this.context = context;
    this.bundle = bundle;
    this.data = data;
    this.metaData = metaData;
    this.viewType = viewType;
    this.title = title;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public int getLayoutType() {
    // Layout comes from metaData, so an item built with null metaData throws here.
    return metaData.getLayoutRes();
  }

  public Object getData() {
    return data;
  }

  public void setListener(ItemListener listener) {
    this.listener = listener;
  }

  protected void notifyListener(Object... args) {
    // Does nothing until a listener is set; BuilderListAdapter sets one each time it fetches the
    // item.
    if (listener != null) {
      listener.onItemAction(this, args);
    }
  }

  @Override
  public final void bindView(ViewHolder holder, final int position, final int itemCount, final boolean isRecycled) {
    // A fresh click listener is set on every bind, replacing whatever a recycled view held for an
    // earlier item.
    holder.getRoot().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onAttach(context);
      }
    });
    bindContent(holder, position, itemCount, isRecycled);
  }

  // Runs when the row is clicked, with the item's own context as argument.
  public abstract void onAttach(Context brief);

  protected abstract void bindContent(ViewHolder holder, int position, int itemCount, boolean isRecycled);

  public interface ItemListener {
    void onItemAction(BaseListItem item, Object... params);
  }
}
