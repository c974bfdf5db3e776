/*
 * Holds one image entry for the photo viewer: image and avatar strings, a key, a description, and
 * flags for time label, gif, camera, selection and empty states, plus width and height. The two
 * constructors set only key and image, and optionally avatar and report. Callers assign every
 * other field directly. ImageLoadListener declares four callbacks for the image load lifecycle,
 * and EmptyImageLoadListener gives no-op versions of all four.
 */
package com.tencent.gamehelper.view.photoview;

import android.graphics.Bitmap;
import android.view.View;

import java.io.Serializable;

public class ImgUri implements Serializable {
    /**
     * Neither constructor sets this, so it stays null until a caller assigns it.
     */
    public ImageLoadListener imageLoadListener;
    public String avatar;
    public String image;
    public String key;
    public String leftTime;
    public boolean isLeftTime = false;
    public String imageDesc;
    public int markPicIndex;
    public int report;
    public boolean isRightEmpty = false;
    public boolean isRightNormalEmpty = false;
    public boolean isGif = false;
    public int width;
    public int height;

    /**
     * Each callback receives the image string and the target view. Only completion also carries
     * the decoded Bitmap.
     */
    public interface ImageLoadListener {
        public void onLoadingStarted(String imageUri, View view);

        public void onLoadingFailed(String imageUri, View view);

        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage);

        public void onLoadingCancelled(String imageUri, View view);
    }

    public boolean isSelected = false;
    /**
     * Plain setter. Any caller can flip isSelected and read it back from the public field.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }
	public boolean isCamera = false;

    /**
     * Leaves avatar null and report 0.
     */
    public ImgUri(String key, String image) {
        this.key = key;
        this.image = image;
    }

    public ImgUri(String key, String avatar, String image, int report) {
        this.key = key;
        this.avatar = avatar;
        this.image = image;
        this.report = report;
    }

    /**
     * Every callback ignores its arguments, so a caller can pass this where a listener is required
     * and override only the callbacks it needs.
     */
    public static class EmptyImageLoadListener implements ImageLoadListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
