// Stand-in for the WeGame image-load registry (com.tencent.imageload): libraries load images through the loader the app registers.
package com.tencent.imageload;

import android.widget.ImageView;

public class ImageLoaderRegistry {
    public interface ImageLoadListener {
        void loadImage(String url, ImageView view, int defaultId);
    }

    private static final ImageLoaderRegistry INSTANCE = new ImageLoaderRegistry();
    private volatile ImageLoadListener listener;

    public static ImageLoaderRegistry getInstance() {
        return INSTANCE;
    }

    public void setListener(ImageLoadListener l) {
        listener = l;
    }

    /** Shows the image through the registered loader, or the default image when none is registered. */
    public void loadImage(String url, ImageView view, int defaultId) {
        ImageLoadListener l = listener;
        if (l != null) {
            l.loadImage(url, view, defaultId);
        } else if (defaultId != 0) {
            view.setImageResource(defaultId);
        }
    }
}
