/*
 * Shows a book's latest update time and update text on a single collapsible line, and can open a
 * dialog of chapter updates. bindBookInfo fills the inflated views and sets how the text expands.
 * When more updates exist, expanding also reveals the more_update view, and a click on it opens
 * UpdateLogsDialog and sends a report. The book id is passed on only as an extra on the hosting
 * activity's intent.
 */
package com.tencent.story.detail

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.gamehelper.BaseActivity
import com.tencent.story.R
import com.tencent.story.base.dialog.BaseFragmentContainerDialog
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.DrawEndTextView
import com.tencent.story.detail.chapterupdate.BookChapterListFragment
import com.tencent.story.stats.EventReporter

class UpdateLogView : FrameLayout {


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Set by bindBookInfo and written into the activity's intent when the dialog opens. It stays 0
     * until a non-null BookInfo is bound.
     */
    private var bookId = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.view_book_detail_update_log, this, true)
    }

    fun bindBookInfo(info: BookInfo?) {
        // A null info leaves every view and bookId as they were.
        if (info != null) {
            bookId = info.bookId

            // update time
            findViewById<TextView>(R.id.update_time).text = info.updateTime

            // update content
            val updateContentTV = findViewById<DrawEndTextView>(R.id.update_content)

            // With more updates the line shows a "more" marker. Tapping it hides the marker,
            // expands the text and makes more_update visible and clickable.
            if (info.hasMoreUpdates) {
                updateContentTV.apply {
                    setMaxLines(1)

                    setShowMore(true)
                    setMoreClickListener(object : DrawEndTextView.OnMoreClickListener {
                        override fun onMoreClick() {
                            updateContentTV.setShowMore(false)
                            updateContentTV.expand(true)

                            this@UpdateLogView.findViewById<TextView>(R.id.more_update).visibility = VISIBLE
                            this@UpdateLogView.findViewById<TextView>(R.id.more_update).setOnClickListener {
                                showUpdateLogsDialog()
                                EventReporter.reportIds(50037, 2000)
                            }
                        }
                    })
                }

            } else {
                // Without more updates, a tap only expands the text; more_update is not touched
                // here.
                updateContentTV.apply {
                    setMaxLines(1)

                    setMoreClickListener(object : DrawEndTextView.OnMoreClickListener {
                        override fun onMoreClick() {
                            updateContentTV.expand(true)
                        }
                    })
                }
            }

            updateContentTV.setText(info.updateContent)
        }
    }


    private fun showUpdateLogsDialog() {
        // The cast throws ClassCastException when the view is not hosted by a BaseActivity.
        val ctx = this@UpdateLogView.context as BaseActivity

        // The id travels on the activity's intent, not as a dialog argument. With a null intent it
        // is not stored.
        ctx.intent?.putExtra("bookId", bookId)

        // This instance serves only to call showDialog, which creates and shows its own instance.
        UpdateLogsDialog()
                .showDialog(ctx)
    }

    class UpdateLogsDialog : BaseFragmentContainerDialog() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val fr = BookChapterListFragment()
            // Closing the chapter list fragment dismisses this dialog.
            fr.onCloseListener = { dismiss() }
            setFragment(fr)
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

        }

        fun showDialog(context: Context) {
            // Throws unless the context is a FragmentActivity, because the dialog needs its
            // supportFragmentManager.
            if (context !is FragmentActivity) {
                throw RuntimeException("Context must be FragmentActivity instance")
            }

            val fragmentManager = context.supportFragmentManager
            val f = fragmentManager.findFragmentByTag("UpdateLogsDialog")
            // The fixed tag lets repeated taps find an existing dialog, so at most one is shown
            // under that tag.
            if (f !is UpdateLogsDialog) {
                UpdateLogsDialog().show(fragmentManager, "UpdateLogsDialog")
            }
        }

    }
}
