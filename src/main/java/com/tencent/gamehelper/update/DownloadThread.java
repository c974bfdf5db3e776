/*
 * Run in a thread per byte range; setResume must be called before start, since run reads it once.
 * The range is requested with an HTTP Range header, written at its own offset in the shared file,
 * and its position stored after every buffer; cancel may come at any time and is checked between
 * buffers, and isFinished turns true once run ends in any way.
 */
package com.tencent.gamehelper.update;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the byte range [startPos, endPos) of one file into its place in the saved file,
 * keeping the reached position in DownloadDbHelper so a resumed run continues from there.
 * Reports to the handler with obj = url: MSG_PROGRESS with arg1 = new bytes, and arg2 = 1111
 * once the range is complete or 1112 once a cancel stopped it; MSG_ERROR on failure.
 */
public class DownloadThread extends Thread {

    public static final int MSG_PROGRESS = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_DONE = 3;

    private static final int RANGE_DONE = 1111;
    private static final int RANGE_STOPPED = 1112;
    private static final int BUFFER_SIZE = 8 * 1024;

    private final int threadId;
    private final int startPos;
    private final int endPos;
    private final String url;
    private final String savedPath;
    private final Handler handler;
    private volatile boolean resume;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public DownloadThread(int threadId, int startPos, int endPos, String url, String savedPath, Handler handler) {
        super("DownloadThread-" + threadId);
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.url = url;
        this.savedPath = savedPath;
        this.handler = handler;
    }

    /**
     * Continue from the position stored by an earlier run instead of the range start.
     */
    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isFinished() {
        return finished;
    }

    private void send(int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = url;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        DownloadDbHelper dao = DownloadDbHelper.getInstance();
        int pos = startPos;
        if (resume) {
            // The stored value is clamped into the range: for [1000, 2000) a stored 1500 resumes
            // at 1500, 0 at 1000 and 2500 at 2000.
            pos = Math.max(startPos, Math.min(endPos, dao.getDownloadSize(threadId, url)));
            if (pos > startPos) {
                // Bytes saved earlier are reported once so the owner's total includes them: 500 in
                // the example above.
                send(MSG_PROGRESS, pos - startPos, 0);
            }
        }
        HttpURLConnection con = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            // A range already complete skips the connection and is reported done below.
            if (pos < endPos) {
                con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(5 * 1000);
                con.setReadTimeout(30 * 1000);
                // HTTP range ends are inclusive, hence endPos - 1: bytes=1500-1999.
                con.setRequestProperty("Range", "bytes=" + pos + "-" + (endPos - 1));
                in = con.getInputStream();
                // rw mode does not truncate, so ranges written by other threads in the same file
                // stay intact.
                out = new RandomAccessFile(savedPath, "rw");
                out.seek(pos);
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                // Each read is capped at the bytes left, so nothing is written past endPos even if
                // the server sends more.
                while (!cancelled && pos < endPos && (n = in.read(buffer, 0, Math.min(buffer.length, endPos - pos))) != -1) {
                    out.write(buffer, 0, n);
                    pos += n;
                    // Saved after each buffer, so a resumed run repeats at most one buffer.
                    dao.updateDownloadSize(threadId, pos, url);
                    send(MSG_PROGRESS, n, 0);
                }
            }
            // A stream that ends early without a cancel counts as an error, not a stopped range.
            if (!cancelled && pos < endPos) {
                throw new IOException("Connection closed before the range was complete");
            }
            // Zero new bytes; arg2 tells a complete range from a cancelled one.
            send(MSG_PROGRESS, 0, pos >= endPos ? RANGE_DONE : RANGE_STOPPED);
        } catch (IOException e) {
            send(MSG_ERROR, 0, 0);
        } finally {
            // Set in every outcome, errors included, before the streams are closed.
            finished = true;
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // closing only
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
