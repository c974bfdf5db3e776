/*
 * Looks up the seven child views of CommentSimpleView by resource id, with ButterKnife type
 * checking, and assigns them to the view's package-visible fields. ButterKnife.bind(this) in the
 * view's constructor creates this binding. unbind() nulls every field and then the target, so the
 * binding works once only.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.moment.common.TriangleView;

public class CommentSimpleView_ViewBinding<T extends CommentSimpleView> implements Unbinder {
    protected T target;

    @UiThread
    public CommentSimpleView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.feed_comment_like, "field 'mTvLike'", TextView.class);
        target.mTvForward = Utils.findRequiredViewAsType(source, R.id.feed_comment_forward, "field 'mTvForward'", TextView.class);
        // The two container fields are typed as plain ViewGroup, so any layout class works for
        // those ids.
        target.mVgContainer = Utils.findRequiredViewAsType(source, R.id.feed_comment_container, "field 'mVgContainer'", ViewGroup.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.feed_comment_content, "field 'mTvComment'", TextView.class);
        target.mVgMoreContainer = Utils.findRequiredViewAsType(source, R.id.feed_more_container, "field 'mVgMoreContainer'", ViewGroup.class);
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.feed_comment_more, "field 'mTvMore'", TextView.class);
        // triangle_view must inflate as a TriangleView, otherwise this lookup throws during
        // construction.
        target.mTriangle = Utils.findRequiredViewAsType(source, R.id.triangle_view, "field 'mTriangle'", TriangleView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvLike = null;
        target.mTvForward = null;
        target.mVgContainer = null;
        target.mTvComment = null;
        target.mVgMoreContainer = null;
        target.mTvMore = null;
        target.mTriangle = null;

        // With target cleared, a repeated unbind() throws at the check above.
        this.target = null;
    }
}
