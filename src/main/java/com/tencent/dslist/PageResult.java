/*
 * One loaded page: its rows, whether more follow, a message (empty by default), and an extra
 * object.
 */
package com.tencent.dslist;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class PageResult {
  public List<BaseListItem> items;
  public boolean hasMore;
  public String message = "";
  public Object extra;
}
