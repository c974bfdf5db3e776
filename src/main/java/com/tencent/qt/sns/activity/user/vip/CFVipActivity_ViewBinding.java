/*
 * Binds the eight views CFVipActivity uses into that activity's fields. The constructor looks up
 * each view by id in the source view as a required view of the expected type, so that each lookup
 * reports the field name it was meant for. unbind() sets every one of those fields back to null,
 * then drops the target. The field names and ids must match the @BindView declarations in
 * CFVipActivity, or the fields would not line up.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CFVipActivity_ViewBinding<T extends CFVipActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CFVipActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.grid_vip_content = Utils.findRequiredViewAsType(source, R.id.grid_vip_content, "field 'grid_vip_content'", GridView.class);
        target.tv_vip_more_intro = Utils.findRequiredViewAsType(source, R.id.tv_vip_more_intro, "field 'tv_vip_more_intro'", TextView.class);
        target.tv_update_day = Utils.findRequiredViewAsType(source, R.id.tv_update_day, "field 'tv_update_day'", TextView.class);
        target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
        target.exp_progressBar = Utils.findRequiredViewAsType(source, R.id.exp_progressBar, "field 'exp_progressBar'", ProgressBar.class);
        target.icon_previous = Utils.findRequiredViewAsType(source, R.id.icon_previous, "field 'icon_previous'", ImageView.class);
        target.icon_next = Utils.findRequiredViewAsType(source, R.id.icon_next, "field 'icon_next'", ImageView.class);
        target.tv_battle_progress = Utils.findRequiredViewAsType(source, R.id.tv_battle_progress, "field 'tv_battle_progress'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind() clears target on success, so it can succeed only once per binding. Any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grid_vip_content = null;
        target.tv_vip_more_intro = null;
        target.tv_update_day = null;
        target.tv_expire_time = null;
        target.exp_progressBar = null;
        target.icon_previous = null;
        target.icon_next = null;
        target.tv_battle_progress = null;
        // Dropping the target last lets the null check above detect a repeated unbind.
        this.target = null;
    }
}
