/*
 * Connects MessageContentView's four view fields to views found by id in the source view, and
 * clears them again on unbind. Each lookup is required, so a layout that lacks one of the ids
 * fails at construction, and the typed lookups also check the view class.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MessageContentView_ViewBinding<T extends MessageContentView> implements Unbinder {
    protected T target;

    @UiThread
    public MessageContentView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.textview_inner, "field 'mTvReply'", TextView.class);
        target.mIvThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mIvThumbnail'", ImageView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mTvSummary'", TextView.class);
        target.mVideoTag = Utils.findRequiredView(source, R.id.video_tag, "field 'mVideoTag'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvReply = null;
        target.mIvThumbnail = null;
        target.mTvSummary = null;
        target.mVideoTag = null;

        // Dropping target marks the binding as cleared for the check above.
        this.target = null;
    }
}
