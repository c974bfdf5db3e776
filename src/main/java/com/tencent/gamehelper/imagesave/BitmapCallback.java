package com.tencent.gamehelper.imagesave;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Result of BitmapLoader: every bitmap in url order, or the first url that failed.
 */
public interface BitmapCallback {

    void onLoaded(List<Bitmap> bitmapList);

    void onFailed(String url);
}
