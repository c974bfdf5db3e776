/*
 * Wires five TextViews of an attached view into AttachSimpleView's fields by resource id, and
 * unbind() releases them again. After unbind() the binding cannot be used a second time.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class AttachSimpleView_ViewBinding<T extends AttachSimpleView> implements Unbinder {
    protected T target;

    @UiThread
    public AttachSimpleView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view there is not a
        // TextView. The quoted field name appears in that error message.
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.feed_attach_time, "field 'mTvTime'", TextView.class);
        target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.feed_attach_relation, "field 'mTvRelation'", TextView.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.feed_attach_like, "field 'mTvLike'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.feed_attach_comment, "field 'mTvComment'", TextView.class);
        target.mTvForward = Utils.findRequiredViewAsType(source, R.id.feed_attach_forward, "field 'mTvForward'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTime = null;
        target.mTvRelation = null;
        target.mTvLike = null;
        target.mTvComment = null;
        target.mTvForward = null;

        // Clearing target is what makes any later unbind() fail at the null check above.
        this.target = null;
    }
}
