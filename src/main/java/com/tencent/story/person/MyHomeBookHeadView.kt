/*
 * Header view for a personal page. It shows read-day and read-book sentences with some characters
 * dimmed, a background whose alpha the caller sets, and a title that shrinks as that alpha rises.
 * The init block inflates the layout and looks up the child views. It then writes zero-count
 * placeholder sentences and replaces the default pivot values with pixel sizes taken from
 * resources. setReadStats rewrites both sentences and the bold day number. setBgAlpha drives both
 * the background alpha and the title scale from one value.
 */
package com.tencent.story.person

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.R

class MyHomeBookHeadView(ctx: Context, attrs: AttributeSet? = null) :
    LinearLayout(ctx, attrs) {

    /**
     * Placeholder pivot values, overwritten in init with 30 dp converted to pixels and the
     * status-bar height dimension.
     */
    private var pivotX = 60
    private var pivotY = 100

    private lateinit var readDaysView: TextView
    private lateinit var readLayout: LinearLayout
    private lateinit var readLayoutDot: ImageView
    private lateinit var readDayDesc: TextView
    private lateinit var readBookDesc: TextView
    private lateinit var bgView: View
    private lateinit var titleLayout: View

    init {
        val headView =
            LayoutInflater.from(context).inflate(R.layout.my_home_person_header_layout, this)

        readDaysView = headView.findViewById(R.id.my_home_title_read_days)
        val typeFace = readDaysView.paint
        // Fake bold is set on the view's paint, so it applies to whatever text is later assigned.
        typeFace.isFakeBoldText = true
        readLayout = headView.findViewById(R.id.my_home_title_read_layout)

        readLayoutDot = headView.findViewById(R.id.my_home_title_read_layout_dot)
        readDayDesc = headView.findViewById(R.id.my_home_title_read_day_desc)
        readBookDesc = headView.findViewById(R.id.my_home_title_read_book_desc)
        bgView = headView.findViewById(R.id.bg_background)
        titleLayout = headView.findViewById(R.id.my_home_title_layout)

        // Zero placeholders stay until setReadStats is called.
        setReadDaysText("来到一零零一的第0天")
        setReadBooksText("共浸入了0个故事")

        pivotX = DensityUtil.dp2px(context, 30f)
        pivotY = getResources().getDimensionPixelSize(R.dimen.book_base_status_bar_height)
    }

    fun setReadStats(readDays: Int, readBooks: Int) {
        // Only the bare number goes into the big view; the full sentences are rebuilt and
        // re-dimmed below.
        readDaysView.text = readDays.toString()
        setReadDaysText("来到一零零一的第" + readDays + "天")
        setReadBooksText("共浸入了" + readBooks + "个故事")
    }

    fun setBgAlpha(a: Float) {
        var ap = a
        Log.d("setBgAlpha", "setBgAlpha ap=$ap")
        bgView.alpha = ap

        applyScale(ap)
    }

    // Shrinks the title from 1.0 down to 0.7 as the background fades in
    private fun applyScale(a: Float) {
        // The pivot is reapplied on every call so that scaling shrinks toward the same point, 30
        // dp in and a status bar's height down.
        titleLayout.pivotX = pivotX.toFloat()
        titleLayout.pivotY = pivotY.toFloat()
        if (a < 0.05) {
            titleLayout.scaleX = 1f
            titleLayout.scaleY = 1f
        } else if (a > 0.95) {
            titleLayout.scaleX = 0.7f
            titleLayout.scaleY = 0.7f
        } else {
            // Linear in between, e.g. a = 0.5 gives 1 − 0.15 = 0.85. At the 0.95 edge the formula
            // would give 0.715, so the clamp to 0.7 is a small step.
            titleLayout.scaleX = 1f - a * 0.3f
            titleLayout.scaleY = 1f - a * 0.3f
        }
    }

    private fun setReadDaysText(text: String?) {
        // Null or empty text leaves the previous sentence displayed.
        if (!TextUtils.isEmpty(text)) {
            val spanText = SpannableString(text)
            val textLength = spanText.length
            // Each length check ensures its span range fits inside the text. Offsets are fixed
            // from the start of the string, so they do not move with the count.
            if (textLength > 2) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#66333333"))
                spanText.setSpan(colorSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textLength > 4) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#66333333"))
                // Dims characters 3 and 4 (end index 5 is exclusive), which the guard above
                // requires the text to hold.
                spanText.setSpan(colorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            readDayDesc.text = spanText
        }
    }

    private fun setReadBooksText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            val spanText = SpannableString(text)
            val textLength = spanText.length
            // Dims the characters at offsets 0, 2 and 5, each only when the text is long enough.
            // Because the count sits at offset 4, a multi-digit count shifts later characters
            // while offset 5 stays fixed. For example, with 12 books offset 5 is the digit 2.
            if (textLength > 1) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#66333333"))
                spanText.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textLength > 3) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#66333333"))
                spanText.setSpan(colorSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (textLength > 6) {
                val colorSpan = ForegroundColorSpan(Color.parseColor("#66333333"))
                spanText.setSpan(colorSpan, 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            readBookDesc.text = spanText
        }
    }
}
