package com.tencent.qt.sns.activity.info.ex.framework;

import android.widget.ImageView;

import com.tencent.qt.sns.AppResources;
import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * Loads item images with the info pages' default icon as placeholder.
 */
public class WGImageLoaderHolder {
    public static void load(String url, ImageView view) {
        WGImageLoader.displayImage(url, view, AppResources.DrawableIds.image_default_icon);
    }
}
