package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.PlayerView;

/**
 * Assigns each view field of a ContentVideoView from the inflated view tree by its resource id,
 * and clears them all again on unbind.
 */
public class ContentVideoView_ViewBinding<T extends ContentVideoView> implements Unbinder {

    protected T target;

    /**
     * Every lookup is required: a missing view or a view of the wrong type fails at this point
     * instead of leaving a null field. The quoted field names appear in those failure messages.
     */
    @UiThread
    public ContentVideoView_ViewBinding(T target, View source) {
        this.target = target;

        target.mVideoContainerLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoContainerLayout'", ViewGroup.class);
        target.mInnerBkg = Utils.findRequiredViewAsType(source, R.id.inner_bkg, "field 'mInnerBkg'", ViewGroup.class);
        target.mTvOuter = Utils.findRequiredViewAsType(source, R.id.textview_outer, "field 'mTvOuter'", TextView.class);
        target.mTvInner = Utils.findRequiredViewAsType(source, R.id.textview_inner, "field 'mTvInner'", TextView.class);
        target.mMask = Utils.findRequiredView(source, R.id.video_mask, "field 'mMask'");
        target.mStart = Utils.findRequiredViewAsType(source, R.id.video_start, "field 'mStart'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", PlayerView.class);
        target.mTvPlayTimes = Utils.findRequiredViewAsType(source, R.id.play_times, "field 'mTvPlayTimes'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTvTotalTime'", TextView.class);
        target.mCommonTagView = Utils.findRequiredViewAsType(source, R.id.feed_title_common_tag, "field 'mCommonTagView'", ImageView.class);
    }

    /**
     * Nulls every bound field and drops the target. A second call throws IllegalStateException
     * because the target is already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoContainerLayout = null;
        target.mInnerBkg = null;
        target.mTvOuter = null;
        target.mTvInner = null;
        target.mMask = null;
        target.mStart = null;
        target.mPlayerView = null;
        target.mTvPlayTimes = null;
        target.mTvTotalTime = null;
        target.mCommonTagView = null;

        this.target = null;
    }
}
