/*
 * Hosts the lower part of the book detail screen: a comment list whose header is a
 * BookDetailLayout with the extended book info. Book info may arrive before or after the view
 * exists. setBookInfo stores it, and binding runs in whichever of setBookInfo or onViewCreated
 * comes second, guarded by viewCreated. A screenshot observer runs only while the fragment is
 * visible to the user and in portrait; it stops on pause, landscape or loss of visibility. Each
 * detected screenshot builds a share view of the book and reports an event, and canScrollUp tells
 * the enclosing StickyLayout whether the list can still scroll up.
 */
package com.tencent.story.detail

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.gamehelper.module_comment.comment.CommentRecyclerView
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.BaseFragment
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.StickyLayout
import com.tencent.story.detail.comment.CommentPanel
import com.tencent.story.detail.share.ScreenShotDialog
import com.tencent.story.detail.share.ShareViewBookDetail
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder
import com.tencent.wegame.common.utils.ScreenShotObserver

class BookDetailInfoAndCommentFragment : BaseFragment(), StickyLayout.ChildScrollable {

    private var detailLayout: BookDetailLayout? = null
    private lateinit var commentListView: CommentRecyclerView
    private var commentPresenter: CommentPanel? = null
    private var bookInfo: BookInfo? = null
    /**
     * Set once in onViewCreated; until then setBookInfo only stores the info.
     */
    private var viewCreated = false
    private var inputListener: SimpleInputComponent.OnInputComponentListener? = null
    private var screenShotHelper: ScreenShotObserver? = null
    /**
     * Stored by setLoadingHelper and invoked after the header's action has scrolled the list.
     */
    private var onScrollCallback: (() -> Unit)? = null

    fun setInputListener(inputListener: SimpleInputComponent.OnInputComponentListener?) {
        this.inputListener = inputListener
    }

    fun setLoadingHelper(func: (() -> Unit)?) {
        onScrollCallback = func
    }

    fun getOnScrollCallback(): (() -> Unit)? {
        return onScrollCallback
    }

    override fun onPause() {
        super.onPause()
        if (screenShotHelper != null) {
            screenShotHelper!!.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both checks are needed, because visibility alone would also start observing in
        // landscape, where onConfigurationChanged stops it.
        if (userVisibleHint && !isLandscape()) {
            if (screenShotHelper != null) {
                screenShotHelper!!.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (commentPresenter != null) {
            commentPresenter?.unregisterEvents()
        }
        if (detailLayout != null) {
            detailLayout?.refreshDesc()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls into the else branch and restarts the observer when the
        // fragment is visible.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenShotHelper?.stop()
        } else if (userVisibleHint) {
            screenShotHelper?.start()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before onViewCreated; screenShotHelper is then still null and both calls do
        // nothing.
        if (isVisibleToUser && !isLandscape()) {
            screenShotHelper?.start()
        } else {
            screenShotHelper?.stop()
        }
    }

    private fun isLandscape(): Boolean =
        context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun setCanComment(canComment: Boolean) {
        // Updating the stored info keeps a later bindBookInfo consistent with the new permission.
        bookInfo?.isCanComment = canComment
        commentPresenter?.refreshAdapter(canComment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_book_detail_extend_info_and_comment_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        commentListView = findViewById(R.id.book_detail_comment_listview)
        // The activity must be a BaseActivity, or this cast throws.
        commentPresenter = CommentPanel(activity as BaseActivity, commentListView)
        // inputListener is copied here, so setInputListener must be called before the view is
        // created to reach the panel.
        commentPresenter?.inputListener = inputListener

        detailLayout = BookDetailLayout(context!!)
        detailLayout?.setOnActionCallback {
            // Scrolls to adapter position 1, then lets the owner react through the callback given
            // to setLoadingHelper.
            commentListView.smoothScrollToPosition(1)
            getOnScrollCallback()?.invoke()
        }
        commentListView.addHeaderView(detailLayout)
        viewCreated = true
        // Covers the case where setBookInfo ran first and only stored the info.
        if (bookInfo != null) {
            bindBookInfo()
        }
        initScreenShotHelper()
    }

    private fun initScreenShotHelper() {
        screenShotHelper = ScreenShotObserver(context)
        screenShotHelper?.setListener(object : ScreenShotObserver.ScreenShotListener {
            override fun onScreenShot(title: String?) {
                Log.d("BookDetailFragment", "onScreenShot:$title")
                shareBookDetail()
            }
        })
    }

    private fun shareBookDetail() {
        context?.run {
            ShareViewBookDetail(this).bindBook(bookInfo) {
                // The dialog is shown from a callback, so the fragment may have been destroyed by
                // then, and in that case nothing is shown.
                if (!isDestroyed_()) ScreenShotDialog.showDialog(context!!, it)
            }
            EventReporter.instance.reportIds(
                24046,
                660,
                MapBuilder.build {
                    // A missing book is reported with bookId "0".
                    put("bookId", (bookInfo?.bookId ?: 0L).toString())
                }
            )
        }
    }

    fun setBookInfo(bookInfo: BookInfo?) {
        if (activity == null) return
        this.bookInfo = bookInfo
        if (viewCreated) {
            bindBookInfo()
        }
    }

    private fun bindBookInfo() {
        bookInfo?.run {
            // iInfoId is widened to Long for the comment panel, and the whole info is passed along
            // as well.
            commentPresenter?.bindComments(bookId, iInfoId.toLong(), isCanComment, this)
            detailLayout?.apply {
                setCommentListener(commentPresenter?.commentAdapter)
                bind(this@run)
            }
        }
    }

    override fun canScrollUp(): Boolean {
        // Direction -1 asks about scrolling toward the top, so this is false only when the list
        // already shows its first row.
        return commentListView.canScrollVertically(-1)
    }

    companion object
}
