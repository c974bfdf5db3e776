package com.tencent.bible.download;

import android.content.Context;

import com.tencent.bible.download.sections.DownloadTask;

/**
 * Progress of unfinished downloads.
 */
public class SectionManager {

    /**
     * The part of a download already on disk.
     */
    public static class SectionInfo {
        public final long size;

        SectionInfo(long size) {
            this.size = size;
        }
    }

    /**
     * @return the bytes saved so far for the URL's task, null when there is no such task
     */
    public static SectionInfo getSection(Context context, String url) {
        DownloadTask task = TaskManager.getTask(context, url);
        if (task == null) {
            return null;
        }
        long size = task.status == 1 || task.status == 2 ? task.downloadedBytes : task.getSavedProgress();
        return new SectionInfo(size);
    }
}
