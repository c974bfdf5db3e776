package com.tencent.gamehelper.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.view.CircleImageView;

/**
 * Binds the manager screen's views onto the target. Views taken with findRequiredView must exist
 * in the layout, or binding throws and names the field.
 */
public class CircleManagerActivity_ViewBinding<T extends CircleManagerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CircleManagerActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The id head_frame fills mBlurBG.
        target.mBlurBG = Utils.findRequiredView(source, AppResources.IdRes2.head_frame, "field 'mBlurBG'");
        target.mBack = Utils.findRequiredView(source, AppResources.IdRes2.manager_back, "field 'mBack'");
        target.mMore = Utils.findRequiredView(source, AppResources.IdRes2.manager_more, "field 'mMore'");
        target.mAvatar = Utils.findRequiredViewAsType(source, AppResources.IdRes2.avatar, "field 'mAvatar'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, AppResources.IdRes2.name, "field 'mName'", TextView.class);
        // The id summary fills mDescription.
        target.mDescription = Utils.findRequiredViewAsType(source, AppResources.IdRes2.summary, "field 'mDescription'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, AppResources.IdRes2.edit, "field 'mEdit'", TextView.class);
        target.mCicleid = Utils.findRequiredViewAsType(source, AppResources.IdRes2.cicleid, "field 'mCicleid'", TextView.class);
        target.mLocationFrame = Utils.findRequiredView(source, AppResources.IdRes2.location_frame, "field 'mLocationFrame'");
        target.mLocation = Utils.findRequiredViewAsType(source, AppResources.IdRes2.location, "field 'mLocation'", TextView.class);
        target.mLocationArrow = Utils.findRequiredViewAsType(source, AppResources.IdRes2.location_arrow, "field 'mLocationArrow'", ImageView.class);
        target.mOwnerName = Utils.findRequiredViewAsType(source, AppResources.IdRes2.owner_name, "field 'mOwnerName'", TextView.class);
        target.mOwnerAvatar = Utils.findRequiredViewAsType(source, AppResources.IdRes2.owner_avatar, "field 'mOwnerAvatar'", ImageView.class);
        // The id circle_manager_frame fills mMangerFrame; the field's spelling must stay as the
        // target declares it.
        target.mMangerFrame = Utils.findRequiredView(source, AppResources.IdRes2.circle_manager_frame, "field 'mMangerFrame'");
        target.mSetMemberText = Utils.findRequiredViewAsType(source, AppResources.IdRes2.setmembertext, "field 'mSetMemberText'", TextView.class);
        target.mMemberList = Utils.findRequiredViewAsType(source, AppResources.IdRes2.memberlist, "field 'mMemberList'", LinearLayout.class);
        target.mEnterFrame = Utils.findRequiredViewAsType(source, AppResources.IdRes2.enter_frame, "field 'mEnterFrame'", LinearLayout.class);
        target.mEnterText = Utils.findRequiredViewAsType(source, AppResources.IdRes2.enter_text, "field 'mEnterText'", TextView.class);
        target.mEnterArrow = Utils.findRequiredViewAsType(source, AppResources.IdRes2.enter_arrow, "field 'mEnterArrow'", ImageView.class);
        target.mBlock = Utils.findRequiredViewAsType(source, AppResources.IdRes2.block, "field 'mBlock'", CheckBox.class);
        // The id circle_share fills mShare.
        target.mShare = Utils.findRequiredViewAsType(source, AppResources.IdRes2.circle_share, "field 'mShare'", Button.class);
        // The id qrrcode_frame fills mQRcodeView.
        target.mQRcodeView = Utils.findRequiredView(source, AppResources.IdRes2.qrrcode_frame, "field 'mQRcodeView'");
    }

    @CallSuper
    public void unbind() {
        T boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
