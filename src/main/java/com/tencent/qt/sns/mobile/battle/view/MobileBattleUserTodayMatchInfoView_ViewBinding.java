/*
 * Attaches the four score TextViews of a MobileBattleUserTodayMatchInfoView by id and later
 * detaches them. The constructor fills the target's fields from the source hierarchy, and unbind
 * nulls them and forgets the target. A second unbind then fails.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class MobileBattleUserTodayMatchInfoView_ViewBinding<T extends MobileBattleUserTodayMatchInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleUserTodayMatchInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView fails here with an exception naming the quoted
    // field, so the row layout must define all four ids.
    target.tv_composite_score = Utils.findRequiredViewAsType(source, R.id.tv_composite_score, "field 'tv_composite_score'", TextView.class);
    target.tv_ladder_match_score = Utils.findRequiredViewAsType(source, R.id.tv_ladder_match_score, "field 'tv_ladder_match_score'", TextView.class);
    target.tv_gold_coin = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin, "field 'tv_gold_coin'", TextView.class);
    target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tv_experience'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so repeated unbinding is treated as a state
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_composite_score = null;
    target.tv_ladder_match_score = null;
    target.tv_gold_coin = null;
    target.tv_experience = null;

    this.target = null;
  }
}
