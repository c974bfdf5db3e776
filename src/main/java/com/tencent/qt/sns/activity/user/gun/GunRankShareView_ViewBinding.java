/*
 * Assigns the eight annotated view fields of a GunRankShareView from a root view, and later clears
 * them. Each lookup uses ButterKnife's required typed lookup, which throws if the id is absent or
 * the view is not of the stated class. That makes a mismatch with the inflated layout fail during
 * construction rather than later in `bindItem`. `unbind` nulls the same fields and then forgets
 * the target.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.views.ProgressWheel;

public class GunRankShareView_ViewBinding<T extends GunRankShareView> implements Unbinder {
    protected T target;

    @UiThread
    public GunRankShareView_ViewBinding(T target, View source) {
        this.target = target;

        // The `gunPrgoressView` field and its id are spelled the same way here and in the layout,
        // so a rename must change both together.
        target.areaInfo = Utils.findRequiredViewAsType(source, R.id.tv_area_info, "field 'areaInfo'", TextView.class);
        target.gunPrgoressView = Utils.findRequiredViewAsType(source, R.id.gunPrgoressView, "field 'gunPrgoressView'", GunProgressView.class);
        target.tv_gun_rank_level = Utils.findRequiredViewAsType(source, R.id.tv_gun_rank_level, "field 'tv_gun_rank_level'", TextView.class);
        target.progressWheel1 = Utils.findRequiredViewAsType(source, R.id.progressWheel1, "field 'progressWheel1'", ProgressWheel.class);
        target.progressWheel2 = Utils.findRequiredViewAsType(source, R.id.progressWheel2, "field 'progressWheel2'", ProgressWheel.class);
        target.progressWheel3 = Utils.findRequiredViewAsType(source, R.id.progressWheel3, "field 'progressWheel3'", ProgressWheel.class);
        target.imageViewGunLevel = Utils.findRequiredViewAsType(source, R.id.imageViewGunLevel, "field 'imageViewGunLevel'", ImageView.class);
        target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means `unbind` already ran, and a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.areaInfo = null;
        target.gunPrgoressView = null;
        target.tv_gun_rank_level = null;
        target.progressWheel1 = null;
        target.progressWheel2 = null;
        target.progressWheel3 = null;
        target.imageViewGunLevel = null;
        target.tv_top_title = null;

        // Forgetting the target is what makes a repeated `unbind` fail at the check above.
        this.target = null;
    }
}
