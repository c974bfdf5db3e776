/*
 * Bridges an image loader callback to an Rx emitter. A loaded bitmap is emitted through the owning
 * BadgeImageSource as a drawable. A null bitmap or a failed load falls back to the source's
 * default drawable instead.
 */
package com.tencent.qt.sns.activity.collector;

import android.graphics.Bitmap;

import com.tencent.wegame.common.imageloader.WGImageLoader;

import io.reactivex.ObservableEmitter;

class BadgeImageCallback implements WGImageLoader.LoadListener {
    final BadgeImageSource source;
    final ObservableEmitter emitter;

    BadgeImageCallback(BadgeImageSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        if (bitmap == null) {
            source.emitDrawable(emitter);
        } else {
            source.emitBitmap(emitter, bitmap);
        }
    }

    @Override
    public void onImageFailed(int i, String s) {
        source.emitDrawable(emitter);
    }
}
