package com.tencent.story.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object GalleryHelper {
    /**
     * 将文件添加到系统相册
     */
    fun addToGallery(context: Context?, file: File) {
        // A null context makes this a no-op.
        context?.let {
            val content = ContentValues().apply {
                // The MIME type is always recorded as image/jpeg, whatever the file holds. The row
                // is inserted and then a media scan is requested for the same file.
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }

            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content)

            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(file)
            context.sendBroadcast(scanIntent)
        }
    }
}
