/*
 * Wraps a stream and forwards all reading, skipping, marking and closing to it. Only available()
 * changes: it returns the fixed limit given at construction, not the bytes actually buffered.
 * copyStream reads available() once as its progress total, so this value acts as the expected
 * download size.
 */
package com.tencent.story.videodownloader

import java.io.IOException
import java.io.InputStream

class LimitedInputStream(private val wrapped: InputStream, private val limit: Int) : InputStream() {

    override fun available(): Int {
        // Returns the same number however much has been read, and it may be -1.
        return limit
    }

    @Throws(IOException::class)
    override fun close() {
        wrapped.close()
    }

    override fun mark(readlimit: Int) {
        wrapped.mark(readlimit)
    }

    @Throws(IOException::class)
    override fun read(): Int {
        return wrapped.read()
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray): Int {
        return wrapped.read(buffer)
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return wrapped.read(buffer, offset, length)
    }

    @Throws(IOException::class)
    override fun reset() {
        wrapped.reset()
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        return wrapped.skip(n)
    }

    override fun markSupported(): Boolean {
        return wrapped.markSupported()
    }
}
