/*
 * Each Type gets its own lazily built loader, with a memory cache of the type's size and an
 * unlimited disk cache in its own directory. The loaders are kept in a map for the life of the
 * process. The no-argument getInstance always goes to NORMAL using the context from GameConfig,
 * and all loaders share the static option sets.
 */
package com.tencent.gamehelper.imagesave;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.gamehelper.config2.GameConfig;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * Image loaders with their own caches, by how long their pictures stay useful: FREQUENT for
 * pictures of scrolling lists, NORMAL for the rest, STEADY for pictures that seldom change.
 */
public class MyImageLoader extends ImageLoader {

    public enum Type {
        FREQUENT(4),
        NORMAL(8),
        STEADY(4);

        /** Memory cache size in MB. */
        final int memoryMb;

        Type(int memoryMb) {
            this.memoryMb = memoryMb;
        }
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
     */
    public static final DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Public and reassignable, starting as DEFAULT_OPTIONS. getDefaultDisplayOptions returns
     * displayOptions, so a reassignment changes its result, while getDefaultOptions always returns
     * DEFAULT_OPTIONS.
     */
    public static DisplayImageOptions defaultOptions = DEFAULT_OPTIONS;
    public static DisplayImageOptions displayOptions = DEFAULT_OPTIONS;
    /**
     * Unlike the defaults, reads EXIF orientation and keeps the decoder's default bitmap config.
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    private static final Map<Type, MyImageLoader> sLoaders = new EnumMap<Type, MyImageLoader>(Type.class);

    protected MyImageLoader() {
    }

    public static synchronized MyImageLoader getInstance(Context context, Type type) {
        MyImageLoader loader = sLoaders.get(type);
        if (loader == null) {
            Context appContext = context.getApplicationContext();
            // The context matters only on the first call for each type. For example, NORMAL caches
            // under images_normal in the app cache dir, with 8 * 1024 * 1024 = 8388608 bytes of
            // memory cache.
            File dir = new File(appContext.getCacheDir(), "images_" + type.name().toLowerCase());
            loader = new MyImageLoader();
            loader.init(new ImageLoaderConfiguration.Builder(appContext)
                    .memoryCache(new LruMemoryCache(type.memoryMb * 1024 * 1024))
                    .diskCache(new UnlimitedDiskCache(dir))
                    .defaultDisplayImageOptions(DEFAULT_OPTIONS)
                    .build());
            sLoaders.put(type, loader);
        }
        return loader;
    }

    public static MyImageLoader getLoader(Context context, Type type) {
        return getInstance(context, type);
    }

    /**
     * The NORMAL loader.
     */
    public static MyImageLoader getInstance() {
        return getInstance(GameConfig.getInstance().getContext(), Type.NORMAL);
    }

    public static DisplayImageOptions getDefaultOptions() {
        return DEFAULT_OPTIONS;
    }

    public static DisplayImageOptions getDefaultDisplayOptions() {
        return displayOptions;
    }
}
