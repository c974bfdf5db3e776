/*
 * Hosts a screen for writing, editing or deleting a star-rated comment on the item keyed by
 * infoId. The companion start packs the ids, the update flag and an optional comment and book info
 * into intent extras, which the fragment reads in its own onCreate before any view exists.
 * onViewCreated wires the views, then fills them from CommentCache for a new comment or from the
 * passed comment for an update. A successful submit posts an EventCenter event, then finishes or
 * opens a share dialog, and onDestroy keeps an unsent new draft unless the submitted flag was set.
 */
package com.tencent.story.detail.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.model.Comment
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.BaseFragment
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.share.ShareDialog
import com.tencent.story.share.shareview.ShareViewBookComment
import com.tencent.story.stats.EventReporter
import java.util.LinkedHashMap

class PublishCommentActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys written here must match the ones the fragment reads in onCreate.
         * FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, such as the application
         * context, because Android refuses to start an activity from one without it.
         */
        fun start(context: Context, bookId: Long, infoId: Long, isUpdate: Boolean = false, comment: Comment? = null, bookInfo: BookInfo? = null) {
            val intent = Intent(context, PublishCommentActivity::class.java)
            intent.putExtra("BOOK_ID", bookId)
            intent.putExtra("INFO_ID", infoId)
            intent.putExtra("IS_UPDATE", isUpdate)
            intent.putExtra("UPDATE_COMMENT", comment)
            intent.putExtra("BOOK_INFO", bookInfo)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideInternalActionBar()
        // On recreation the fragment manager restores the existing fragment itself, so adding only
        // when there is no saved state keeps a second copy from stacking on top. The commit runs
        // synchronously.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(getContentContainerId(), PublishCommentFragment()).commitNowAllowingStateLoss()
    }

    class PublishCommentFragment : BaseFragment() {

        companion object {
        }

        var bookId: Long = 0L
            private set
        var infoId: Long = 0L
            private set
        var isUpdate: Boolean = false
            private set
        var comment: Comment? = null
            private set
        /**
         * Set only in the submit success callback, and checked in onDestroy so a finished submit
         * does not write its text back into the draft cache.
         */
        private var submitted: Boolean = false

        private var ratingBar: SimpleRatingBar? = null
        private var commentEdit: EditText? = null
        private lateinit var cbSyncToMoment: CheckBox
        private lateinit var cbShare: CheckBox
        private lateinit var btnDeleteComment: TextView

        private var bookInfo: BookInfo? = null
        private lateinit var btnPublish: TextView

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Values come from the host activity's intent rather than from fragment arguments.
            // Missing extras fall back to 0, false or null.
            activity?.intent?.apply {
                bookId = getLongExtra("BOOK_ID", 0)
                infoId = getLongExtra("INFO_ID", 0)
                isUpdate = getBooleanExtra("IS_UPDATE", false)
                comment = getSerializableExtra("UPDATE_COMMENT") as Comment?
                bookInfo = getSerializableExtra("BOOK_INFO") as BookInfo?
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // keep the unsent text and rating for the next visit
            if (!submitted && !isUpdate) {
                val text = commentEdit?.text?.toString() ?: ""
                // Drafts are keyed by infoId, so drafts for different items stay apart. An empty
                // string is stored if the edit view was never created.
                CommentCache.putText(infoId, text = text);
                // The rating is cut to an Int, so 3.5 stars is saved as 3.
                CommentCache.putCount(infoId, ratingBar?.rating?.toInt() ?: 0);
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_add_comment, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            initViews()
            loadComment()
        }

        private fun initViews() {
            // This lookup is null-tolerant. The later ones use requireView, which throws if called
            // before the view exists, and that is fine inside onViewCreated.
            findViewById<View>(R.id.btn_back)?.setOnClickListener { v -> activity?.finish() }

            var btn = requireView().findViewById<TextView>(R.id.btn_publish)
            btn.setOnClickListener { v -> addOrUpdateCommit() }
            btnPublish = btn

            val bar = requireView().findViewById<SimpleRatingBar>(R.id.rating_bar)
            // Only changes made by the user are reported, so the setRating calls in loadComment
            // send no event.
            bar.setOnRatingBarChangeListener({ simpleRatingBar, _, fromUser ->

                if (fromUser) {
                    EventReporter.buildAndReport(50062L, 2000L) {
                        put("bookId", bookId.toString())
                    }
                }
            })

            ratingBar = bar
            commentEdit = requireView().findViewById(R.id.et_comment)

            cbSyncToMoment = requireView().findViewById(R.id.cb_sync_to_moment)
            // Checking and unchecking report different ids. The listener also fires on changes
            // made in code, but nothing in this class changes the check state.
            cbSyncToMoment.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    EventReporter.buildAndReport(50063L, 2000L) {
                        put("bookId", bookId.toString())
                    }
                } else {
                    EventReporter.buildAndReport(50064L, 2000L) {
                        put("bookId", bookId.toString())
                    }
                }
            }

            cbShare = requireView().findViewById(R.id.cb_share)
            btnDeleteComment = requireView().findViewById(R.id.btn_delete)
            btnDeleteComment.setOnClickListener { v ->
                deleteMyComment()
                EventReporter.buildAndReport(50067L, 2000L) {
                    put("bookId", bookId.toString())
                }
            }
        }

        /**
         * Must run after initViews, because it touches lateinit views that would throw
         * UninitializedPropertyAccessException if they were not yet assigned.
         */
        private fun loadComment() {
            if (!isUpdate) {
                btnPublish.text = "发表"
                cbSyncToMoment.visibility = View.VISIBLE
                btnDeleteComment.visibility = View.GONE

                val text = CommentCache.getText(infoId)
                val rating = CommentCache.getCount(infoId)
                commentEdit?.setText(text, TextView.BufferType.EDITABLE)
                // Puts the cursor at the end of the restored text. A null draft gives position 0.
                commentEdit?.setSelection(text?.length ?: 0)
                ratingBar?.setRating(rating.toFloat())
            } else {
                btnPublish.text = "更新"

                btnDeleteComment.visibility = View.VISIBLE
                val content = comment?.f_content ?: ""
                commentEdit?.setText(content, TextView.BufferType.EDITABLE)
                commentEdit?.setSelection(content.length)
                ratingBar?.setRating((comment?.f_starNum ?: 0).toFloat())
            }
        }

        private fun deleteMyComment() {
            // activity!! throws if the fragment is detached. On success the screen closes. On
            // failure a message is shown and the screen stays open.
            AlertDialog.showWithCancel(activity!!,
                    "确认删除", "确认删除吗？",
                    onConfirm = { _: View, _: Boolean ->
                        showLoading()
                        comment?.let { comment ->
                            CommentNet.deleteComment(comment.f_commentId, comment.f_iInfoId, comment.f_parentCommentId, {
                                TGTToast.showToast(context, "删除成功", Toast.LENGTH_SHORT)
                                hideLoading()
                                activity?.finish()
                            }, { _, msg, _ ->
                                TGTToast.showToast(context, "删除失败 " + msg, Toast.LENGTH_SHORT)
                                hideLoading()
                            })
                        }
                    })
        }

        private fun addOrUpdateCommit() {
            // The float rating is cut to an Int, so 3.5 becomes 3 and 0.5 becomes 0, and 0 is then
            // rejected by the check below.
            val starNum = ratingBar?.rating?.toInt() ?: 0
            val content = commentEdit?.text.toString()

            // A zero rating stops the submit before any report or network call. The message
            // depends on whether this is an update.
            if (starNum == 0) {
                if (isUpdate) {
                    TGTToast.showToast("星星评分不可为0哦")
                } else {
                    TGTToast.showToast("请点击星星评分")
                }
                return
            }

            val showFriend = cbSyncToMoment.isChecked
            if (isUpdate) {
                // Updates report through reportIds with an explicit map, while new comments use
                // the builder form. Both send only bookId.
                EventReporter.reportIds(50066L, 2000L, LinkedHashMap<String, String>().apply {
                    put("bookId", bookId.toString())
                })
            } else {
                EventReporter.buildAndReport(50060L, 2000L) {
                    put("bookId", bookId.toString())
                }
            }

            showLoading()
            // The comment id comes from the passed comment and is 0 when there is none, as for a
            // new comment. The empty string and the isUpdate flag go to CommentNet as they are.
            CommentNet.addComment(content, starNum.toInt(), comment?.f_commentId?.toInt()
                    ?: 0,
                    showFriend, infoId, "", isUpdate, { comment ->
                if (isUpdate) {
                    // Both events carry this screen's infoId and the comment returned by the
                    // server, so listeners elsewhere can refresh. Only a new comment clears its
                    // cached draft.
                    EventCenter.getInstance().sendObjectEvent(Events.UpdateCommentEvent().apply {
                        this.infoId = this@PublishCommentFragment.infoId
                        this.comment = comment
                    })
                    TGTToast.showToast("更新成功")
                } else {
                    EventCenter.getInstance().sendObjectEvent(Events.AddCommentEvent().apply {
                        this.infoId = this@PublishCommentFragment.infoId
                        this.comment = comment
                    })
                    TGTToast.showToast("评论成功")
                    CommentCache.removeText(infoId)
                    CommentCache.removeCount(infoId)
                }
                // Set before finishOrShare, so the onDestroy that follows finishing does not save
                // the just-sent text as a draft again.
                submitted = true
                hideLoading()
                finishOrShare(content, starNum)
            }, { _, _ ->
                hideLoading()
                EventReporter.reportIds(50068L, 2000L, LinkedHashMap<String, String>().apply {
                    put("bookId", bookId.toString())
                })
            })
        }

        /**
         * Uses the values that were actually submitted rather than reading the views again.
         */
        private fun finishOrShare(content: String, starNum: Int) {
            val share = cbShare.isChecked
            if (share) {
                showShareDialog(bookInfo, content, starNum)
            } else {
                activity?.finish()
            }
        }

        /**
         * Finishing waits until the share dialog is dismissed. If showView returns null, no
         * callback is set and the activity stays open.
         */
        private fun showShareDialog(bookInfo: BookInfo?, content: String?, starNum: Int) {
            val shareDialogView = ShareViewBookComment(context!!)
            shareDialogView.bind(bookInfo, starNum, content)
            val shareDialog = ShareDialog.showView(context!!, shareDialogView)
            shareDialog?.setDismissCallback {
                activity?.finish()
            }
        }
    }
}
