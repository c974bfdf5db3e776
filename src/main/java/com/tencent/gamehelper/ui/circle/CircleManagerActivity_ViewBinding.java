/*
 * Binds the CircleManagerActivity layout's header, owner, location, member, entry, blocking,
 * sharing and QR code views into the activity's fields, and lets the binder drop its target once.
 * Lookups run in a fixed order on the UI thread. The first id that is missing from the layout, or
 * found with a different widget class, stops binding with an exception naming the field.
 */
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

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.CircleImageView;

public class CircleManagerActivity_ViewBinding<T extends CircleManagerActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CircleManagerActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Several fields use ids that differ from their names: mBlurBG is head_frame, mDescription
        // is summary, mMangerFrame is circle_manager_frame, mShare is circle_share and mQRcodeView
        // is qrrcode_frame. Renaming either side needs the id and the error text kept in step.
        target.mBlurBG = Utils.findRequiredView(source, R.id.head_frame, "field 'mBlurBG'");
        // mBlurBG, mBack, mMore, mLocationFrame, mMangerFrame and mQRcodeView are untyped View
        // lookups, so any widget class satisfies them.
        target.mBack = Utils.findRequiredView(source, R.id.manager_back, "field 'mBack'");
        target.mMore = Utils.findRequiredView(source, R.id.manager_more, "field 'mMore'");
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mDescription'", TextView.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", TextView.class);
        target.mCicleid = Utils.findRequiredViewAsType(source, R.id.cicleid, "field 'mCicleid'", TextView.class);
        target.mLocationFrame = Utils.findRequiredView(source, R.id.location_frame, "field 'mLocationFrame'");
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
        target.mLocationArrow = Utils.findRequiredViewAsType(source, R.id.location_arrow, "field 'mLocationArrow'", ImageView.class);
        target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'mOwnerName'", TextView.class);
        target.mOwnerAvatar = Utils.findRequiredViewAsType(source, R.id.owner_avatar, "field 'mOwnerAvatar'", ImageView.class);
        target.mMangerFrame = Utils.findRequiredView(source, R.id.circle_manager_frame, "field 'mMangerFrame'");
        target.mSetMemberText = Utils.findRequiredViewAsType(source, R.id.setmembertext, "field 'mSetMemberText'", TextView.class);
        // memberlist must be a LinearLayout, so any other widget placed under that id fails the
        // type check here.
        target.mMemberList = Utils.findRequiredViewAsType(source, R.id.memberlist, "field 'mMemberList'", LinearLayout.class);
        target.mEnterFrame = Utils.findRequiredViewAsType(source, R.id.enter_frame, "field 'mEnterFrame'", LinearLayout.class);
        target.mEnterText = Utils.findRequiredViewAsType(source, R.id.enter_text, "field 'mEnterText'", TextView.class);
        target.mEnterArrow = Utils.findRequiredViewAsType(source, R.id.enter_arrow, "field 'mEnterArrow'", ImageView.class);
        // block must be a CheckBox and circle_share a Button, so a plain TextView under either id
        // fails here.
        target.mBlock = Utils.findRequiredViewAsType(source, R.id.block, "field 'mBlock'", CheckBox.class);
        target.mShare = Utils.findRequiredViewAsType(source, R.id.circle_share, "field 'mShare'", Button.class);
        target.mQRcodeView = Utils.findRequiredView(source, R.id.qrrcode_frame, "field 'mQRcodeView'");
    }

    @CallSuper
    public void unbind() {
        // Clearing only this binder's reference leaves every bound field in the activity set, and
        // unbinding twice throws.
        T boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
