/*
 * Builds and holds one image loader whose images are cached under the app's picture cache
 * directory. getSharedLoader creates that directory and asks buildConfiguration for a
 * configuration, then initializes the loader once. That configuration combines a custom thread
 * pool, a size-limited disk cache from createDiskCache and the downloader from createDownloader.
 * The downloader follows HTTP redirects itself and fails any response carrying the server's
 * placeholder Last-Modified value, so such a response yields an error instead of an image.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.imagesave.MyImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 卡片图片加载器
 */
public class CardImageLoader extends ImageLoader {

    private static CardImageLoader instance = null;


    private CardImageLoader() {
    }

    /**
     * Because the whole method is synchronized, no caller can receive the instance before init has
     * run on it.
     */
    public static synchronized CardImageLoader getSharedLoader() {
        if (instance == null) {
            synchronized (MyImageLoader.class) {
                Application application = MainApplication.getMainApplication().getApplication();
                if (instance == null) {
                    instance = new CardImageLoader();
                    String picCachePath = StoragePaths.getPicCachePath();

                    File picCacheDir = new File(picCachePath);
                    // The directory must exist before the disk cache is opened in it; if opening
                    // still fails, createDiskCache returns null.
                    if (!picCacheDir.exists()) {
                        picCacheDir.mkdirs();
                    }
                    int corePoolSize = 1;
                    int maxPoolSize = 4;
                    int keepAliveTime = 5000;
                    boolean allowCoreThreadTimeOut = false;
                    // The disk limit is in bytes, 100 * 1024 * 1024 = 104,857,600, and the memory
                    // cache takes 10 percent of the memory available to the app.
                    int maxDiscCacheSize = 100 * 1024 * 1024; // 默认硬盘缓存100M
                    int memoryCachePercentage = 10; // 默认内存缓存10%
                    ImageLoaderConfiguration configuration = buildConfiguration(application, corePoolSize, maxPoolSize, keepAliveTime, allowCoreThreadTimeOut,
                            picCacheDir, maxDiscCacheSize, memoryCachePercentage);


                    instance.init(configuration);
                }
            }
        }
        return instance;
    }

    private static ImageLoaderConfiguration buildConfiguration(
            Context context, int corePoolSize, int maxPoolSize, int keepAliveTime, boolean allowCoreThreadTimeOut,
            File discCacheDir, int diskCacheSize, int memoryCachePercentage) {
        // With an unbounded LinkedBlockingQueue the pool never grows beyond corePoolSize, because
        // extra threads start only when the queue rejects a task. With the values from
        // getSharedLoader, loads therefore run on one thread in submission order.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(allowCoreThreadTimeOut);
        // Only one decoded size per image URI is kept in memory, and the decoder is created with
        // logging off.
        return new ImageLoaderConfiguration.Builder(context)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(createDiskCache(discCacheDir, diskCacheSize))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .taskExecutor(executor)
                .memoryCacheSizePercentage(memoryCachePercentage)
                .imageDownloader(createDownloader(context))
                .imageDecoder(new BaseImageDecoder(false))
                .build();
    }

    /**
     * A size-limited cache in discCacheDir; null when it can't be opened, so the loader builds its
     * default one.
     */
    private static DiskCache createDiskCache(File discCacheDir, int diskCacheSize) {
        try {
            // Cache files are named by the MD5 hash of the image URI, and least recently used
            // files are evicted once diskCacheSize bytes are exceeded.
            return new LruDiskCache(discCacheDir, new Md5FileNameGenerator(), diskCacheSize);
        } catch (IOException e) {
            return null;
        }
    }

    private static BaseImageDownloader createDownloader(Context context) {
        return new BaseImageDownloader(context) {
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                HttpURLConnection conn = createConnection(imageUri, extra);

                int redirectCount = 0;
                // Each 3xx response is followed to its Location for at most MAX_REDIRECT_COUNT
                // hops. The Location is resolved against the current URL so relative locations
                // work, and the previous connection is disconnected before the next one opens.
                while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
                    String location = new URL(conn.getURL(), conn.getHeaderField("Location")).toString();
                    conn.disconnect();
                    conn = createConnection(location, extra);
                    redirectCount++;
                }
                // 该 Last-Modified 值表示服务器返回的是默认图片
                String lastModified = conn.getHeaderField("Last-Modified");
                if ("Mon, 01 Jan 1990 00:00:00 GMT".equals(lastModified)) {
                    conn.disconnect();
                    // Throwing here makes the load fail, so the placeholder is not returned as the
                    // requested image.
                    throw new RuntimeException("服务器默认图片");
                }
                InputStream imageStream;
                try {
                    imageStream = conn.getInputStream();
                } catch (IOException e) {
                    // 读取并关闭错误流
                    if (conn.getErrorStream() != null) {
                        IoUtils.readAndCloseStream(conn.getErrorStream());
                    }
                    throw e;
                }
                // The stream is buffered in 32 KB chunks and carries the reported content length,
                // which HttpURLConnection gives as -1 when the server sends none.
                return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32 * 1024),
                        conn.getContentLength());
            }
        };
    }
}
