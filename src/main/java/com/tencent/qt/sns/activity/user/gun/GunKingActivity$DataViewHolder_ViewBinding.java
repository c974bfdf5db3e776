/*
 * Copies the views of one rank list row into the fields of a GunKingActivity.DataViewHolder and
 * clears them again. The constructor looks up every field at once by resource id inside the given
 * row view. unbind sets each field and then the stored target to null, so it may run only once per
 * binding; a second call throws IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class GunKingActivity$DataViewHolder_ViewBinding<T extends GunKingActivity.DataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GunKingActivity$DataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // from the row layout or the view has another type, so every id here must exist in that
    // layout.
    target.imageIconLevel = Utils.findRequiredViewAsType(source, R.id.imageIconLevel, "field 'imageIconLevel'", ImageView.class);
    target.gunGrogressView = Utils.findRequiredViewAsType(source, R.id.gunGrogressView, "field 'gunGrogressView'", GunProgressView.class);
    target.battle_exp_progressBar = Utils.findRequiredViewAsType(source, R.id.battle_exp_progressBar, "field 'battle_exp_progressBar'", ProgressBar.class);
    target.tv_gun_rank_level_name = Utils.findRequiredViewAsType(source, R.id.tv_gun_rank_level_name, "field 'tv_gun_rank_level_name'", TextView.class);
    target.tv_match_session_name = Utils.findRequiredViewAsType(source, R.id.tv_match_session_name, "field 'tv_match_session_name'", TextView.class);
    target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
    // The field tv_kd_value is filled from the view with id tv_kd, not from an id of its own name.
    target.tv_kd_value = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tv_kd_value'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.tv_total_kill_count = Utils.findRequiredViewAsType(source, R.id.tv_total_kill_count, "field 'tv_total_kill_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageIconLevel = null;
    target.gunGrogressView = null;
    target.battle_exp_progressBar = null;
    target.tv_gun_rank_level_name = null;
    target.tv_match_session_name = null;
    target.tv_win_rate = null;
    target.tv_kd_value = null;
    target.tv_total_count = null;
    target.tv_total_kill_count = null;

    this.target = null;
  }
}
