/*
 * Connects AllHeroActivity's five bound view fields to views in a source layout. The constructor
 * looks up each view by id as a required view of the given class and assigns it onto target.
 * unbind sets those fields and target back to null.
 */
package com.tencent.gamehelper.ui.smoba;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class AllHeroActivity_ViewBinding<T extends AllHeroActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllHeroActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_all_hero, "field 'mListView'", ListView.class);
    target.mRbWinRate = Utils.findRequiredViewAsType(source, R.id.cb_win_rate, "field 'mRbWinRate'", CheckBox.class);
    target.mRbBattleRate = Utils.findRequiredViewAsType(source, R.id.cb_battle_rate, "field 'mRbBattleRate'", CheckBox.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mRbWinRate = null;
    target.mRbBattleRate = null;
    target.mTvType = null;
    target.mTvMode = null;

    this.target = null;
  }
}
