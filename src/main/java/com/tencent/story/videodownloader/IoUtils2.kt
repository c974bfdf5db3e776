package com.tencent.story.videodownloader

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object IoUtils2 {

    const val DEFAULT_BUFFER_SIZE = 32 * 1024 // 32 Kb
    const val CONTINUE_LOADING_PERCENTAGE = 75

    /**
     * Copies stream, fires progress events by [listener]. Reports about copying progress if
     * necessary.
     *
     * @param input      Input stream
     * @param output     Output stream
     * @param bufferSize bufferSize size for copying, also represents a step for firing onProgress listener.
     * @return `true` - if stream copied successfully; `false` - if copying was stopped by [listener]
     * @throws IOException In case of I/O errors
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream, listener: ProgressListener, bufferSize: Int): Boolean {
        // The total comes from available(), for downloads the Content-Length. If that is 0 or
        // negative, 512000 bytes is assumed, so current can pass total.
        var count = input.available()
        if (count <= 0) {
            count = 500 * 1024 // default 500 Kb
        }

        var current = 0
        val buffer = ByteArray(bufferSize)

        // Despite the name, true means stop.
        var shouldContinue = false;

        // The listener is asked once with current 0, so it can stop the copy before any byte is
        // read.
        shouldContinue = this.shouldContinue(listener, current, count)

        if (shouldContinue) {
            return false
        }

        var n: Int

        do {
            n = input.read(buffer, 0, bufferSize)
            if (n == -1) {
                break
            }
            output.write(buffer, 0, n)
            current += n
            // Checked after each chunk of up to bufferSize bytes.
            shouldContinue = this.shouldContinue(listener, current, count)
        }
        while (!shouldContinue)

        if (shouldContinue) {
            return false
        }

        // Flushes only on a full copy. A stopped copy returns false without flushing and leaves
        // closing to the caller.
        output.flush()

        return true
    }

    /**
     * Returns true to stop. total is always positive when called from copyStream. Stop requests
     * are ignored from 75% on, e.g. 384000 of 512000. current * 100 is Int arithmetic and wraps
     * once current passes 21474836.
     */
    private fun shouldContinue(listener: ProgressListener?, current: Int, total: Int): Boolean {
        var shouldContinue = false
        if (listener != null) {
            shouldContinue = !listener.onProgress(current, total)
            if (shouldContinue && current * 100 / total >= CONTINUE_LOADING_PERCENTAGE) {
                return false// not necessary to fail now
            }
        }

        return shouldContinue
    }

    /**
     * Reads all data from stream and closes it silently
     *
     * @param is Input stream
     */
    fun drainAndClose(`is`: InputStream) {
        // Reads to the end before closing. Read errors are swallowed and the stream is still
        // closed.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        try {
            do {
                val count = `is`.read(buffer, 0, DEFAULT_BUFFER_SIZE)
            } while (count != -1)
        } catch (e: IOException) {
            // ignored
        } finally {
            closeQuietly(`is`)
        }
    }

    /**
     * Closes Closeable, ignore all exception
     *
     * @param closeable
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            // Null is a no-op, and any Exception thrown by close is swallowed.
            closeable?.close()
        } catch (ignored: Exception) {
        }

    }

    interface ProgressListener {
        /**
         * @param current The number of bytes copied so far from the input stream to the output stream.
         * @param total   The total number of bytes in the input stream.
         * @return `true` - if copying should be continued; `false` - if copying should be interrupted
         */
        fun onProgress(current: Int, total: Int): Boolean
    }
}
