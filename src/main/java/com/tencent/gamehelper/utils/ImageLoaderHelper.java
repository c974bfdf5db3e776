/*
 * Lazily created singleton around the image loader. It warms the loader's caches for a URL and
 * builds round letter avatars whose background color is picked from a fixed palette by an id.
 */
package com.tencent.gamehelper.utils;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.tencent.common.util.LetterAvatarDrawable;
import com.tencent.gamehelper.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ImageLoaderHelper {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ImageLoaderHelper instance;
    /**
     * Used by preloadImage so fetched images are kept in both the memory and disk caches.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
    private int[] placeholderColors = new int[]{-813056, -3155200, -7355617, -16736063, -7207037, -1769366};
    private List<Integer> sessionMeIconIds = Arrays.asList(new Integer[]{Integer.valueOf(R.drawable.session_me_normal), Integer.valueOf(R.drawable.session_me_checked)});

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null or empty URL. The disk cache is consulted only when the memory cache
     * has no key for the URL. The load is started with a null listener, so its result only fills
     * the caches.
     */
    public void preloadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            Boolean cacheExisted = Boolean.valueOf(false);
            Boolean fileExisted = Boolean.valueOf(false);
            if (!MemoryCacheUtils.findCacheKeysForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty()) {
                cacheExisted = Boolean.valueOf(true);
            }
            if (!cacheExisted.booleanValue()) {
                File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiscCache());
                if (file != null) {
                    fileExisted = Boolean.valueOf(file.exists());
                }
            }
            if (cacheExisted.booleanValue() && fileExisted.booleanValue()) {
                return;
            }
            ImageLoader.getInstance().loadImage(url, this.displayOptions, null);
        }
    }

    public LetterAvatarDrawable createTextImage(String name, int width, int height, long cid) {
        // cid must be non-negative. With six colors, cid 14 gives 14 % 6 = 2, the third color,
        // while cid -1 gives index -1 and throws.
        int bgColor = this.placeholderColors[(int) (cid % this.placeholderColors.length)];
        // name must be non-null. It is upper-cased before the drawable is built at the given width
        // and height with the round option.
        return LetterAvatarDrawable.builder().beginConfig().width(width).height(height).endConfig().round().build(name.toUpperCase(), bgColor);
    }
}
