/*
 * Renders a view into a new ARGB_8888 bitmap of the view's current width and height by drawing it
 * onto a canvas backed by that bitmap.
 */
package com.tencent.story.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class ViewSnapshot {
    companion object {
        /**
         * 对View进行快照，拿到相应的Bitmap
         */
        public fun captureView(v: View): Bitmap {
            val bmp_width = v.getWidth()
            val bmp_height = v.getHeight()
            val bmp = Bitmap.createBitmap(bmp_width, bmp_height, Bitmap.Config.ARGB_8888)

            val c = Canvas(bmp)
            v.draw(c)

            return bmp
        }
    }
}
