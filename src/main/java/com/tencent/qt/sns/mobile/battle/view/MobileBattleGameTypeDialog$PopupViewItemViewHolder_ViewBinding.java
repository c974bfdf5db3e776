/*
 * Connects a PopupViewItemViewHolder to its inflated row view. The constructor looks up the
 * mode-name text and the selection marker by id and writes them into the holder's fields. unbind
 * clears both fields and drops the holder.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleGameTypeDialog$PopupViewItemViewHolder_ViewBinding<T extends MobileBattleGameTypeDialog.PopupViewItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleGameTypeDialog$PopupViewItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_game_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_game_mode_name, "field 'tv_game_mode_name'", TextView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here, so each binder can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_game_mode_name = null;
    target.iv_selected = null;

    this.target = null;
  }
}
