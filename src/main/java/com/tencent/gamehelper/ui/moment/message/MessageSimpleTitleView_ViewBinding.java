/*
 * Assigns MessageSimpleTitleView's time, reply, avatar and nickname fields from views found by id
 * in the source, and nulls them on unbind. All four lookups are required and typed, so a missing
 * id or a view of another class fails at construction.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

public class MessageSimpleTitleView_ViewBinding<T extends MessageSimpleTitleView> implements Unbinder {
    protected T target;

    @UiThread
    public MessageSimpleTitleView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.message_title_time, "field 'mTvTime'", TextView.class);
        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.message_title_reply, "field 'mTvReply'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.message_title_avatar_layout, "field 'mIvAvatar'", ComAvatarViewGroup.class);
        target.mNickNameGroup = Utils.findRequiredViewAsType(source, R.id.message_title_name_layout, "field 'mNickNameGroup'", ComNickNameGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTime = null;
        target.mTvReply = null;
        target.mIvAvatar = null;
        target.mNickNameGroup = null;

        // Dropping target marks the binding as cleared for the check above.
        this.target = null;
    }
}
