/*
 * Connects ContentVideoView's bound fields to the views with matching ids under the given source
 * view, and clears them again on unbind. The constructor must run after inflation, since every
 * lookup is required and ButterKnife fails when an id is missing or has the wrong type.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.PlayerView;

public class ContentVideoView_ViewBinding<T extends ContentVideoView> implements Unbinder {
    /**
     * The view whose fields are filled. It is null after unbind, which makes a second unbind
     * throw.
     */
    protected T target;

    @UiThread
    public ContentVideoView_ViewBinding(T target, View source) {
        this.target = target;
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mLayout'", ViewGroup.class);
        target.mInnerBkg = Utils.findRequiredViewAsType(source, R.id.inner_bkg, "field 'mInnerBkg'", ViewGroup.class);
        target.mTvOuter = Utils.findRequiredViewAsType(source, R.id.textview_outer, "field 'mTvOuter'", TextView.class);
        target.mTvInner = Utils.findRequiredViewAsType(source, R.id.textview_inner, "field 'mTvInner'", TextView.class);
        // mMask is a plain View, so no type check is made.
        target.mMask = Utils.findRequiredView(source, R.id.video_mask, "field 'mMask'");
        target.mStart = Utils.findRequiredViewAsType(source, R.id.video_start, "field 'mStart'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", PlayerView.class);
        target.mTvPlayTimes = Utils.findRequiredViewAsType(source, R.id.play_times, "field 'mTvPlayTimes'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTvTotalTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Null every field so the target holds no views after unbind.
        target.mLayout = null;
        target.mInnerBkg = null;
        target.mTvOuter = null;
        target.mTvInner = null;
        target.mMask = null;
        target.mStart = null;
        target.mPlayerView = null;
        target.mTvPlayTimes = null;
        target.mTvTotalTime = null;

        this.target = null;
    }
}
