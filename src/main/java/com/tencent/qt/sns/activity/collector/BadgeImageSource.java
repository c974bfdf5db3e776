/*
 * Supplies one Drawable to an Rx subscriber. With an empty url it emits the fallback drawable at
 * once; otherwise it starts an image load whose BadgeImageCallback later emits either the loaded
 * bitmap or the fallback. Each path emits one item and then completes.
 */
package com.tencent.qt.sns.activity.collector;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class BadgeImageSource implements ObservableOnSubscribe<Drawable> {
    final Drawable drawable;
    final String url;

    BadgeImageSource(Drawable drawable, String url) {
        this.drawable = drawable;
        this.url = url;
    }

    final void emitDrawable(ObservableEmitter<Drawable> emitter) {
        // A disposed emitter gets nothing. onNext is always followed by onComplete, so a consumer
        // such as zip receives exactly one value from this source.
        if (!emitter.isDisposed()) {
            emitter.onNext(drawable);
            emitter.onComplete();
        }
    }

    final void emitBitmap(ObservableEmitter<Drawable> emitter, Bitmap bitmap) {
        if (!emitter.isDisposed()) {
            emitter.onNext(new BitmapDrawable(bitmap));
            emitter.onComplete();
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
        if (TextUtils.isEmpty(url)) {
            emitDrawable(emitter);
        } else {
            WGImageLoader.loadImage(AppContextHolder.getContext(), url, new BadgeImageCallback(this, emitter));
        }
    }
}
