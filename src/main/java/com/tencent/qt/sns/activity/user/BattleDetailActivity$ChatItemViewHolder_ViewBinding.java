/*
 * Binds the six @BindView fields of BattleDetailActivity.ChatItemViewHolder to views inside a row
 * layout, using Butter Knife's Unbinder contract. The constructor looks up each view by id in
 * source and assigns it to the target's field. Utils.findRequiredViewAsType throws if a view is
 * missing or of the wrong type. unbind clears all six fields and drops the target.
 */
package com.tencent.qt.sns.activity.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BattleDetailActivity$ChatItemViewHolder_ViewBinding<T extends BattleDetailActivity.ChatItemViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BattleDetailActivity$ChatItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted field description appears in the error raised when the id is absent or the
        // type does not match.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
        target.tvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_play_count, "field 'tvPlayCount'", TextView.class);
        target.tvWinLoseCount = Utils.findRequiredViewAsType(source, R.id.tv_win_lose_count, "field 'tvWinLoseCount'", TextView.class);
        target.tvWinPercent = Utils.findRequiredViewAsType(source, R.id.tv_win_percent_count, "field 'tvWinPercent'", TextView.class);
        target.pbWin = Utils.findRequiredViewAsType(source, R.id.pb_win, "field 'pbWin'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Once target is null, further unbind calls do nothing.
        if (target != null) {
            target.ivIcon = null;
            target.tvTile = null;
            target.tvPlayCount = null;
            target.tvWinLoseCount = null;
            target.tvWinPercent = null;
            target.pbWin = null;
            target = null;
        }
    }
}
