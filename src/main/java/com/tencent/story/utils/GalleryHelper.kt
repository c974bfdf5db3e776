package com.tencent.story.utils

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

object GalleryHelper {
    /**
     * 将文件添加到系统相册
     */
    fun addToGallery(context: Context?, file: File) {
        // A null context makes this a no-op.
        context?.let {
            // The MIME type is always given as image/jpeg, whatever the file holds. The media
            // scanner adds the file's row (the media store refuses a row with _data from an app
            // that targets API 30 or later), and then a media scan is requested for the same file.
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)

            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(file)
            context.sendBroadcast(scanIntent)
        }
    }
}
