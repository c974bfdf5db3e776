/*
 * Binds the four child views of a CircleRecommendItem: the constructor finds each required view by
 * id in source and stores it in the target's field, and findRequiredViewAsType throws when a view
 * is missing or of the wrong type. unbind nulls those fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

public class CircleRecommendItem_ViewBinding<T extends CircleRecommendItem> implements Unbinder {
    protected T target;

    @UiThread
    public CircleRecommendItem_ViewBinding(T target, View source) {
        this.target = target;

        target.mComAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mComAvatarView'", ComAvatarViewGroup.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNickNameTv'", ComLeftNickNameGroup.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
        target.mAddFriendTv = Utils.findRequiredViewAsType(source, R.id.addFriend_tv, "field 'mAddFriendTv'", TextView.class);
    }

    @Override
    public void unbind(){
        T target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mComAvatarView = null;
        target.mNickNameTv = null;
        target.mDescTv = null;
        target.mAddFriendTv = null;
        this.target = null;
    }
}
