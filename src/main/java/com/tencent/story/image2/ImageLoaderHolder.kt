/*
 * Provides one process-wide ImageLoader, created and configured on the first obtain call. Setup
 * makes the disk cache directory, then sets a 100 MB LRU disk cache, FIFO task order, a custom
 * thread pool, a memory cache of 30 percent, and the shared default display options. Later calls
 * return the same instance and ignore their context. Because obtain is @Synchronized, concurrent
 * first calls cannot configure twice.
 */
package com.tencent.story.image2

import android.content.Context
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder
import com.tencent.common.util.StoragePaths
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The private constructor leaves obtain as the only way to get an instance.
 */
internal class ImageLoaderHolder private constructor() : ImageLoader() {

    companion object {
        @Volatile
        private var instance: ImageLoaderHolder? = null

        @Synchronized
        fun obtain(context: Context): ImageLoaderHolder {
            if (instance == null) {
                synchronized(ImageLoaderHolder::class.java) {
                    if (instance == null) {
                        instance = ImageLoaderHolder()

                        instance?.let {
                            // This configuration tuning is custom. You can tune every option, you may tune some of them,
                            // or you can create default configuration by ImageLoaderConfiguration.createDefault(this);
                            val config = ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()

                            val discCacheFile = File(StoragePaths.getImageCacheDirPath())
                            if (!discCacheFile.exists()) {
                                discCacheFile.mkdirs()
                            }

                            // 100M
                            config.discCache(LruDiskCache(discCacheFile, Md5FileNameGenerator(), 1024L * 1024 * 100))
                                .tasksProcessingOrder(QueueProcessingType.FIFO)

                            // One core thread, up to 4 threads, 5 s keep-alive, and an unbounded
                            // waiting queue.
                            val executor = ThreadPoolExecutor(1, 4, 5000, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                            // The core thread is kept alive while idle, so it does not have to be
                            // restarted for the next load.
                            executor.allowCoreThreadTimeOut(false)

                            config.taskExecutor(executor)
                                .memoryCacheSizePercentage(30)
                                .imageDecoder(BaseImageDecoder(false))
                                .defaultDisplayImageOptions(getDefaultOptions().build())
                            // Initialize ImageLoader with configuration.
                            it.init(config.build())
                        }
                    }
                }
            }
            // After the locked block, instance is always set.
            return instance!!
        }
    }
}
