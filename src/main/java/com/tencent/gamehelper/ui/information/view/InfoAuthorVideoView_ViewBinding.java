/*
 * Binds InfoAuthorVideoView's fields using ButterKnife's Unbinder. The constructor finds the
 * avatar group, nickname group, description, image, play-count, tag and user-frame views inside
 * the given source view and stores them into the target's fields. unbind later clears the same
 * fields. The constructor must run on the UI thread before the target reads any of these fields,
 * and unbind works only once per binding.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

public class InfoAuthorVideoView_ViewBinding<T extends InfoAuthorVideoView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoAuthorVideoView_ViewBinding(T target, View source) {
        // Every lookup throws if its id is missing from source or the view has the wrong class, so
        // a layout without any one of these ids cannot be bound.
        this.target = target;
        target.mAvatarViewGroup = Utils.findRequiredViewAsType(source, R.id.avatar_view_group, "field 'mAvatarViewGroup'", ComAvatarViewGroup.class);
        target.mNickNameGroup = Utils.findRequiredViewAsType(source, R.id.nickname_view_group, "field 'mNickNameGroup'", ComLeftNickNameGroup.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTvDesc'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIvImage'", ImageView.class);
        target.mTvPlayTimes = Utils.findRequiredViewAsType(source, R.id.play_times, "field 'mTvPlayTimes'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTvTag'", TextView.class);
        // user_frame is stored as a plain View, so only its presence is checked, not its class.
        target.mUserFrame = Utils.findRequiredView(source, R.id.user_frame, "field 'mUserFrame'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mAvatarViewGroup = null;
        target.mNickNameGroup = null;
        target.mTvDesc = null;
        target.mIvImage = null;
        target.mTvPlayTimes = null;
        target.mTvTag = null;
        target.mUserFrame = null;
        this.target = null;
    }
}
