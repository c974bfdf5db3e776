/*
 * Static helpers that hand image requests to the universal-image-loader singleton and adapt its
 * callbacks to several listener shapes. displayImage loads into a view, using one resource for the
 * loading, empty-url and failure states. loadImage fetches a Bitmap without a view. The
 * LoadCallback and BitmapListener forms wrap themselves in a LoadListener and go through the
 * LoadListener overload, which turns a FailReason into an int code and a message. The
 * DrawableListener form adapts the loader's callbacks directly.
 */
package com.tencent.wegame.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading over universal-image-loader, which the application configures at start.
 * Failures report the FailReason type ordinal as the error code.
 */
public final class WGImageLoader {

    private WGImageLoader() {
    }

    /**
     * Hears a load's result. Listeners name the two callbacks in several ways; each default
     * passes on to the next name, so a listener overrides whichever pair it uses.
     */
    public interface LoadListener {
        /**
         * Example: a listener overriding only onImageLoaded still hears successes, through
         * onLoadSucceed and onLoadingComplete. Overriding an earlier name ends the chain there, so
         * the later names are not called.
         */
        default void onLoadSucceeded(String url, Bitmap bitmap) {
            onLoadSucceed(url, bitmap);
        }

        default void onLoadSucceed(String url, Bitmap bitmap) {
            onLoadingComplete(url, bitmap);
        }

        default void onLoadingComplete(String url, Bitmap bitmap) {
            onImageLoaded(url, bitmap);
        }

        default void onImageLoaded(String url, Bitmap bitmap) {
        }

        /**
         * Failures follow the same chain: onLoadFailed to onLoadingFailed to onImageFailed, which
         * does nothing by default.
         */
        default void onLoadFailed(int errorCode, String message) {
            onLoadingFailed(errorCode, message);
        }

        default void onLoadingFailed(int errorCode, String message) {
            onImageFailed(errorCode, message);
        }

        default void onImageFailed(int errorCode, String message) {
        }
    }

    /**
     * Adds nothing to LoadListener and is accepted wherever a LoadListener is.
     */
    public interface ImageLoadListener extends LoadListener {
    }

    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onFailure(int errorCode, String message);
    }

    public interface BitmapListener {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onBitmapFailed(int errorCode, String message);
    }

    public interface DrawableListener {
        void onDrawableLoaded(String url, Drawable drawable);

        void onDrawableFailed(int errorCode, String message);
    }

    public static void displayImage(String url, ImageView imageView) {
        // No options are passed, so the loader's configured default display options apply.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /** The default image shows while loading, for an empty url and on failure. */
    public static void displayImage(String url, ImageView imageView, int defaultResId) {
        // Options are rebuilt on each call. The same resource id stands for all three states, with
        // memory and disk caching on.
        ImageLoader.getInstance().displayImage(url, imageView, defaultOptions(defaultResId));
    }

    public static void displayImage(Context context, String url, final ImageView imageView, int defaultResId,
                                    final DrawableListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, defaultOptions(defaultResId),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (listener != null) {
                            // Reports the drawable the loader has put into the view, not the
                            // loaded bitmap itself.
                            listener.onDrawableLoaded(imageUri, imageView.getDrawable());
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (listener != null) {
                            // On failure the view shows defaultResId through showImageOnFail,
                            // while the listener gets the code and message.
                            listener.onDrawableFailed(errorCode(failReason), errorMessage(failReason));
                        }
                    }
                });
    }

    public static void display(String url, ImageView imageView, int defaultResId) {
        // Same as the three-argument displayImage.
        displayImage(url, imageView, defaultResId);
    }

    public static void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public static void loadImage(Context context, String url, final LoadListener listener) {
        // There is no target view: the loader decodes the image and hands over the Bitmap. With a
        // null listener the load still runs, but nobody hears the result.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadSucceeded(imageUri, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadFailed(errorCode(failReason), errorMessage(failReason));
                }
            }
        });
    }

    public static void loadImage(Context context, String url, final LoadCallback callback) {
        // Maps the two LoadListener entry points onto the callback. The callback must be non-null,
        // because it is called without a check.
        loadImage(context, url, new LoadListener() {
            @Override
            public void onLoadSucceeded(String imageUrl, Bitmap bitmap) {
                callback.onSuccess(imageUrl, bitmap);
            }

            @Override
            public void onLoadFailed(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }

    public static void loadBitmap(Context context, String url, final BitmapListener listener) {
        // Same mapping for a BitmapListener, which must also be non-null.
        loadImage(context, url, new LoadListener() {
            @Override
            public void onLoadSucceeded(String imageUrl, Bitmap bitmap) {
                listener.onBitmapLoaded(imageUrl, bitmap);
            }

            @Override
            public void onLoadFailed(int errorCode, String message) {
                listener.onBitmapFailed(errorCode, message);
            }
        });
    }

    private static DisplayImageOptions defaultOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private static int errorCode(FailReason failReason) {
        // A null reason gives -1. Otherwise the code is the type's position in
        // FailReason.FailType, so it follows that enum's declaration order.
        return failReason == null ? -1 : failReason.getType().ordinal();
    }

    private static String errorMessage(FailReason failReason) {
        // An empty string when there is no reason or no cause. Otherwise the cause's message,
        // which can itself be null.
        return failReason == null || failReason.getCause() == null ? "" : failReason.getCause().getMessage();
    }
}
