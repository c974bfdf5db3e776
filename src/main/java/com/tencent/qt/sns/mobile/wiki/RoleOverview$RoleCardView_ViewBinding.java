/*
 * Looks up the card layout's views by id into a RoleCardView's package-visible fields and nulls
 * them again on unbind; the target is held between the two calls.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

/**
 * T is the card view type whose fields receive the looked-up views.
 */
public class RoleOverview$RoleCardView_ViewBinding<T extends RoleOverview.RoleCardView> implements Unbinder {
    protected T target;

    @UiThread
    public RoleOverview$RoleCardView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the field name in the message when source lacks the id or the
        // view has the wrong type, so the layout and this field list must match.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMorePrice = Utils.findRequiredViewAsType(source, R.id.tv_more_price, "field 'tvMorePrice'", TextView.class);
        target.ivHero = Utils.findRequiredViewAsType(source, R.id.iv_hero_logo, "field 'ivHero'", ImageView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.middle_container, "field 'imageContainer'", FrameLayout.class);
        target.ivSmall = Utils.findRequiredViewAsType(source, R.id.iv_prop_icon, "field 'ivSmall'", ImageView.class);
        // shadow and container are plain View fields, so they are bound without a type cast.
        target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.container = Utils.findRequiredView(source, R.id.ff_container, "field 'container'");
        target.tvCollectPoint = Utils.findRequiredViewAsType(source, R.id.tv_collect_point, "field 'tvCollectPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvName = null;
        target.tvType = null;
        target.tvPrice = null;
        target.tvMorePrice = null;
        target.ivHero = null;
        target.imageContainer = null;
        target.ivSmall = null;
        target.shadow = null;
        target.container = null;
        target.tvCollectPoint = null;

        this.target = null;
    }
}
