/*
 * Wires a GunKingFragment's view fields to views found under a root view, and later clears them.
 * The constructor looks up each id under `source` and assigns the result to the matching field of
 * the target, using ButterKnife's required lookups, which throw if a view is absent or, for the
 * typed ones, not of the stated class. `unbind` nulls the same fields and then drops the target,
 * so the binding can be undone only once.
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

import com.tencent.gamehelper.R;

/**
 * Holds the target between construction and `unbind`; a null value marks a binding that has
 * already been cleared.
 */
public class GunKingFragment_ViewBinding<T extends GunKingFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GunKingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // `layout_empty` and `layout_detail` are bound as plain `View`s with no type check, while
        // every other field is cast to the class given in its call.
        target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
        target.gunrank_no_level_progressBar = Utils.findRequiredViewAsType(source, R.id.gunrank_no_level_progressBar, "field 'gunrank_no_level_progressBar'", ProgressBar.class);
        target.tv_gunrank_no_level_progress = Utils.findRequiredViewAsType(source, R.id.tv_gunrank_no_level_progress, "field 'tv_gunrank_no_level_progress'", TextView.class);
        target.layout_detail = Utils.findRequiredView(source, R.id.layout_detail, "field 'layout_detail'");
        target.imageIconLevel = Utils.findRequiredViewAsType(source, R.id.imageIconLevel, "field 'imageIconLevel'", ImageView.class);
        target.gunGrogressView = Utils.findRequiredViewAsType(source, R.id.gunGrogressView, "field 'gunGrogressView'", GunProgressView.class);
        target.battle_exp_progressBar = Utils.findRequiredViewAsType(source, R.id.battle_exp_progressBar, "field 'battle_exp_progressBar'", ProgressBar.class);
        target.tv_gun_rank_level_name = Utils.findRequiredViewAsType(source, R.id.tv_gun_rank_level_name, "field 'tv_gun_rank_level_name'", TextView.class);
        target.tv_playCount = Utils.findRequiredViewAsType(source, R.id.tv_playCount, "field 'tv_playCount'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
        target.tv_heashot_rate = Utils.findRequiredViewAsType(source, R.id.tv_heashot_rate, "field 'tv_heashot_rate'", TextView.class);
        target.tv_kd_value = Utils.findRequiredViewAsType(source, R.id.tv_kd_value, "field 'tv_kd_value'", TextView.class);
        // From here the field names do not match their ids, for example `pb_win` comes from
        // `gun_rank_win_pb` and `tv_killEnemyNumber` from `tv_kill_enemy_num`, so a rename in the
        // layout has to be matched here by id, not by field name.
        target.pb_win = Utils.findRequiredViewAsType(source, R.id.gun_rank_win_pb, "field 'pb_win'", ProgressBar.class);
        target.pb_lose = Utils.findRequiredViewAsType(source, R.id.gun_rank_lose_pb, "field 'pb_lose'", ProgressBar.class);
        target.tv_win = Utils.findRequiredViewAsType(source, R.id.tv_gun_rank_win, "field 'tv_win'", TextView.class);
        target.tv_lose = Utils.findRequiredViewAsType(source, R.id.tv_gun_rank_lose, "field 'tv_lose'", TextView.class);
        target.tv_killEnemyNumber = Utils.findRequiredViewAsType(source, R.id.tv_kill_enemy_num, "field 'tv_killEnemyNumber'", TextView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to `unbind` finds the target already gone and fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, in the same order, so the target stops
        // referring to the inflated views.
        target.layout_empty = null;
        target.gunrank_no_level_progressBar = null;
        target.tv_gunrank_no_level_progress = null;
        target.layout_detail = null;
        target.imageIconLevel = null;
        target.gunGrogressView = null;
        target.battle_exp_progressBar = null;
        target.tv_gun_rank_level_name = null;
        target.tv_playCount = null;
        target.tv_win_rate = null;
        target.tv_heashot_rate = null;
        target.tv_kd_value = null;
        target.pb_win = null;
        target.pb_lose = null;
        target.tv_win = null;
        target.tv_lose = null;
        target.tv_killEnemyNumber = null;
        target.btnShare = null;

        // Dropping the reference is what makes any later `unbind` hit the exception above.
        this.target = null;
    }
}
