package com.tencent.qt.sns.lottery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Every scroll runs for this.duration, 1000 ms by default, so callers change speed only through
 * setDuration.
 */
public class FixedDurationScroller extends Scroller
{
  private int duration = 1000;

  public FixedDurationScroller(Context paramContext, Interpolator paramInterpolator)
  {
    super(paramContext, paramInterpolator);
  }

  @Override
  public void startScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // The duration passed in as paramInt5 is discarded.
    super.startScroll(paramInt1, paramInt2, paramInt3, paramInt4, this.duration);
  }

  @Override
  public void startScroll(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.startScroll(paramInt1, paramInt2, paramInt3, paramInt4, this.duration);
  }

  public void setDuration(int paramInt)
  {
    this.duration = paramInt;
  }
}
