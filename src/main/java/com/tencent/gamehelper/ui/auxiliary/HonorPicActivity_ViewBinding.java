/*
 * Connects eleven view fields of HonorPicActivity to views found by id under a source view, with
 * types ranging from FrameLayout and ViewPager to CenterTabPageIndicator. The constructor sets
 * every field. unbind sets all eleven back to null and drops the target, and a second unbind on
 * the same binding throws.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

public class HonorPicActivity_ViewBinding<T extends HonorPicActivity> implements Unbinder {
   protected T target;

   @UiThread
   public HonorPicActivity_ViewBinding(T target, View source) {
      // target is stored first so unbind can reach it. Each lookup then throws if its id is
      // missing or the view has another type, naming the field in the message.
      this.target = target;
      target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mHeaderContainer'", FrameLayout.class);
      target.mViewPage = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPage'", ViewPager.class);
      // The view under rl_honor_image_del is cast to LinearLayout, so giving that id a different
      // view type in the layout makes this lookup throw.
      target.mDelContainer = Utils.findRequiredViewAsType(source, R.id.rl_honor_image_del, "field 'mDelContainer'", LinearLayout.class);
      target.mChoiceImageNum = Utils.findRequiredViewAsType(source, R.id.tv_choice_num, "field 'mChoiceImageNum'", TextView.class);
      target.mChoiceImageDel = Utils.findRequiredViewAsType(source, R.id.tv_choice_del, "field 'mChoiceImageDel'", TextView.class);
      target.mSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_choice_all, "field 'mSelectAll'", TextView.class);
      target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mShare'", TextView.class);
      target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", ViewGroup.class);
      target.delRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_choice_del, "field 'delRelativeLayout'", RelativeLayout.class);
      target.allRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_choice_all, "field 'allRelativeLayout'", RelativeLayout.class);
      target.mIndicator = Utils.findRequiredViewAsType(source, R.id.hero_indicator, "field 'mIndicator'", CenterTabPageIndicator.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHeaderContainer = null;
      target.mViewPage = null;
      target.mDelContainer = null;
      target.mChoiceImageNum = null;
      target.mChoiceImageDel = null;
      target.mSelectAll = null;
      target.mShare = null;
      target.mShareLayout = null;
      target.delRelativeLayout = null;
      target.allRelativeLayout = null;
      target.mIndicator = null;

      // Clearing target here is what makes the guard above fire on a later call.
      this.target = null;
   }
}
