/*
 * Looks up the pager, dot row and description views of a RoleOverview by id into its fields, and
 * nulls them again on unbind; a lookup whose id is absent or of the wrong type throws.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.ui.FloatingHeaderTargetViewPager;

public class RoleOverview_ViewBinding<T extends RoleOverview> implements Unbinder {
    protected T target;

    @UiThread
    public RoleOverview_ViewBinding(T target, View source) {
        this.target = target;

        target.cardPager = Utils.findRequiredViewAsType(source, R.id.vp_role_card, "field 'cardPager'", FloatingHeaderTargetViewPager.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorContainer'", LinearLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cardPager = null;
        target.indicatorContainer = null;
        target.tvDesc = null;

        this.target = null;
    }
}
