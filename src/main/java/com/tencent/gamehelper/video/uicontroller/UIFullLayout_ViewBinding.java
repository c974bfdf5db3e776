/*
 * Generated ButterKnife binding for UIFullLayout. The constructor looks up the five annotated
 * views in source and assigns them to the target's fields, and it fails if any of them is missing
 * or has the wrong type. unbind clears them again.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UIFullLayout_ViewBinding<T extends UIFullLayout> implements Unbinder {
    protected T target;

    @UiThread
    public UIFullLayout_ViewBinding(T target, View source) {

        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.live_full_title, "field 'mTvTitle'", TextView.class);
        target.mIvDanmu = Utils.findRequiredViewAsType(source, R.id.live_full_danmu, "field 'mIvDanmu'", ImageView.class);
        target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.live_full_online, "field 'mTvOnline'", TextView.class);
        target.mTvSource = Utils.findRequiredViewAsType(source, R.id.live_full_source, "field 'mTvSource'", TextView.class);
        target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.live_full_route, "field 'mTvRoute'", TextView.class);
    }

    /**
     * Nulls every bound field and the target, so a second call returns early.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.mTvTitle = null;
        target.mIvDanmu = null;
        target.mTvOnline = null;
        target.mTvSource = null;
        target.mTvRoute = null;
        this.target = null;
    }
}
