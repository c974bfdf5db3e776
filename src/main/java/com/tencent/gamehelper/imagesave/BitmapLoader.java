/*
 * Both public entry points wrap their callback in the private Listener and run the same load,
 * which starts one request per url on the NORMAL MyImageLoader and fills one slot per index. The
 * per-call arrays hold the results, the count still outstanding and a failure flag. All three are
 * guarded by locking on the result array, because completions from the image loader may arrive on
 * different threads.
 */
package com.tencent.gamehelper.imagesave;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads several pictures and reports once all of them are there, in url order.
 */
public class BitmapLoader {

    private static final BitmapLoader sInstance = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return sInstance;
    }

    private BitmapLoader() {
    }

    public void loadBitmaps(List<String> urls, final BitmapCallback callback) {
        // With this overload, progress for each url is ignored and only the first failure is
        // passed on.
        load(urls, null, new Listener() {
            @Override
            public void onUrlLoaded(String url) {
            }

            @Override
            public void onDone(List<Bitmap> bitmaps) {
                callback.onLoaded(bitmaps);
            }

            @Override
            public void onFailed(String url) {
                callback.onFailed(url);
            }
        });
    }

    /**
     * A failed url ends the load without a result.
     */
    public void loadBitmaps(List<String> urls, ImageSize size, final BitmapsLoadCallback callback) {
        load(urls, size, new Listener() {
            @Override
            public void onUrlLoaded(String url) {
                callback.onUrlLoaded(url);
            }

            @Override
            public void onDone(List<Bitmap> bitmaps) {
                callback.onBitmapsLoaded(bitmaps);
            }

            // Failures are swallowed here, so after any failure this callback gets neither
            // onBitmapsLoaded nor any further onUrlLoaded.
            @Override
            public void onFailed(String url) {
            }
        });
    }

    private interface Listener {
        void onUrlLoaded(String url);

        void onDone(List<Bitmap> bitmaps);

        void onFailed(String url);
    }

    private void load(final List<String> urls, ImageSize size, final Listener listener) {
        final Bitmap[] bitmaps = new Bitmap[urls.size()];
        // An empty url list reports an empty result at once, without starting any request.
        if (bitmaps.length == 0) {
            listener.onDone(new ArrayList<Bitmap>());
            return;
        }
        // With three urls, left starts at 3. Each success stores its bitmap at its own index and
        // decrements the count, and the third success brings it to 0 and triggers onDone, in
        // whatever order they finished.
        final int[] left = {urls.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            MyImageLoader.getInstance().loadImage(urls.get(i), size, MyImageLoader.DEFAULT_OPTIONS, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    synchronized (bitmaps) {
                        // Once any url has failed, later successes are dropped, so onDone never
                        // fires for this call.
                        if (failed[0]) {
                            return;
                        }
                        bitmaps[index] = loadedImage;
                        listener.onUrlLoaded(imageUri);
                        if (--left[0] == 0) {
                            listener.onDone(new ArrayList<Bitmap>(Arrays.asList(bitmaps)));
                        }
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    synchronized (bitmaps) {
                        // Only the first failure is reported, and the listener is called while the
                        // lock is held.
                        if (!failed[0]) {
                            failed[0] = true;
                            listener.onFailed(imageUri);
                        }
                    }
                }
            });
        }
    }
}
