/*
 * Holds shared Universal Image Loader display presets, each naming the drawable shown while
 * loading, for an empty URI and when loading fails. Most presets use one placeholder for all three
 * states, while roleOptions shows a separate image during loading. Only errorOptions and DEFAULT
 * enable memory and disk caching, and DEFAULT sets no placeholders.
 */
package com.tencent.gamehelper.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.gamehelper.R;

/**
 * UIL导入图片的格式
 */
public class ImageOptions {

    /**
     * The fields are public and non-final, so any caller can swap a preset for the whole app.
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_icon) // 资源图片
            .showImageForEmptyUri(R.drawable.default_avatar_icon)
            .showImageOnFail(R.drawable.default_avatar_icon).build();

    public static DisplayImageOptions emptyOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(R.drawable.empty)
            .showImageForEmptyUri(R.drawable.empty)
            .showImageOnFail(R.drawable.empty).build();

    public static DisplayImageOptions qrCodeOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(R.drawable.default_two_dimension_code)
            .showImageForEmptyUri(R.drawable.default_two_dimension_code)
            .showImageOnFail(R.drawable.default_two_dimension_code).build();

    public static DisplayImageOptions roleOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(R.drawable.home_page_common_role_loading_bg)
            .showImageForEmptyUri(R.drawable.home_page_common_role_default_bg)
            .showImageOnFail(R.drawable.home_page_common_role_default_bg).build();

    /**
     * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves bitmap memory but
     * drops transparency.
     */
    public static DisplayImageOptions errorOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mis_default_error)
            .showImageForEmptyUri(R.drawable.mis_default_error)
            .showImageOnFail(R.drawable.mis_default_error).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static DisplayImageOptions adBannerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_ad_banner)
            .showImageForEmptyUri(R.drawable.default_ad_banner)
            .showImageOnFail(R.drawable.default_ad_banner).build();

    /**
     * Holds the same instance as avatarOptions; it is copied when the class initialises, so a
     * later reassignment of either field does not change the other.
     */
    public static DisplayImageOptions avartarOptions = avatarOptions;

    public static DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    /**
     * Holds the same instance as emptyOptions, copied at class initialisation in the same way.
     */
    public static DisplayImageOptions TAG_OPTIONS = emptyOptions;
}
