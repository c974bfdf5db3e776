/*
 * Generated ButterKnife binder: the constructor finds four views under source by id and stores
 * them in the target's package-private fields. unbind nulls those fields and can run only once.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

import pl.droidsonroids.gif.GifImageView;

public class InfoNormalItemView_ViewBinding<T extends InfoNormalItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoNormalItemView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so the layout must contain all four ids.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.videoLogo = Utils.findRequiredViewAsType(source, R.id.iv_video_logo, "field 'videoLogo'", ImageView.class);
        target.frameImg = Utils.findRequiredView(source, R.id.frame_img, "field 'frameImg'");
        target.mGifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'mGifImage'", GifImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.image = null;
        target.videoLogo = null;
        target.frameImg = null;
        target.mGifImage = null;
        this.target = null;
    }
}
