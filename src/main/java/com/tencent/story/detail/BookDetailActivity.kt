/*
 * Hosts the book detail screen. On first creation it adds a BookDetailContainerFragment to the
 * base class's content container, and the back key goes first to STBaseVideoView. Launcher builds
 * the intent, carrying the book id, tab id and auto-download flag as extras.
 */
package com.tencent.story.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.myvideoplayer.STBaseVideoView
import com.tencent.story.base.BaseActivity

class BookDetailActivity : BaseActivity() {
    override fun onBackPressed() {
        // super.onBackPressed() runs only when STBaseVideoView.backPress() returns false; otherwise
        // the back press is consumed here.
        if (!STBaseVideoView.backPress()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideInternalActionBar()
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment and adding it again would stack a second copy. commitNow runs the
        // transaction before onCreate returns.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(getContentContainerId(), BookDetailContainerFragment()).commitNowAllowingStateLoss()
    }

    companion object Launcher {

        /**
         * Opens with tab id 0 and auto-download off.
         */
        fun startDefault(context: Context, bookId: Long) {
            start(context, bookId = bookId)
        }

        fun start(
            context: Context,
            bookId: Long,
            tabId: Int = 0,
            autoDownload: Boolean = false
        ) {
            val intent = Intent(context, BookDetailActivity::class.java)
            intent.putExtra("BOOK_ID", bookId)
            intent.putExtra("TAB_ID", tabId)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("AUTO_DOWNLOAD", autoDownload)
            context.startActivity(intent)
        }
    }
}
