/*
 * Row contract used by ListItemAdapter: a view type, a layout resource, and a bindView call with
 * holder and position.
 */
package com.tencent.dslist;

@SuppressWarnings("unused")
public interface ListItem {

  int getViewType();

  void bindView(ViewHolder holder, int position, int itemCount, boolean isReuseView);

  int getLayoutType();
}
