/*
 * ButterKnife binding for ShareTopView. The constructor looks up each annotated child by id inside
 * the given root and writes it into the target's fields, and unbind clears them.
 * ButterKnife.bind(this, this) in ShareTopView reaches this class, with the view serving as both
 * target and search root. The direct assignments work because none of those fields is private.
 */
package com.tencent.qt.sns.activity.user.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class ShareTopView_ViewBinding<T extends ShareTopView> implements Unbinder {
    protected T target;

    /**
     * Each string names the field for the error raised when its id is missing or the view found
     * has another type.
     */
    @UiThread
    public ShareTopView_ViewBinding(T target, View source) {
        this.target = target;

        target.user_info_name = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'user_info_name'", TextView.class);
        target.user_info_ext = Utils.findRequiredViewAsType(source, R.id.user_info_ext, "field 'user_info_ext'", TextView.class);
        target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'mHeadIcon'", RoundedImageView.class);
        target.layout_year = Utils.findRequiredView(source, R.id.layout_year, "field 'layout_year'");
        target.layout_name = Utils.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
        target.mGenderImageView = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGenderImageView'", ImageView.class);
        target.user_info_year = Utils.findRequiredViewAsType(source, R.id.user_info_year, "field 'user_info_year'", TextView.class);
        target.ic_user_vip = Utils.findRequiredViewAsType(source, R.id.ic_user_vip, "field 'ic_user_vip'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_game_area_title, "field 'mTitleTextView'", TextView.class);
        target.icon_rank = Utils.findRequiredViewAsType(source, R.id.icon_rank, "field 'icon_rank'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.user_info_name = null;
        target.user_info_ext = null;
        target.mHeadIcon = null;
        target.layout_year = null;
        target.layout_name = null;
        target.mGenderImageView = null;
        target.user_info_year = null;
        target.ic_user_vip = null;
        target.mTitleTextView = null;
        target.icon_rank = null;
        // Clearing target last marks the binding as used up, which the check above relies on on a
        // later call.
        this.target = null;
    }
}
