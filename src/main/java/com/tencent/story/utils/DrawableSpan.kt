/*
 * Draws a drawable in place of a span of text, adds padding on both sides, and centres it in the
 * line; the drawable's bounds must already be set, since both measuring and drawing read them.
 */
package com.tencent.story.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class DrawableSpan(private val drawable: Drawable, private var padding: Int) :
    ReplacementSpan() {

  companion object {
    private val TAG = DrawableSpan::class.java.simpleName
  }

  override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int,
                       fm: Paint.FontMetricsInt?): Int {
    val size = drawable
    val fmPaint = paint.fontMetricsInt
    val fontHeight = fmPaint.descent - fmPaint.ascent
    val drHeight = size.bounds.height()
    // Half the spare height left after the drawable plus top and bottom padding: font height 40,
    // drawable 20, padding 5 gives (40 - 30) / 2 = 5, which shrinks the line metrics by 5 on each
    // side; a taller drawable gives a negative value and enlarges them.
    val realcenterY = ( fontHeight - ( drHeight + padding * 2 ) )  / 2

    fm?.let {
      fm.ascent += realcenterY
      fm.descent -= realcenterY
      fm.top += realcenterY
      fm.bottom -= realcenterY
    }
    // Width is the drawable's right bound plus the padding on both sides.
    return size.bounds.right + padding * 2
  }

  override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int,
                    y: Int,
                    bottom: Int, paint: Paint) {
    canvas.save()
    val dr = drawable
    val drHeight = dr.bounds.height()
    val realymax = bottom - top
    // Centres the drawable between the line's top and bottom; x is shifted by the left padding
    // only.
    val centerY = (realymax - drHeight) / 2 + top
    canvas.translate(x  + padding , centerY.toFloat())
    dr.draw(canvas)
    canvas.restore()
  }
}
