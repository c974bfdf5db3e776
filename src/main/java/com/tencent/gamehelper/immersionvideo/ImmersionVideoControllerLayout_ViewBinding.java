/*
 * Connects ImmersionVideoControllerLayout's two view fields to views found by id in a source view,
 * and clears them again on unbind.
 */
package com.tencent.gamehelper.immersionvideo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ImmersionVideoControllerLayout_ViewBinding<T extends ImmersionVideoControllerLayout> implements Unbinder {
    protected T target;

    @UiThread
    public ImmersionVideoControllerLayout_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted field name goes into the error.
        target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSbProgress'", ProgressBar.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first call target is null, so further unbind calls do nothing.
        if (target != null) {
            target.mSbProgress = null;
            target.mIvPlay = null;
            this.target = null;
        }
    }

}
