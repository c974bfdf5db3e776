package com.tencent.qt.sns.activity.info.ex.framework;

import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * Loads item images with the info pages' default icon as placeholder.
 */
public class WGImageLoaderHolder {
    public static void load(String url, ImageView view) {
        WGImageLoader.displayImage(url, view, R.drawable.image_default_icon);
    }
}
