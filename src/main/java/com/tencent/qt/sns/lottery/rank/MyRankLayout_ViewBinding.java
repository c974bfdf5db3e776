/*
 * Assigns MyRankLayout's six view fields from views found by id under a source view, each checked
 * against its expected type, and clears them on unbind. Lookups fail when a required view is
 * missing, and unbind throws if the bindings were already cleared.
 */
package com.tencent.qt.sns.lottery.rank;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MyRankLayout_ViewBinding<T extends MyRankLayout> implements Unbinder {
  protected T target;

  @UiThread
  public MyRankLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout; otherwise construction fails instead of leaving a
    // null field behind.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_rank = Utils.findRequiredViewAsType(source, R.id.tv_user_rank, "field 'tv_user_rank'", TextView.class);
    target.tv_lottory_desc = Utils.findRequiredViewAsType(source, R.id.tv_lottory_desc, "field 'tv_lottory_desc'", TextView.class);
    target.tv_bottom_rank_desc = Utils.findRequiredViewAsType(source, R.id.tv_bottom_rank_desc, "field 'tv_bottom_rank_desc'", TextView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_user_name = null;
    target.tv_user_rank = null;
    target.tv_lottory_desc = null;
    target.tv_bottom_rank_desc = null;
    target.rl_content = null;
    target.head_icon = null;

    // Clearing target is what makes the next unbind call throw.
    this.target = null;
  }
}
