/*
 * compressFromTim runs on a new thread and either keeps each source file as it is or writes a
 * down-sampled JPEG for it into outDir. In both cases it fills outPath, width and height on each
 * CompressImg in place. The decode takes two passes: the first reads only the bounds to choose a
 * power-of-two sample size, and the second decodes at that size. The listener is called on the
 * worker thread, with the whole list on success or only the failed items otherwise.
 */
package com.tencent.gamehelper.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.gamehelper.model.CompressImg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scales pictures down to JPEG files before they are uploaded, off the calling thread.
 */
public class CompressPicManager {

    /** A picture could not be read or written. */
    public static final int FAILED_COMPRESS = 1;

    /**
     * The longest side, in pixels, that the sample size aims to bring the decoded picture down to.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface OnCompressListener {
        void onSuccess(List<CompressImg> compressImgs);

        void onFailed(List<CompressImg> failList, int failedType, String message);
    }

    private static volatile CompressPicManager sInstance;

    public static CompressPicManager getInstance() {
        if (sInstance == null) {
            synchronized (CompressPicManager.class) {
                if (sInstance == null) {
                    sInstance = new CompressPicManager();
                }
            }
        }
        return sInstance;
    }

    private CompressPicManager() {
    }

    /**
     * Keeps the pictures as they are: outPath is the source, with its size read.
     */
    public void handleWithNoCompress(List<CompressImg> imgs, OnCompressListener listener) {
        // Only the bounds are read, so nothing is decoded; an unreadable file leaves width and
        // height at the -1 that BitmapFactory reports.
        for (CompressImg img : imgs) {
            img.outPath = img.srcPath;
            BitmapFactory.Options options = readBounds(img.srcPath);
            img.width = options.outWidth;
            img.height = options.outHeight;
        }
        if (listener != null) {
            listener.onSuccess(imgs);
        }
    }

    public void compressFromTim(final List<CompressImg> imgs, final String outDir, final OnCompressListener listener,
                                final boolean needCompress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!needCompress) {
                    handleWithNoCompress(imgs, listener);
                    return;
                }
                List<CompressImg> failed = new ArrayList<CompressImg>();
                // Every image is tried even after one fails, so the failure list can hold several
                // items.
                for (CompressImg img : imgs) {
                    if (!compress(img, outDir)) {
                        failed.add(img);
                    }
                }
                if (failed.isEmpty()) {
                    listener.onSuccess(imgs);
                } else {
                    listener.onFailed(failed, FAILED_COMPRESS, "图片处理失败，请重新选择");
                }
            }
        }, "CompressPicManager").start();
    }

    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static boolean compress(CompressImg img, String outDir) {
        BitmapFactory.Options options = readBounds(img.srcPath);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles until the long side fits. A 4000x3000 source gives 4000, then 2000, then 1000 <=
        // 1280, so the sample is 4 and the output is roughly 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object, so this decode produces pixels rather than bounds only.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(img.srcPath, options);
        if (bitmap == null) {
            return false;
        }
        // The name joins the current time in ms with the image's position.
        File out = new File(outDir, System.currentTimeMillis() + "_" + img.position + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                return false;
            }
            // These fields change only on success, and the size is the decoded bitmap's, not the
            // source's.
            img.outPath = out.getAbsolutePath();
            img.width = bitmap.getWidth();
            img.height = bitmap.getHeight();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Every path past a successful decode recycles the bitmap, including write failures.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // already written or failed above
                }
            }
        }
    }
}
