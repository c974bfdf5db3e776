/*
 * Looks up the SwipeRefreshGridView with ID gv_weap in the source view and stores it in the
 * activity's mGridView. findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshGridView;

public class LotteryWeaponActivity_ViewBinding<T extends LotteryWeaponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LotteryWeaponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_weap, "field 'mGridView'", SwipeRefreshGridView.class);
  }

    /**
     * Nulls mGridView and forgets the target. Calling it twice throws IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGridView = null;
        this.target = null;
    }
}
