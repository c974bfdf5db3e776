/*
 * ButterKnife binder for InfoLongPicItemView, created when the view calls ButterKnife.bind(this).
 * The constructor looks up the two required views by id in source and assigns them to the target's
 * fields. unbind clears them and the target, and returns early when it has already run.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

import pl.droidsonroids.gif.GifImageView;

public class InfoLongPicItemView_ViewBinding<T extends InfoLongPicItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoLongPicItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mGifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'mGifImage'", GifImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mImage = null;
        target.mGifImage = null;
        target = null;
    }
}
