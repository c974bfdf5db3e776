package com.tencent.gamehelper.imagesave;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures by url for code that draws them itself (tab icons), through the NORMAL loader.
 */
public class ImageUrlLoader {

    private static final ImageUrlLoader sInstance = new ImageUrlLoader();

    public static ImageUrlLoader getInstance() {
        return sInstance;
    }

    private ImageUrlLoader() {
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        MyImageLoader.getInstance().loadImage(url, MyImageLoader.DEFAULT_OPTIONS, listener);
    }
}
