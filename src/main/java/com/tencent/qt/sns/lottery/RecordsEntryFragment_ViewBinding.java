/*
 * Butter Knife binding for RecordsEntryFragment: the constructor fills its two tab labels, two tab
 * indicator images and the ViewPager from required views of the inflated layout, and unbind sets
 * all five fields to null. It holds the fragment as target so unbind can reach it, and unbind
 * works only once.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class RecordsEntryFragment_ViewBinding<T extends RecordsEntryFragment>
  implements Unbinder
{
  protected T target;

  @UiThread
  public RecordsEntryFragment_ViewBinding(T target, View source)
  {
    this.target = target;
    // Each lookup throws if its id is missing or the view has another class, so the layout must
    // contain all five views.
    target.mOtherTab = Utils.findRequiredViewAsType(source, R.id.tab_others, "field 'mOtherTab'", TextView.class);
    target.mMyTab = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'mMyTab'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mOtherSel = Utils.findRequiredViewAsType(source, R.id.tab_select_0, "field 'mOtherSel'", ImageView.class);
    target.mMySel = Utils.findRequiredViewAsType(source, R.id.tab_select_1, "field 'mMySel'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mOtherTab = null;
    target.mMyTab = null;
    target.mViewPager = null;
    target.mOtherSel = null;
    target.mMySel = null;
    this.target = null;
  }
}
