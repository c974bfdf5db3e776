/*
 * Assigns InfoPlayableVideoItemView's three view fields by id when ButterKnife.bind runs in its
 * bindInfo. Each view is looked up as a required view of the declared type, so a missing id or a
 * wrong view type fails at bind time. unbind nulls the fields and drops the target.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.video.PlayerView;

public class InfoPlayableVideoItemView_ViewBinding<T extends InfoPlayableVideoItemView> implements Unbinder {

    protected T target;

    @UiThread
    public InfoPlayableVideoItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mIvVideoLogo = Utils.findRequiredViewAsType(source, R.id.iv_video_logo, "field 'mIvVideoLogo'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.info_playable_video, "field 'mPlayerView'", PlayerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mImage = null;
        target.mIvVideoLogo = null;
        target.mPlayerView = null;
        this.target = null;
    }
}
