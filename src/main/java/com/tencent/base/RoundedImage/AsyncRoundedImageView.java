/*
 * Rounded image view with a helper that loads its picture from a url through WGImageLoader; the
 * three constructors only pass their arguments to RoundedImageView.
 */
package com.tencent.base.RoundedImage;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * A rounded image view that loads its picture from a url.
 */
public class AsyncRoundedImageView extends RoundedImageView {

    public AsyncRoundedImageView(Context context) {
        super(context);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the url and this view to WGImageLoader.displayImage.
     */
    public void setImageUrl(String url) {
        WGImageLoader.displayImage(url, this);
    }
}
