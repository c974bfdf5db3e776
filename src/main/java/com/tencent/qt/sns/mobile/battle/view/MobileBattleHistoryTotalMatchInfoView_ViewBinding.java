/*
 * Resolves the seven statistic views of a MobileBattleHistoryTotalMatchInfoView from the given
 * source: a ProgressBar for the win rate and six text views. Each lookup checks both presence and
 * type, so a layout change that drops or retypes any of these ids fails during construction rather
 * than later. unbind nulls all seven fields and forgets the target.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleHistoryTotalMatchInfoView_ViewBinding<T extends MobileBattleHistoryTotalMatchInfoView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleHistoryTotalMatchInfoView_ViewBinding(T target, View source) {
    this.target = target;

    target.winRate_progress = Utils.findRequiredViewAsType(source, R.id.winRate_progress, "field 'winRate_progress'", ProgressBar.class);
    target.tv_total_play_count = Utils.findRequiredViewAsType(source, R.id.tv_total_play_count, "field 'tv_total_play_count'", TextView.class);
    target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
    target.tv_kd = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tv_kd'", TextView.class);
    target.tv_battle_headshot_rate = Utils.findRequiredViewAsType(source, R.id.tv_battle_headshot_rate, "field 'tv_battle_headshot_rate'", TextView.class);
    target.tv_grenade_kill = Utils.findRequiredViewAsType(source, R.id.tv_grenade_kill, "field 'tv_grenade_kill'", TextView.class);
    target.tv_knife_kill = Utils.findRequiredViewAsType(source, R.id.tv_knife_kill, "field 'tv_knife_kill'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call sees a null target and throws here instead of failing on the first field
    // write.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.winRate_progress = null;
    target.tv_total_play_count = null;
    target.tv_win_rate = null;
    target.tv_kd = null;
    target.tv_battle_headshot_rate = null;
    target.tv_grenade_kill = null;
    target.tv_knife_kill = null;

    this.target = null;
  }
}
