/*
 * Renders a book's detail layout off screen and turns it into a bitmap for sharing. bindBook fills
 * the layout, forces a measure and layout at screen width, then loads the book's first media
 * picture into the head image. When that load finishes, whether it succeeds or fails, the view is
 * laid out again and captured after a short delay, and the bitmap is passed to the caller's
 * callback. The view is measured and laid out by hand rather than by a parent.
 */
package com.tencent.story.detail.share

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.gamehelper.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.BookDetailLayout
import com.tencent.story.detail.BookMediaUrlInfo
import com.tencent.story.image2.ImageLoadCallbackAdapter
import com.tencent.story.image2.displayWithCallback
import com.tencent.story.share.ViewSnapshot
import com.tencent.story.utils.runDelayed

class ShareViewBookDetail(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    companion object {

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_share_book_detail, this)
    }

    /**
     * Returns without calling the callback when the book is null or has no media URL, so the
     * caller gets no bitmap in those cases.
     */
    fun bindBook(book: BookInfo?, callback: ((Bitmap) -> Unit)?) {
        if (book == null) {
            return
        }
        findViewById<BookDetailLayout>(R.id.ll_book_detail).bind(book)

        // Gives the bound layout a size right away, before the image request starts.
        measureAndLayout()

        var urlInfo: BookMediaUrlInfo? = null
        if (!book.urlList.isNullOrEmpty()) {
            urlInfo = book.urlList?.get(0)
        }

        if (urlInfo == null) {
            return
        }

        val ivHead = findViewById<ImageView>(R.id.iv_head)
        // Both outcomes capture, so a failed picture still yields a screenshot of whatever the
        // view currently shows.
        ivHead.displayWithCallback(urlInfo.picUrl, object : ImageLoadCallbackAdapter() {
            override fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?) {
                captureScreenshot(callback)
            }

            override fun onLoadingFailed(uri: String?, view: View?, failReason: String?) {
                captureScreenshot(callback)
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        Log.d("ShareViewBookDetail", "onMeasure " + height + ", measureHeight:" + measuredHeight)
    }

    /**
     * The width spec is exactly the screen width in pixels. The height spec 0 equals UNSPECIFIED
     * with size 0, so the view takes whatever height its content needs, and layout then uses that
     * measured height.
     */
    private fun measureAndLayout() {
        val metrics = context.resources.displayMetrics
        val w = metrics.widthPixels
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            0)// MeasureSpec.UNSPECIFIED
        layout(0, 0, w, measuredHeight)
    }

    /**
     * Lays out immediately and again after 100 ms, so content changed by the image load is sized
     * before ViewSnapshot draws the view.
     */
    private fun captureScreenshot(callback: ((Bitmap) -> Unit)?) {
        measureAndLayout()
        runDelayed({
            // 截图前再测量布局一次
            measureAndLayout()
            val bitmap = ViewSnapshot.captureView(this)
            callback?.invoke(bitmap)
        }, 100L)
    }
}
