/*
 * Connects CommentTitleView's annotated fields to the views in its inflated layout. The
 * constructor looks up each id under source, checks the view's type and assigns it to the target;
 * unbind clears those fields and the target. The fields written here must stay non-private so that
 * this class can reach them.
 */
package com.tencent.gamehelper.ui.moment2.comment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;

public class CommentTitleView_ViewBinding<T extends CommentTitleView> implements Unbinder {
    protected T target;

    @UiThread
    public CommentTitleView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.comment_title_avatar, "field 'mIvAvatar'", ComAvatarViewGroup.class);
        target.mNickNameGroup = Utils.findRequiredViewAsType(source, R.id.comment_title_name, "field 'mNickNameGroup'", ComNickNameGroup.class);
        target.mTvServer = Utils.findRequiredViewAsType(source, R.id.comment_title_server, "field 'mTvServer'", TextView.class);
        target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.comment_title_menu, "field 'mIvMenu'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.comment_title_desc, "field 'mTvDesc'", TextView.class);
        target.medalContainer = Utils.findRequiredViewAsType(source, R.id.medal_container, "field 'medalContainer'", LinearLayout.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAvatar = null;
        target.mNickNameGroup = null;
        target.mTvServer = null;
        target.mIvMenu = null;
        target.mTvDesc = null;
        target.medalContainer = null;

        this.target = null;
    }
}
