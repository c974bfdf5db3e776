/*
 * Copies a bundled asset to a file path. copyAsset opens the asset stream and a file output
 * stream, then hands both to copyStream, which moves the bytes and closes both streams. The
 * boolean result is true only when the whole copy finishes without an IOException.
 */
package com.tencent.gamehelper.webview;

import android.content.Context;

import com.tencent.bible.utils.IoUtils2;
import com.tencent.common.util.LogUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把asset拷贝到指定路径
 */
public class FileCopyHelper {

    public static boolean copyAsset(Context context, String from, String toPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean res = false;
        try {
            inputStream = context.getAssets().open(from);
            File outFile = new File(toPath);
            outputStream = new FileOutputStream(outFile);
            // copyStream closes both streams itself, so nothing here closes them after a
            // successful copy.
            res = copyStream(inputStream, outputStream);
        } catch (IOException e) {
            LogUtil2.log("拷贝异常");
            e.printStackTrace();
            IoUtils2.close(inputStream);
        }
        return res;
    }

    public static boolean copyStream(InputStream from, OutputStream to) {
        boolean result = false;
        try {
            int read = 0;
            byte[] bytes = new byte[1024];
            // Reads in 1 KB chunks until read returns -1 at end of stream. Example: a 2500-byte
            // asset is written as 1024, 1024 and 452 bytes.
            while ((read = from.read(bytes)) > 0) {
                to.write(bytes, 0, read);
            }
            from.close();
            to.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the streams again through IoUtils2, so they are also
            // released when the copy fails partway. The true returned above still stands, since
            // finally does not return.
            IoUtils2.close(from);
            IoUtils2.close(to);
        }
        return result;
    }

}
