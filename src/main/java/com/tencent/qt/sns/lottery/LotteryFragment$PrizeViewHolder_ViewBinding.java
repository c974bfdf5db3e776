/*
 * Binds the two text views of a prize grid row. The constructor looks up both required views in
 * the row's source view and stores them on the holder, and unbind clears them and the target. A
 * second unbind call throws IllegalStateException, since the target is already null.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class LotteryFragment$PrizeViewHolder_ViewBinding<T extends LotteryFragment.PrizeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryFragment$PrizeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_prize_info = Utils.findRequiredViewAsType(source, R.id.tv_prize_info, "field 'tv_prize_info'", TextView.class);
    target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_prize_info = null;
    target.tv_deadline = null;

    this.target = null;
  }
}
