/*
 * Maps each URL to a file in a cache directory and fills that file from a stream. Data goes to a
 * sibling .tmp file and is renamed to the final name only after a complete copy, so the final path
 * never holds a partial download. The directory and its optional fallback are resolved again on
 * every lookup and write.
 */
package com.tencent.story.videodownloader

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DiskCache {

    private val bufferSize = 32 * 1024 // 32 Kb

    private var directory: File
    private var fallbackDirectory: File? = null

    constructor(directory: File) {
        this.directory = directory
    }

    constructor(directory: File, fallbackDirectory: File?) {
        this.directory = directory
        this.fallbackDirectory = fallbackDirectory
    }

    fun getCacheFile(url: String): File {
        val file = resolveFile(url)
        return file
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, imageStream: InputStream, listener: IoUtils2.ProgressListener): Boolean {
        val file = resolveFile(url)
        val tmpFile = File(file.absolutePath + ".tmp")

        var loaded:Boolean = false

        try {
            val os = BufferedOutputStream(FileOutputStream(tmpFile), bufferSize)
            try {
                loaded = IoUtils2.copyStream(imageStream, os, listener, bufferSize)
            } finally {
                IoUtils2.closeQuietly(os)
            }
        } finally {

            // This runs even when copyStream throws. In that case loaded is still false, so the
            // partial .tmp is deleted and the exception propagates.
            if(loaded && !tmpFile.renameTo(file)) {
                loaded = false
            }

            if(!loaded) {
                tmpFile.delete()
            }
        }

        return loaded
    }

    private fun resolveFile(url: String): File {
        val s = hashKey(url)

        var dir = directory

        // Fall back only when the main directory cannot be created and the fallback one is usable
        if(!dir.exists() && !dir.mkdirs()) {
            val fallback = fallbackDirectory
            if(fallback != null && (fallback.exists() || fallback.mkdirs())) {
                dir = fallback
            }
        }

        // If the fallback is missing or unusable, the path still points into the main directory,
        // and a later write there fails with an IOException.
        return File(dir, s)
    }

    private fun hashKey(url: String): String {
        // The name is the decimal String.hashCode and may be negative; for "a" it is 97.
        return url.hashCode().toString()
    }

}
