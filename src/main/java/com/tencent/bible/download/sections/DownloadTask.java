/*
 * Downloads one URL into a file on the calling thread, resuming from the byte offset stored in a
 * single-section progress table. run() reads the table, asks the server for the remaining range,
 * streams the body into the file at that offset, and writes the table back at throttled intervals,
 * on stop and on failure. Other threads watch downloadedBytes, totalBytes and the dispatched
 * statuses. They can end a download early through stop(), which the copy loop checks between
 * reads.
 */
package com.tencent.bible.download.sections;

import com.tencent.bible.download.log.LogUtil;
import com.tencent.bible.task.Task;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file, resumably: the progress is kept in a {@link
 * DownloadSectionTable} beside the file, so a stopped or failed download continues where it
 * left off when the server supports ranges. Status follows {@link Task}: 1 started, 2 running,
 * 3 completed, 4 failed, 6 stopped.
 */
public class DownloadTask extends Task {

    private static final String TAG = "DownloadTask";
    /**
     * The progress table always holds one section, index 0, which covers the whole file.
     */
    private static final int SECTION_COUNT = 1;
    private static final int TIMEOUT = 15000;

    public final String url;
    public final String fileDir;
    public final String fileName;
    /**
     * Written by the downloading thread and read from others, hence volatile; totalBytes stays -1
     * while the server gives no length.
     */
    public volatile long downloadedBytes;
    public volatile long totalBytes = -1;
    /**
     * Set by stop() from any thread; run() resets it on every exit, so a stop counts for one run
     * only.
     */
    private volatile boolean stopped;

    public DownloadTask(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    @Override
    public String getTag() {
        return url;
    }

    public File getFile() {
        return new File(fileDir, fileName);
    }

    /**
     * @return bytes already written by an earlier, unfinished run, from the progress file
     */
    public long getSavedProgress() {
        DownloadSectionTable table = new DownloadSectionTable();
        // Reads the table without touching the file; no valid table or no section gives 0.
        // Example: a section with startPos 0 and currentPos 4096 gives 4096.
        if (!table.loadIfValid(fileDir, fileName, Long.MAX_VALUE, SECTION_COUNT)) {
            return 0;
        }
        DownloadSectionTable.Section section = table.getSection(0);
        return section == null ? 0 : section.currentPos - section.startPos;
    }

    /**
     * Stops a running download; its progress is kept.
     */
    public void stop() {
        stopped = true;
    }

    private void setStatus(int value) {
        status = (byte) value;
        dispatchStatus(value);
    }

    @Override
    public void run() {
        // A stop requested before the download began ends this run at once with status 6, without
        // opening a connection.
        if (stopped) {
            stopped = false;
            setStatus(6);
            return;
        }
        finished = false;
        setStatus(1);
        DownloadSectionTable table = new DownloadSectionTable();
        table.setTempFile(fileDir, fileName);
        HttpURLConnection conn = null;
        try {
            new File(fileDir).mkdirs();
            File file = getFile();
            long start = 0;
            // Resumes only when both the file and a valid table exist. Otherwise the table is
            // cleared and bound to the file again before section 0 is created, so the download
            // starts at 0.
            if (file.exists() && table.loadIfValid(fileDir, fileName, Long.MAX_VALUE, SECTION_COUNT)) {
                start = table.getSection(0).currentPos;
            } else {
                table.clear(true);
                table.setTempFile(fileDir, fileName);
                table.createSection(0);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (start > 0) {
                // Asks for everything from start on; for start 1000 the header is "bytes=1000-".
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // A 200 reply means the server sent the whole body and ignored the range, so writing
            // restarts at byte 0; a 206 reply keeps the resume offset.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            // For a 206 reply the length counts only the remaining bytes: start 1000 and length
            // 4000 give a total of 5000 and an end position of 4999. An unknown length leaves the
            // total at -1 and the section end open at Long.MAX_VALUE.
            totalBytes = length < 0 ? -1 : start + length;
            DownloadSectionTable.Section section = table.getSection(0);
            section.startPos = 0;
            section.setEndPos(totalBytes < 0 ? Long.MAX_VALUE : totalBytes - 1);
            section.currentPos = start;
            downloadedBytes = start;
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                if (start == 0) {
                    // A fresh start truncates the file, so bytes left over from a longer earlier
                    // file do not trail the new content.
                    out.setLength(0);
                }
                out.seek(start);
                byte[] buffer = new byte[16 * 1024];
                int n;
                long lastReport = 0;
                while ((n = in.read(buffer)) != -1) {
                    // The stop check comes before the write, so the chunk just read is dropped and
                    // the saved position matches the bytes actually in the file.
                    if (stopped) {
                        table.save(1, SECTION_COUNT);
                        setStatus(6);
                        return;
                    }
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                    section.currentPos = downloadedBytes;
                    long now = System.currentTimeMillis();
                    // The table is saved and status 2 reported at most about every 300 ms, which
                    // keeps file writes and listener calls down. A resume after a crash between
                    // saves refetches the bytes written since the last save.
                    if (now - lastReport > 300) {
                        lastReport = now;
                        table.save(1, SECTION_COUNT);
                        setStatus(2);
                    }
                }
            }
            // The progress table is cleared only after the whole body is written, and status 3
            // follows only then.
            table.clear(true);
            finished = true;
            setStatus(3);
        } catch (Exception e) {
            LogUtil.i(TAG, "download " + url + " failed: " + e);
            // Any failure, a bad HTTP code included, keeps the progress so the next run can resume
            // from the last position reached.
            table.save(1, SECTION_COUNT);
            setStatus(4);
        } finally {
            stopped = false;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
