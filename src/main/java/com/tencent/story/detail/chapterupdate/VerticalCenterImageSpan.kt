/*
 * Draws its drawable centered vertically on the text line and ignores the given alignment; the
 * bounds must be set first, because their bottom is used as the height.
 */
package com.tencent.story.detail.chapterupdate

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class VerticalCenterImageSpan(drawable: Drawable, verticalAlignment: Int)
    : ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int,
            y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        // With y 50, ascent -30, descent 8 and bounds bottom 20, (58 + 20) / 2 - 10 gives a transY
        // of 29.
        val fm = paint.fontMetricsInt
        // center of the text line minus half the drawable height
        val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
        canvas.save()
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
