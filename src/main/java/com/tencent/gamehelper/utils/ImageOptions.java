package com.tencent.gamehelper.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.gamehelper.AppResources.DrawableIds;

/**
 * UIL导入图片的格式
 */
public class ImageOptions {

    /**
     * Shared static option sets. Each shows the same placeholder while loading, for an empty URI
     * and on failure.
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(DrawableIds.default_avatar_icon) // 资源图片
            .showImageForEmptyUri(DrawableIds.default_avatar_icon)
            .showImageOnFail(DrawableIds.default_avatar_icon).build();

    public static DisplayImageOptions emptyOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(DrawableIds.empty)
            .showImageForEmptyUri(DrawableIds.empty)
            .showImageOnFail(DrawableIds.empty).build();

    public static DisplayImageOptions qrCodeOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(DrawableIds.default_two_dimension_code)
            .showImageForEmptyUri(DrawableIds.default_two_dimension_code)
            .showImageOnFail(DrawableIds.default_two_dimension_code).build();

    /**
     * Role images use a separate loading background from the empty and failure one.
     */
    public static DisplayImageOptions roleOptions = new DisplayImageOptions.Builder().
            showImageOnLoading(DrawableIds.home_page_common_role_loading_bg)
            .showImageForEmptyUri(DrawableIds.home_page_common_role_default_bg)
            .showImageOnFail(DrawableIds.home_page_common_role_default_bg).build();

    /**
     * Only this set caches in memory and on disk. It decodes to RGB_565, which drops alpha and
     * uses 2 bytes per pixel.
     */
    public static DisplayImageOptions errorOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(DrawableIds.mis_default_error)
            .showImageForEmptyUri(DrawableIds.mis_default_error)
            .showImageOnFail(DrawableIds.mis_default_error).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static DisplayImageOptions adBannerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(DrawableIds.default_ad_banner)
            .showImageForEmptyUri(DrawableIds.default_ad_banner)
            .showImageOnFail(DrawableIds.default_ad_banner).build();

    public static DisplayImageOptions avartarOptions = avatarOptions;

    public static DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).build();

    public static DisplayImageOptions TAG_OPTIONS = emptyOptions;
}
