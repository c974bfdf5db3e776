/*
 * Connects BattleDetailActivity's view fields to the views of an inflated layout, and later clears
 * them. The constructor resolves each field by resource id inside source and stores it on target.
 * It keeps target so that unbind can null the same fields again; the two calls must come in that
 * order, and unbind works once per binding. Because T may be any subclass of BattleDetailActivity,
 * one binding serves every subclass that shares these fields.
 */
package com.tencent.qt.sns.activity.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.dslist.WrapContentListView;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshScrollView;

public class BattleDetailActivity_ViewBinding<T extends BattleDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are written; set in the constructor and cleared by unbind, so null
     * means this binding has already been released.
     */
    protected T target;

    /**
     * Runs on the UI thread. Every lookup is required: if an id is missing from source, or the
     * view is not of the requested class, the lookup throws. The description string names the
     * field in that message, so a layout change that drops or retypes one of these views fails
     * here rather than later.
     */
    @UiThread
    public BattleDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.swipeRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'swipeRefreshScrollView'", SwipeRefreshScrollView.class);
        target.battleListView = Utils.findRequiredViewAsType(source, R.id.battleListView, "field 'battleListView'", WrapContentListView.class);
        target.empty_battle_flow_layout = Utils.findRequiredViewAsType(source, R.id.empty_battle_flow_layout, "field 'empty_battle_flow_layout'", EmptyView.class);
        target.army_icon = Utils.findRequiredViewAsType(source, R.id.army_icon, "field 'army_icon'", ImageView.class);
        target.tv_army_name = Utils.findRequiredViewAsType(source, R.id.tv_army_name, "field 'tv_army_name'", TextView.class);
        target.army_progress = Utils.findRequiredViewAsType(source, R.id.army_progress, "field 'army_progress'", ProgressBar.class);
        target.tv_army_progress = Utils.findRequiredViewAsType(source, R.id.tv_army_progress, "field 'tv_army_progress'", TextView.class);
        target.tv_army_next_level = Utils.findRequiredViewAsType(source, R.id.tv_army_next_level, "field 'tv_army_next_level'", TextView.class);
        target.winRate_progress = Utils.findRequiredViewAsType(source, R.id.winRate_progress, "field 'winRate_progress'", ProgressBar.class);
        target.tv_total_play_count = Utils.findRequiredViewAsType(source, R.id.tv_total_play_count, "field 'tv_total_play_count'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
        target.tv_fail_value = Utils.findRequiredViewAsType(source, R.id.tv_fail_value, "field 'tv_fail_value'", TextView.class);
        target.tv_tie_value = Utils.findRequiredViewAsType(source, R.id.tv_tie_value, "field 'tv_tie_value'", TextView.class);
        target.tv_win_value = Utils.findRequiredViewAsType(source, R.id.tv_win_value, "field 'tv_win_value'", TextView.class);
        // These two fields are bound to the ids left_layout and right_layout, whose names differ
        // from the field names; renaming either side must keep the pairing intact.
        target.vBattalSummaryLeftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'vBattalSummaryLeftLayout'", ViewGroup.class);
        target.vBattalSummaryRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'vBattalSummaryRightLayout'", ViewGroup.class);
        // The last three are taken as plain View with no type check, so a view of any class with
        // these ids satisfies them.
        target.layout_battle_top = Utils.findRequiredView(source, R.id.layout_battle_top, "field 'layout_battle_top'");
        target.layout_battle_all = Utils.findRequiredView(source, R.id.layout_battle_all, "field 'layout_battle_all'");
        target.ic_share_stamp = Utils.findRequiredView(source, R.id.ic_share_stamp, "field 'ic_share_stamp'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All nineteen fields set in the constructor are nulled here, so the activity holds no
        // view references after unbinding; a field added above needs a matching line here.
        target.swipeRefreshScrollView = null;
        target.battleListView = null;
        target.empty_battle_flow_layout = null;
        target.army_icon = null;
        target.tv_army_name = null;
        target.army_progress = null;
        target.tv_army_progress = null;
        target.tv_army_next_level = null;
        target.winRate_progress = null;
        target.tv_total_play_count = null;
        target.tv_win_rate = null;
        target.tv_fail_value = null;
        target.tv_tie_value = null;
        target.tv_win_value = null;
        target.vBattalSummaryLeftLayout = null;
        target.vBattalSummaryRightLayout = null;
        target.layout_battle_top = null;
        target.layout_battle_all = null;
        target.ic_share_stamp = null;
        // Clearing target last drops the reference to the activity and arms the already-cleared
        // check above.
        this.target = null;
    }
}
