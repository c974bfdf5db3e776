/*
 * Shows and maintains a book's comment list and handles replying to and reporting comments in it.
 * The host builds a CommentPanel with an activity and a CommentRecyclerView, then calls
 * bindComments, which creates the shared CommentConfig and BookCommentAdapter once. Bus events for
 * deleted, added or updated comments are filtered by the config's infoId and applied to the
 * adapter on the main thread. Network-end callbacks from the list view add notice items when the
 * list ends up empty. Reply drafts go through CommentCache, keyed by infoId, comment id and parent
 * comment id, so an unsent reply reappears when the same comment is replied to again.
 */
package com.tencent.story.detail.comment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import com.tencent.common.util.Callback
import com.tencent.common.util.JsonUtil
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.model.Comment
import com.tencent.gamehelper.module_comment.comment.CommentCallback
import com.tencent.gamehelper.module_comment.comment.CommentConfig
import com.tencent.gamehelper.module_comment.comment.CommentItemListener
import com.tencent.gamehelper.module_comment.comment.CommentRecyclerView
import com.tencent.gamehelper.netscene.NetEndCallback
import com.tencent.gamehelper.ui.main.ReportActivity
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent
import com.tencent.gamehelper.ui.moment.common.SimpleInputComponent.OnInputComponentListener
import com.tencent.gamehelper.view.ChatActionPopup
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.BaseActivity
import com.tencent.story.bookinfo.BookInfo
import org.json.JSONArray
import org.json.JSONObject

class CommentPanel(
    private val activity: BaseActivity,
    private val commentListView: CommentRecyclerView
) {

    /**
     * Bus events may arrive on any thread, so this handler moves every adapter change onto the
     * main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the latest report popup so that its own click handler can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Stays null until the first bindComments call, so events and reply actions before that point
     * are dropped or fall back to infoId 0.
     */
    private var commentConfig: CommentConfig? = null
    var commentAdapter: BookCommentAdapter? = null
        private set

    private val replyListener = CommentReplyListener()

    /**
     * One listener is registered for all three event types and tells them apart with the when on
     * the event's runtime class.
     */
    private val eventListener = object : TypedListener<Any> {
        override fun onEvent(event: Any) {
            mainHandler.post {
                when (event) {
                    is Events.DeleteCommentEvent -> {
                        commentConfig?.let {
                            // Only events whose infoId matches this panel's config are applied, so
                            // changes to comments on other content leave this list untouched.
                            if (event.infoId == it.infoId) {
                                commentAdapter?.removeCommentOrReply(
                                    event.commentParentId,
                                    event.commentId,
                                    null
                                )
                            }
                        }
                    }

                    is Events.AddCommentEvent -> {
                        commentConfig?.let {
                            if (event.infoId == it.infoId) {
                                commentAdapter?.addNewComment(event.comment)
                                commentAdapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    is Events.UpdateCommentEvent -> {
                        commentConfig?.let {
                            if (event.infoId == it.infoId) {
                                commentAdapter?.updateComment(event.comment)
                                commentAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    private val netListener = object : NetEndCallback {
        override fun onNetEnd(
            requestType: Int,
            errCode: Int,
            errMsg: String?,
            requestBody: JSONObject?,
            data: Any?
        ) {
            // Acts only when the adapter holds a single item and rebuildItems returns false,
            // meaning the list has nothing beyond that item. Only then is the loading state
            // cleared.
            commentAdapter?.let { adapter ->
                if (adapter.itemCount == 1 && !adapter.rebuildItems()) {
                    commentListView.setLoading(false)
                    if (data is Bundle) {
                        // Both checks below can pass on the same Bundle, in which case two notice
                        // items are added.
                        if (data.getBoolean("ACTION_CHECK_EMPTY")) {
                            adapter.addNoticeItem(
                                activity.getString(R.string.comment_empty_comment_tips),
                                null
                            )
                        }
                        // The exception entry counts only if the serialized value is also a
                        // Callback. Tapping the added notice then runs that callback.
                        val exception = data.getSerializable("ACTION_CHECK_EXCEPTION")
                        if (exception != null && exception is Callback) {
                            adapter.addNoticeItem(
                                activity.getString(R.string.comment_empty_comment_tips),
                                View.OnClickListener { exception.callback() }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The list view needs the activity and the net listener before any load finishes. Events are
     * registered here, so this panel stays subscribed until unregisterEvents is called.
     */
    init {
        commentListView.setActivity(activity)
        commentListView.setNetListener(netListener)
        registerEvents()
    }

    private var initialized = false

    var inputListener: OnInputComponentListener? = null

    /**
     * The config and adapter are built on the first call only. Later calls change only visibility
     * and canComment, so a different infoId or areaId passed later is ignored.
     */
    fun bindComments(areaId: Long, infoId: Long, canComment: Boolean, bookInfo: BookInfo?) {
        if (!initialized) {
            val config = CommentConfig()
            config.activity = activity
            config.itemListener = replyListener
            config.infoId = infoId
            config.serverId = areaId

            val accountMgr = AccountMgr.getInstance()

            // areaId is set only when a current role exists. Otherwise it keeps CommentConfig's
            // default.
            accountMgr.currentRole?.let {
                config.areaId = it.f_roleId
            }
            accountMgr.platformAccountInfo.let {
                config.targetName = it.uin
                // roleId holds the parsed account userId. onCommentReplyClick compares it with a
                // comment author's parsed f_userId to detect the user's own sub-comments.
                config.roleId = JsonUtil.parseLong(it.userId)
            }

            commentConfig = config

            commentAdapter = BookCommentAdapter(activity, config, bookInfo)
            commentListView.setCommentAdapter(commentAdapter)

            initialized = true
        }

        // Comments are hidden only when bookInfo is present and its flag is false. A null bookInfo
        // leaves them visible.
        if (bookInfo != null && !bookInfo.isDisplayCommentAndInfoBar) {
            commentListView.setCommentVisible(false)
            commentAdapter?.setHidden(true)
        } else {
            commentListView.setCommentVisible(true)
            commentAdapter?.setHidden(false)
        }
        refreshAdapter(canComment)
    }

    /**
     * Also called directly by the host to toggle commenting without rebinding. It does nothing
     * before the first bindComments.
     */
    fun refreshAdapter(canComment: Boolean) {
        commentAdapter?.let {
            it.setCanComment(canComment)
            it.notifyDataSetChanged()
        }
    }

    inner class CommentReplyListener : CommentItemListener {

        override fun onCommentClick(view: View, comment: Comment) {
            // The report popup appears only for comments written by someone else. Tapping the
            // user's own comment does nothing.
            if (comment.f_userId != AccountMgr.getInstance().platformAccountInfo.userId) {
                popupWindow = ChatActionPopup.showSingleAction(
                    activity,
                    view,
                    view.width / 2,
                    200 - view.height,
                    "举报",
                    View.OnClickListener {
                        // The report key is infoId, an underscore, then the comment id. For
                        // example, infoId 12 and comment id "34" give "12_34".
                        ReportActivity.open(
                            activity, comment.f_userId, 4,
                            StringBuilder(commentConfig!!.infoId.toString())
                                .append("_").append(comment.f_commentId).toString()
                        )
                        popupWindow!!.dismiss()
                    }
                )
            }
        }

        override fun onCommentReplyClick(comment: Comment?, callback: CommentCallback?) {
            comment?.let { c ->

                if (!TextUtils.isEmpty(c.f_parentCommentId)) {
                    // A sub-comment, meaning one with a parent id, that the current user wrote
                    // cannot be replied to. The method returns before any input is shown.
                    if (commentConfig!!.roleId == JsonUtil.parseLong(c.f_userId)) {
                        return
                    }
                }
                val inputComponent = SimpleInputComponent(activity)
                inputComponent.dismissAfterSend(true)
                inputComponent.sendCallback(object : Callback {
                    override fun callback(vararg os: Any) {
                        // The first callback argument is the typed text. Empty text shows a toast
                        // and sends nothing.
                        val content = os[0].toString()
                        if (content.isEmpty()) {
                            TGTToast.showToast("请输入评论内容!")
                            return
                        }
                        activity.showLoading()

                        CommentNet.replyComment(
                            c,
                            content,
                            commentConfig?.infoId ?: 0,
                            0,
                            AccountMgr.getInstance().myselfUserId,
                            success = { repliedComment, newComment ->
                                commentAdapter!!.apply {
                                    // Finds the top-level comment that owns the thread. For a
                                    // top-level target that is the target itself, otherwise the
                                    // target's parent.
                                    val items = getDataList()
                                    if (items.isNotEmpty()) {
                                        for (item in items) {
                                            val parentId = if (repliedComment.f_parentCommentId.isNullOrEmpty()) {
                                                repliedComment.f_commentId
                                            } else {
                                                repliedComment.f_parentCommentId
                                            }

                                            if (parentId == item.f_commentId) {
                                                item.apply {
                                                    // Replying to a top-level comment copies that
                                                    // comment's refreshed sub-comment JSON onto the list
                                                    // item. Replying to a sub-comment appends the new
                                                    // comment to the parent item instead.
                                                    if (repliedComment.f_parentCommentId.isNullOrEmpty()) {
                                                        f_subCommentInfos = repliedComment.f_subCommentInfos
                                                    } else {
                                                        joinSubComment(newComment)
                                                    }
                                                    var count = 0
                                                    try {
                                                        // The reply total is recounted from the sub-comment
                                                        // JSON array. For example, two stored replies plus
                                                        // one joined give 3. If parsing fails, the count
                                                        // stays 0.
                                                        val jsonArray = JSONArray(f_subCommentInfos)
                                                        count = jsonArray.length()
                                                    } catch (e: Exception) {
                                                    }
                                                    f_totalReplyNum = count
                                                    // Incremented on every successful reply, so one more
                                                    // reply is shown under the item.
                                                    showReplyNum++
                                                }
                                                commentAdapter?.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                }
                                activity.hideLoading()
                                TGTToast.showToast("回复成功!")
                                CommentCache.removeText(
                                    commentConfig?.infoId ?: 0,
                                    c.f_commentId,
                                    c.f_parentCommentId
                                )
                            },
                            fail = { _, _ ->
                                activity.hideLoading()
                                CommentCache.putText(
                                    commentConfig?.infoId ?: 0,
                                    c.f_commentId,
                                    c.f_parentCommentId,
                                    inputComponent.editText.text.toString()
                                )
                            }
                        )
                    }
                })
                // The hint names the target by user name, falling back to role name when the user
                // name is empty.
                inputComponent.setInputHint(
                    "回复 " + if (c.f_userName.isNotEmpty()) c.f_userName else c.f_roleName
                )
                // Restores a draft saved by an earlier failed send or close under the same infoId,
                // comment id and parent id.
                val cache = CommentCache.getText(
                    commentConfig?.infoId ?: 0,
                    c.f_commentId,
                    c.f_parentCommentId
                )
                if (!cache.isNullOrEmpty()) {
                    inputComponent.setText(cache)
                }
                inputComponent.setOnInputComponentListener(object : OnInputComponentListener {
                    override fun onInputComponentShow(component: SimpleInputComponent) {
                        // Show and close events are forwarded to the host's listener, if one is
                        // set, before any local handling.
                        this@CommentPanel.inputListener?.onInputComponentShow(component)
                    }

                    override fun onInputComponentClose(
                        component: SimpleInputComponent,
                        closeType: Int
                    ) {
                        this@CommentPanel.inputListener?.onInputComponentClose(
                            component,
                            closeType
                        )
                        // close type 1 keeps the unsent reply text for later
                        if (closeType == 1) {
                            val infoId = commentConfig?.infoId ?: 0
                            CommentCache.putText(
                                infoId,
                                c.f_commentId,
                                c.f_parentCommentId,
                                inputComponent.editText.text.toString()
                            )
                        }
                    }
                })
                // Emoji input is turned off before the component is shown, so the setting applies
                // from the first display.
                inputComponent.setUserEmoji(false)
                inputComponent.show()
            }
        }
    }

    /**
     * The same eventListener instance is registered under three event classes, so a single object
     * receives all comment changes.
     */
    private fun registerEvents() {
        EventCenter.getInstance().addTypedListener(
            Events.DeleteCommentEvent::class.java, eventListener
        )
        EventCenter.getInstance().addTypedListener(
            Events.AddCommentEvent::class.java, eventListener
        )
        EventCenter.getInstance().addTypedListener(
            Events.UpdateCommentEvent::class.java, eventListener
        )
    }

    /**
     * Called by the host when the panel is no longer needed. It passes the same eventListener
     * instance that registerEvents subscribed.
     */
    fun unregisterEvents() {
        EventCenter.getInstance().addGlobalListener(eventListener)
    }

    companion object {
        private val TAG = CommentPanel::class.java.simpleName
    }
}
