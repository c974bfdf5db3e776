/*
 * Renders img tags met during HtmlParser formatting as inline drawable spans in a TextView.
 * handleTag turns each opening img tag into one replacement character carrying a DrawableSpan. The
 * drawable comes from the image cache, or else from the fallback resource or a transparent box.
 * When the bitmap is not cached yet, a background load starts, and its completion formats the
 * original text again so that the next pass can find the bitmap.
 */
package com.tencent.story.html

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.view.View
import android.widget.TextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.tencent.story.image2.ImageLoadCallbackAdapter
import com.tencent.story.image2.TargetSize
import com.tencent.story.image2.getCachedBitmap
import com.tencent.story.image2.loadImage3
import com.tencent.story.utils.DrawableSpan
import org.xml.sax.Attributes

class ImageTagHandler(
    private val textView: TextView,
    private val text: CharSequence?,
    private val imageResId: Int,
    alignment: Int
) : HtmlParser.FormatCallback {
    /**
     * Set when any started load ends, whether it succeeds, fails or is cancelled. After that no
     * new load starts, so a later cache miss is not retried.
     */
    private var loaded: Boolean = false
    /**
     * The alignment argument is given in dp and stored in pixels.
     */
    private val alignment: Int = dpToPx(alignment)
    private val displayOptions: DisplayImageOptions

    init {
        displayOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    }

    override fun handleTag(
        opening: Boolean, tag: String, output: Editable?, attributes: Attributes?
    ): Boolean {
        // Closing tags and all other tags return false, so this handler claims only opening img
        // tags.
        if (opening && tag == "img") {
            appendImage(output, attributes!!)
            return true
        }
        return false
    }

    private fun appendImage(output: Editable?, attributes: Attributes) {
        val src = attributes.getValue("", "src")
        var width = 0
        var height = 0
        try {
            // A failure here leaves the remaining sizes at 0. A size of 0 later means the
            // drawable's own size.
            width = attributes.getValue("", "width").toIntOrNull() ?: 0
            width = dpToPx(width)
            height = attributes.getValue("", "height").toIntOrNull() ?: 0
            height = dpToPx(height)
        } catch (ex: Exception) {
        }

        var d = if (src != null) loadDrawable(src, width, height) else null
        // A cache miss returns null, so the first pass shows a placeholder sized from the
        // attributes. That placeholder is 0 by 0 when the attributes are absent.
        if (d == null) {
            d =
                if (imageResId != 0) {
                    textView.context.resources.getDrawable(imageResId)
                } else {
                    ColorDrawable(Color.TRANSPARENT)
                }
            d!!.setBounds(0, 0, width, height)
        }
        val start = output!!.length
        // The span covers exactly this one object-replacement character.
        output.append("\uFFFC")

        val image = DrawableSpan(d, alignment)
        output.setSpan(image, start, output.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun loadDrawable(uri: String, width: Int, height: Int): Drawable? {
        // Only when both sizes are given do they become the target. Otherwise the screen size in
        // pixels is used, for the cache lookup and for the load alike.
        val targetSize = if (width != 0 && height != 0) {
            TargetSize(width, height)
        } else {
            defaultImageSize()
        }
        val bitmap = getCachedBitmap(textView.context, uri, targetSize)
        if (bitmap != null) {
            val d = BitmapDrawable(bitmap)
            d.setTargetDensity(480)
            // A zero attribute falls back to the drawable's intrinsic size, for that side only.
            d.setBounds(
                0, 0, if (width == 0) d.intrinsicWidth else width,
                if (height == 0) d.intrinsicHeight else height
            )
            return d
        } else if (!loaded) {
            loadImage3(textView.context, uri, TargetSize(targetSize.width, targetSize.height),
                object : ImageLoadCallbackAdapter() {

                    override fun onLoadingComplete(uri: String?, view: View?, image: Bitmap?) {
                        // 图片加载完成后把text重新设置一次，触发图片刷新（丑陋的写法）
                        textView.text = HtmlParser.format(text, this@ImageTagHandler)
                        loaded = true
                    }

                    override fun onLoadingFailed(uri: String?, view: View?, failure: String?) {
                        super.onLoadingFailed(uri, view, failure)
                        loaded = true
                    }

                    override fun onLoadingCancelled(uri: String?, view: View?) {
                        loaded = true
                    }
                })

        }
        return null
    }

    private fun defaultImageSize(): TargetSize {
        val displayMetrics = Resources.getSystem().displayMetrics
        return TargetSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
    }

    private fun dpToPx(dp: Int): Int {
        val f = Resources.getSystem().displayMetrics.density
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dp * f + 0.5f).toInt()
    }
}
