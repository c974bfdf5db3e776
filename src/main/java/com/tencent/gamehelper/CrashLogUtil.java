/*
 * Writes crash text to timestamped files in the crash directory, reads the newest few back as one
 * report string, and deletes them. The three methods share the "crash-" name prefix: saveCrashLog
 * writes names that begin with it, and the reader and the deleter list only files that match it.
 * After a file is saved, its path is also passed to one or both game libraries, chosen by
 * HostConfig.gameId.
 */
package com.tencent.gamehelper;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.qqx5.supportjar.LogicHelper;
import com.qqx52.supportjar.X52LogicHelper;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.utils.BitmapFileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;

public class CrashLogUtil {
    /**
     * The formatted date and the raw millisecond timestamp both go into the file name, so two
     * crashes in the same second still get distinct files.
     */
    private static String dateFormatPattern = "yyyy-MM-dd-HH-mm-ss";

    public static final void saveCrashLog(String errorLog) {
        // Null or empty text writes no file and notifies no library.
        if (TextUtils.isEmpty(errorLog)) {
            return;
        }

        long timeStamp = System.currentTimeMillis();
        String date = DateFormat.format(dateFormatPattern, timeStamp).toString();
        String filename = StoragePaths.getCrashDir() + "/crash-" + date + "-" + timeStamp + ".log";
        BitmapFileUtils.writeFile(errorLog.getBytes(), filename);

        // With gameId 0 both libraries are told, with 10020 only LogicHelper, and with 10021 only
        // X52LogicHelper. Every Throwable is swallowed, so a library failure does not propagate
        // out of crash saving.
        if(HostConfig.gameId == 0 || HostConfig.gameId == 10020) {
            try {
                LogicHelper.ins().onAppDump(filename);
            } catch (Throwable e) {
            }
        }

        if(HostConfig.gameId == 0 || HostConfig.gameId == 10021) {
            try {
                X52LogicHelper.ins().onAppDump(filename);
            } catch (Throwable e) {
            }
        }
    }

    public static final String readRecentCrashLogs()
    {
        // Stays empty when the directory is missing, no crash files exist, or any exception
        // occurs.
        String result = "";
        try
        {
            String path = StoragePaths.getCrashDir();
            File rootDirectory = new File(path);
            if ( rootDirectory.exists() && rootDirectory.isDirectory() ) {
                File[] files = rootDirectory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File file, String s) {
                        if ( s != null && s.startsWith("crash-") ) {
                            return true;
                        }
                        return false;
                    }
                });
                if ( files != null && files.length > 0 ) {
                    // Sorts newest first: the comparator returns -1 when the left file has the
                    // later lastModified time.
                    Arrays.sort(files, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return ((File)lhs).lastModified() > ((File)rhs).lastModified() ? -1 :
                                ( ((File)lhs).lastModified() == ((File)rhs).lastModified() ? 0 : 1 );
                        }
                    });
                    StringBuilder builder = new StringBuilder("");
                    // A file whose read returns null is skipped but still uses one of the five
                    // slots. For example, if the second-newest file is unreadable, only four files
                    // appear.
                    for ( int i = 0; i < files.length && i < 5; i++ ) { // 仅收集最近5条
                        File file = files[i];
                        byte[] data = BitmapFileUtils.readFile(file.getAbsolutePath());
                        if ( data != null ) {
                            builder.append("=================================================\n");
                            builder.append(file.getName()).append("\n");
                            // Decodes with the platform default charset, the same charset getBytes
                            // used when the file was saved.
                            builder.append(new String(data));
                            builder.append("=================================================\n\n\n");
                        }
                    }
                    result = builder.toString();
                }
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Removes every "crash-" file. The result of each delete is ignored, and unlike the reader,
     * this method does not catch exceptions.
     */
    public static final void deleteCrashLogs() {
        String path = StoragePaths.getCrashDir();
        File rootDirectory = new File(path);
        if ( rootDirectory.exists() && rootDirectory.isDirectory() ) {
            File[] files = rootDirectory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    if ( s != null && s.startsWith("crash-") ) {
                        return true;
                    }
                    return false;
                }
            });
            if ( files != null && files.length > 0 ) {
                for ( File file : files ) {
                    file.delete();
                }
            }
        }
    }
}
