/*
 * Connects the category grid cell's name TextView to its view holder by looking up the required
 * view in the item layout. unbind clears the field and the target. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleRankHeaderView$CategoryItemViewHolder_ViewBinding<T extends MobileBattleRankHeaderView.CategoryItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleRankHeaderView$CategoryItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;

    this.target = null;
  }
}
