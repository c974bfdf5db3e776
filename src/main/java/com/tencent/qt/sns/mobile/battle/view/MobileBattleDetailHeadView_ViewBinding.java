/*
 * Binds six views of a MobileBattleDetailHeadView by id from a source view: the title, both team
 * names and scores, and the result image. unbind nulls them all. Every lookup is required, so a
 * missing id or a wrong view type throws during construction.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleDetailHeadView_ViewBinding<T extends MobileBattleDetailHeadView> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleDetailHeadView_ViewBinding(T target, View source) {
        // The target is stored first so that unbind can later clear the same instance's fields.
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_team_name_a = Utils.findRequiredViewAsType(source, R.id.tv_team_name_a, "field 'tv_team_name_a'", TextView.class);
        target.tv_team_score_a = Utils.findRequiredViewAsType(source, R.id.tv_team_score_a, "field 'tv_team_score_a'", TextView.class);
        target.tv_team_name_b = Utils.findRequiredViewAsType(source, R.id.tv_team_name_b, "field 'tv_team_name_b'", TextView.class);
        target.tv_team_score_b = Utils.findRequiredViewAsType(source, R.id.tv_team_score_b, "field 'tv_team_score_b'", TextView.class);
        target.iv_result_log = Utils.findRequiredViewAsType(source, R.id.iv_result_log, "field 'iv_result_log'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a repeated call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_team_name_a = null;
        target.tv_team_score_a = null;
        target.tv_team_name_b = null;
        target.tv_team_score_b = null;
        target.iv_result_log = null;

        // Nulling the target marks this binding as cleared and releases the view.
        this.target = null;
    }
}
