/*
 * Guide bubble inflated from download_tip_pop, with no background drawable and the dialog
 * animation; tapping anywhere on its content dismisses it.
 */
package com.tencent.story.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.story.R

class DownloadTipPopup(ctx: Context) : PopupWindow(ctx) {
    private val textView: TextView

    init {
        val layout = LayoutInflater.from(ctx).inflate(R.layout.download_tip_pop, null)

        textView = layout.findViewById(R.id.text)

        contentView = layout
        setBackgroundDrawable(null)
        animationStyle = android.R.style.Animation_Dialog

        layout.setOnClickListener {
            dismiss()
        }
    }
}
