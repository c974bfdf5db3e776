/*
 * Wires the views of a CircleHead layout into the target's fields and later lets the binder drop
 * its target. The constructor must run on the UI thread once the layout exists under source. Each
 * lookup throws an exception naming the field when its id is absent, so a layout missing any one
 * of these ids cannot be bound at all.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.controller.TopFeedsControllerView;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.ViewList;

public class CircleHead_ViewBinding<T extends CircleHead> implements Unbinder {
    /**
     * The bound CircleHead. It is non-null from construction until unbind, which is the only place
     * it is cleared.
     */
    protected T target;

    @UiThread
    public CircleHead_ViewBinding(T target, View source) {
        this.target = target;
        target.circle_layout = Utils.findRequiredView(source, R.id.circle_layout, "field 'circle_layout'");
        // The id here is bg, which does not match the field name, so renaming either side needs
        // the other string kept in step; the quoted text only feeds the error message.
        target.circle_bg = Utils.findRequiredView(source, R.id.bg, "field 'circle_bg'");
        target.circle_head_img = Utils.findRequiredViewAsType(source, R.id.circle_head_img, "field 'circle_head_img'", CircleImageView.class);
        target.circle_name_txt = Utils.findRequiredViewAsType(source, R.id.circle_name_txt, "field 'circle_name_txt'", TextView.class);
        target.circleId = Utils.findRequiredViewAsType(source, R.id.circle_id, "field 'circleId'", TextView.class);
        target.circle_location_txt = Utils.findRequiredViewAsType(source, R.id.circle_location_txt, "field 'circle_location_txt'", TextView.class);
        target.circle_member_num_txt = Utils.findRequiredViewAsType(source, R.id.circle_member_num_txt, "field 'circle_member_num_txt'", TextView.class);
        target.circle_active_level = Utils.findRequiredViewAsType(source, R.id.circle_active_level, "field 'circle_active_level'", TextView.class);
        target.cicle_rank = Utils.findRequiredViewAsType(source, R.id.cicle_rank, "field 'cicle_rank'", TextView.class);
        target.cicle_pv = Utils.findRequiredViewAsType(source, R.id.cicle_pv, "field 'cicle_pv'", TextView.class);
        // Typed lookups check the widget class, so a layout that puts a different widget under
        // circle_filter_bar, top_list or the other typed ids fails here instead of at first use.
        target.circle_filter_bar = Utils.findRequiredViewAsType(source, R.id.circle_filter_bar, "field 'circle_filter_bar'", CircleFilterBar.class);
        target.top_list = Utils.findRequiredViewAsType(source, R.id.top_list, "field 'top_list'", TopList.class);
        // memberList is looked up under online_member, so the id and the field name differ.
        target.memberList = Utils.findRequiredViewAsType(source, R.id.online_member, "field 'memberList'", MemberList.class);
        target.mNetbarRankList = Utils.findRequiredViewAsType(source, R.id.netbar_rank_list, "field 'mNetbarRankList'", ViewList.class);
        target.topFeedsController = Utils.findRequiredViewAsType(source, R.id.top_feeds_controller, "field 'topFeedsController'", TopFeedsControllerView.class);
    }

    @CallSuper
    public void unbind() {
        // Unbinding only drops this binder's reference; the views already stored in the target's
        // fields stay assigned. A second call finds target null and throws, so each binder can be
        // unbound once.
        T boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
