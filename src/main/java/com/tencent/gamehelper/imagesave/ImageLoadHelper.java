package com.tencent.gamehelper.imagesave;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One-line ways to show a picture in an ImageView, optionally with a placeholder drawable.
 */
public class ImageLoadHelper {

    private ImageLoadHelper() {
    }

    public static void loadImage(String url, ImageView imageView) {
        MyImageLoader.getInstance().displayImage(url, imageView, MyImageLoader.DEFAULT_OPTIONS);
    }

    /**
     * defaultRes shows while loading and when the picture is missing or fails.
     */
    public static void loadImage(String url, ImageView imageView, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(MyImageLoader.DEFAULT_OPTIONS)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .build();
        MyImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void display(String url, ImageView imageView, int defaultRes) {
        loadImage(url, imageView, defaultRes);
    }
}
