/*
 * Fills the five view fields of a MobileBattleArmyInfoView from a source view and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if a
 * view is absent or of the wrong type. unbind nulls the fields and drops the target, so a second
 * unbind throws.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleArmyInfoView_ViewBinding<T extends MobileBattleArmyInfoView> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleArmyInfoView_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.tv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tv_level_name'", TextView.class);
        target.level_progress = Utils.findRequiredViewAsType(source, R.id.level_progress, "field 'level_progress'", ProgressBar.class);
        target.tv_level_progress = Utils.findRequiredViewAsType(source, R.id.tv_level_progress, "field 'tv_level_progress'", TextView.class);
        target.tv_next_level = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tv_next_level'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and calling it twice is treated as an error
        // rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_level = null;
        target.tv_level_name = null;
        target.level_progress = null;
        target.tv_level_progress = null;
        target.tv_next_level = null;

        this.target = null;
    }
}
