/*
 * ButterKnife binding that finds the activity's GridView by id in the given root and stores it in
 * grid_vip_content. The activity's initData reaches it through ButterKnife.bind(this, this).
 * unbind sets the field back to null, and a second unbind throws.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CFNotVipActivity_ViewBinding<T extends CFNotVipActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CFNotVipActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.grid_vip_content = Utils.findRequiredViewAsType(source, R.id.grid_vip_content, "field 'grid_vip_content'", GridView.class);
    }

    /**
     * After this runs, grid_vip_content is null, so any later use of the grid in the activity
     * would fail.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.grid_vip_content = null;
        this.target = null;
    }
}
