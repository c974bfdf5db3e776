/*
 * Public-field holder for a list of LotteryItem entries plus a more-pages flag, a loaded flag, a
 * time, a speed and a progress.
 */
package com.tencent.qt.sns.lottery;

import java.util.List;

public class RecordPage
{
  public boolean hasMore;
  public List<LotteryItem> items;
  public boolean loaded;
  public long time;
  public float speed;
  public float progress;
}
