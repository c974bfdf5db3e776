/*
 * Connects LotteryRankFragment's view fields to views found by id under a source view, and clears
 * them again. The constructor fills every field and fails when a required view is absent or has
 * the wrong type. unbind sets each field to null and may be called only once.
 */
package com.tencent.qt.sns.lottery.rank;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class LotteryRankFragment_ViewBinding<T extends LotteryRankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryRankFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The pager and the two TextViews are type-checked; the remaining four fields are plain View
    // lookups.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.btn_rich_tab = Utils.findRequiredView(source, R.id.btn_rich_tab, "field 'btn_rich_tab'");
    target.btn_rp_rank = Utils.findRequiredView(source, R.id.btn_rp_rank, "field 'btn_rp_rank'");
    target.tag_select_0 = Utils.findRequiredView(source, R.id.tag_select_0, "field 'tag_select_0'");
    target.tag_select_1 = Utils.findRequiredView(source, R.id.tag_select_1, "field 'tag_select_1'");
    target.tag_select_text_1 = Utils.findRequiredViewAsType(source, R.id.tag_select_text_1, "field 'tag_select_text_1'", TextView.class);
    target.tag_select_text_0 = Utils.findRequiredViewAsType(source, R.id.tag_select_text_0, "field 'tag_select_text_0'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.btn_rich_tab = null;
    target.btn_rp_rank = null;
    target.tag_select_0 = null;
    target.tag_select_1 = null;
    target.tag_select_text_1 = null;
    target.tag_select_text_0 = null;

    this.target = null;
  }
}
