/*
 * Scroller that runs every scroll for one stored duration in milliseconds, 1000 unless setDuration
 * changes it; both startScroll overloads pass that value to the superclass in place of any
 * caller-supplied or default duration.
 */
package com.tencent.qt.sns.lottery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller
{
  private int duration = 1000;

  public FixedDurationScroller(Context context, Interpolator interpolator)
  {
    super(context, interpolator);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    // The duration passed in is discarded.
    super.startScroll(startX, startY, dx, dy, this.duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy)
  {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }

  /**
   * Affects only scrolls started after the call; a scroll already running keeps its duration.
   */
  public void setDuration(int duration)
  {
    this.duration = duration;
  }
}
