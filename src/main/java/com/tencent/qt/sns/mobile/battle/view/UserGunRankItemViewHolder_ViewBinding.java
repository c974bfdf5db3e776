/*
 * ButterKnife binding for UserGunRankItemViewHolder. The constructor looks up each id in the
 * source view and assigns it to the holder's field, casting typed views to their class. unbind
 * nulls every field and drops the target, so unbind can succeed only once.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamehelper.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserGunRankItemViewHolder_ViewBinding<T extends UserGunRankItemViewHolder> implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public UserGunRankItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the field-name string is used in that error message.
        target.tv_rank_num = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tv_rank_num'", TextView.class);
        target.iv_rank_tag = Utils.findRequiredViewAsType(source, R.id.iv_rank_tag, "field 'iv_rank_tag'", ImageView.class);
        target.iv_gun = Utils.findRequiredViewAsType(source, R.id.iv_gun, "field 'iv_gun'", ImageView.class);
        target.tv_win_percent_count = Utils.findRequiredViewAsType(source, R.id.tv_win_percent_count, "field 'tv_win_percent_count'", TextView.class);
        target.tv_gun_name = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'tv_gun_name'", TextView.class);
        target.tv_killed = Utils.findRequiredViewAsType(source, R.id.tv_killed, "field 'tv_killed'", TextView.class);
        target.tv_kd = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tv_kd'", TextView.class);
        target.pb_win = Utils.findRequiredViewAsType(source, R.id.pb_win, "field 'pb_win'", ProgressBar.class);
        target.tv_progress_title = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tv_progress_title'", TextView.class);
        // Plain lookups with no cast, for the fields declared as View.
        target.right_content_view = Utils.findRequiredView(source, R.id.right_content_view, "field 'right_content_view'");
        target.right_bottom_content_view = Utils.findRequiredView(source, R.id.right_bottom_content_view, "field 'right_bottom_content_view'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_rank_num = null;
        target.iv_rank_tag = null;
        target.iv_gun = null;
        target.tv_win_percent_count = null;
        target.tv_gun_name = null;
        target.tv_killed = null;
        target.tv_kd = null;
        target.pb_win = null;
        target.tv_progress_title = null;
        target.right_content_view = null;
        target.right_bottom_content_view = null;

        // Dropping the target releases this binding's hold on the holder.
        this.target = null;
    }
}
