/*
 * Builds the bottom menu in code, with no layout file. A show method creates the dialog, sets its
 * items and cancel flag, and shows it under the tag MenuDialog. onCreateView then stacks one row
 * per item in a white vertical layout, and onActivityCreated pins the window to the bottom of the
 * screen.
 */
package com.tencent.story.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.DisplayUtils

/**
 * A menu sliding in at the bottom of the screen: one row per item, plus a cancel row when asked.
 * A tap dismisses the menu and then runs the item's click action.
 */
class MenuDialog : BaseStyleDialog() {

    companion object MenuDialogManager {
        private const val TAG = "MenuDialog"

        /**
         * Both fields are set before show, so onCreateView reads them when the dialog first builds
         * its view.
         */
        fun show(fragmentManager: FragmentManager, items: List<MenuItem2>, showCancel: Boolean = false) {
            MenuDialog().also {
                it.items = items
                it.showCancel = showCancel
            }.show(fragmentManager, TAG)
        }

        fun show(fragmentManager: FragmentManager, items: Array<MenuItem2>, showCancel: Boolean = false) {
            show(fragmentManager, items.toList(), showCancel)
        }

        /**
         * This vararg form never adds the cancel row.
         */
        fun show(fragmentManager: FragmentManager, vararg items: MenuItem2) {
            show(fragmentManager, items.toList(), false)
        }
    }

    /**
     * One menu row. The title is also reachable as text, and the click action under the names its
     * callers use.
     */
    class MenuItem2(
        var text: String? = null,
        var onClick: ((View) -> Unit)? = null
    ) {
        var title: String?
            get() = text
            @JvmName("updateTitle") set(value) {
                text = value
            }

        var action: ((View) -> Unit)?
            get() = onClick
            set(value) {
                onClick = value
            }

        fun setTitle(title: String?) {
            text = title
        }

        fun setClickAction(action: (View) -> Unit) {
            onClick = action
        }

        fun setClickListener(listener: (View) -> Unit) {
            onClick = listener
        }

        /**
         * title and op return the item itself, so a row can be built in one chain, for example
         * MenuItem2().title("Share").op { }.
         */
        fun title(title: String?): MenuItem2 = also { text = title }

        fun op(action: (View) -> Unit): MenuItem2 = also { onClick = action }
    }

    override val widthRatio: Float = 1f

    private var items: List<MenuItem2> = emptyList()
    private var showCancel = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundColor(Color.WHITE)
        // Each row's listener captures its own item. A tap runs that item's action with the tapped
        // row as its View, and an item whose onClick is null only closes the menu.
        items.forEach { item ->
            layout.addView(createRow(layout, item.text) { v ->
                dismissAllowingStateLoss()
                item.onClick?.invoke(v)
            })
        }
        if (showCancel) {
            // The cancel row only dismisses the menu.
            layout.addView(createRow(layout, "取消") { dismissAllowingStateLoss() })
        }
        return layout
    }

    private fun createRow(parent: ViewGroup, text: String?, onClick: (View) -> Unit): View {
        val row = TextView(parent.context)
        row.text = text
        row.gravity = Gravity.CENTER
        row.textSize = 16f
        row.setTextColor(Color.BLACK)
        // Rows fill the width and have a fixed height of 50dp, converted to pixels for this
        // context.
        row.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(parent.context, 50f))
        row.setOnClickListener { onClick(it) }
        return row
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Items are not kept across a re-creation, so a restored empty menu closes at once.
        if (items.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        // The safe calls are needed because dialog and its window are nullable types. BOTTOM
        // places the menu at the foot of the screen.
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}
