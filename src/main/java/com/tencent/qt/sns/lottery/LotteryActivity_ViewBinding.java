/*
 * Builds the lottery activity's view bindings by finding the view pager and the tab indicator by
 * id and assigning them to its fields. unbind nulls both fields and drops the target, so a second
 * unbind throws.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.NewsScrollPageIndicator;
import com.tencent.wegame.common.ui.ViewPagerFixed;

public class LotteryActivity_ViewBinding<T extends LotteryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or not of the expected type, and the message names the field.
    target.tabContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'tabContentViewPager'", ViewPagerFixed.class);
    target.tabTitleContainerView = Utils.findRequiredViewAsType(source, R.id.tab_container_view, "field 'tabTitleContainerView'", NewsScrollPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabContentViewPager = null;
    target.tabTitleContainerView = null;

    this.target = null;
  }
}
