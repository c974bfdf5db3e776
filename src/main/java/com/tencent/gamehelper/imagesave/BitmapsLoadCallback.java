package com.tencent.gamehelper.imagesave;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Progress and result of BitmapLoader: each url as it loads, then every bitmap in url order.
 */
public interface BitmapsLoadCallback {

    void onUrlLoaded(String url);

    void onBitmapsLoaded(List<Bitmap> bitmaps);
}
