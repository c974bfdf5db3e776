/*
 * Wires the ten view fields of a MobileBattleFlowUserInfoView by id from a source view and clears
 * them on unbind. All lookups are required, so the inflated layout must supply each id with the
 * matching view class or construction throws.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class MobileBattleFlowUserInfoView_ViewBinding<T extends MobileBattleFlowUserInfoView> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleFlowUserInfoView_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", RoundedImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.icons_view = Utils.findRequiredViewAsType(source, R.id.icons_view, "field 'icons_view'", LinearLayout.class);
        target.data_content = Utils.findRequiredViewAsType(source, R.id.data_content, "field 'data_content'", FrameLayout.class);
        // The divider is fetched with the untyped findRequiredView because its field is a plain
        // View.
        target.divider_vertical = Utils.findRequiredView(source, R.id.divider_vertical, "field 'divider_vertical'");
        target.gun_info_view = Utils.findRequiredViewAsType(source, R.id.gun_info_view, "field 'gun_info_view'", FrameLayout.class);
        target.iv_gun = Utils.findRequiredViewAsType(source, R.id.iv_gun, "field 'iv_gun'", ImageView.class);
        target.tv_gun_name = Utils.findRequiredViewAsType(source, R.id.tv_gun_name, "field 'tv_gun_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_user_icon = null;
        target.tv_user_name = null;
        target.tv_level = null;
        target.iv_level = null;
        target.icons_view = null;
        target.data_content = null;
        target.divider_vertical = null;
        target.gun_info_view = null;
        target.iv_gun = null;
        target.tv_gun_name = null;

        // Dropping the target marks the binding as cleared and releases the view.
        this.target = null;
    }
}
