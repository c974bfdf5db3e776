/*
 * Binds the five TextView fields of a history-report row holder to child views of a source view,
 * looked up by id. The constructor requires each view to exist and to be a TextView. unbind nulls
 * those fields and the stored target, so the binding can be released only once.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleHistoryMatchReportActivity$HistoryMacthReportItemViewHolder_ViewBinding<T extends MobileBattleHistoryMatchReportActivity.HistoryMacthReportItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleHistoryMatchReportActivity$HistoryMacthReportItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_composite_score = Utils.findRequiredViewAsType(source, R.id.tv_composite_score, "field 'tv_composite_score'", TextView.class);
        target.tv_battle_num = Utils.findRequiredViewAsType(source, R.id.tv_battle_num, "field 'tv_battle_num'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
        target.tv_kd = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tv_kd'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_time = null;
        target.tv_composite_score = null;
        target.tv_battle_num = null;
        target.tv_win_rate = null;
        target.tv_kd = null;

        // Dropping the holder reference lets it be collected after unbinding and marks this
        // binding as cleared.
        this.target = null;
    }
}
