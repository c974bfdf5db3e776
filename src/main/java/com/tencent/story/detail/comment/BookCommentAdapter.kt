/*
 * Adapts a shared comment list for a book's detail page and adds view types for an empty notice, a
 * "my comment" header and two section titles. The header row searches userComments for the
 * signed-in user's comment and combines that with the canComment flag set from outside. From those
 * two it shows a disabled button, an invitation to comment, or an edit button. A click reports an
 * event and then calls loadLocalComments, which opens PublishCommentActivity either blank or
 * prefilled with that comment. setHidden empties the visible list without touching its data.
 */
package com.tencent.story.detail.comment

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2.BaseViewHolder
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.model.Comment
import com.tencent.gamehelper.module_comment.comment.CommentConfig
import com.tencent.gamehelper.module_comment.comment.CommentListAdapter2
import com.tencent.gamehelper.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.EmptyView
import com.tencent.story.stats.EventReporter

class BookCommentAdapter(
    context: Context,
    private var config2: CommentConfig?,
    private var bookInfo: BookInfo?
) : CommentListAdapter2(context, config2) {

    private var itemPadding =
        100
    private var canComment = false
    private var hidden = false

    init {
        // Replaces the raw initial value with 100 dp converted to pixels for this device's screen
        // density.
        itemPadding = DisplayUtils.dip2px(context, 100f)
        // View types: 8 empty placeholder, 5 my-comment header, 3 hot title, 4 latest title
        addItemType(8, EmptyHolder::class.java)
        addItemType(5, MyCommentHolder::class.java)
        // Types 3 and 4 share one holder, which picks its title text from f_type at bind time.
        addItemType(3, TitleHolder::class.java)
        addItemType(4, TitleHolder::class.java)
    }

    fun setCanComment(comment: Boolean) {
        canComment = comment
    }

    /**
     * Returns only the canComment flag; MyCommentHolder uses it to decide whether a user with no
     * comment yet may write one.
     */
    fun rebuildItems(): Boolean{
        return canComment
    }

    /**
     * The data list is left intact and only getItemCount reacts, so calling this again with false
     * brings every row back.
     */
    fun setHidden(hideContent: Boolean) {
        hidden = hideContent
        notifyDataSetChanged()
    }

    fun addNoticeItem(content: String, clickListener: View.OnClickListener?) {
        // The notice is added only once and only to a near-empty list. For example, data holding
        // just a header row (size 1) gets the notice, but size 2 does not. The click listener
        // travels in the comment's extra field.
        if (data.size <= 1 && data.none { it.f_type == 8 }) {
            data.add(Comment().apply {
                f_content = content
                f_type = 8
                extra = clickListener
            })
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (hidden) {
            return 0
        } else {
            super.getItemCount()
        }
    }

    class EmptyHolder : BaseViewHolder<Comment>() {

        override fun onCreate() {
            super.onCreate()
            setContentView(R.layout.booke_comment_nothing_page)
            val emptyView = findViewById<EmptyView>(R.id.empty_view)
            // The reload button is hidden because this placeholder stands for an empty list, not a
            // failed load.
            emptyView.reloadButton.visibility = View.GONE
            emptyView.message.text = "点评空空如也，快来抢沙发(ﾟ▽ﾟ)/"
        }

        override fun onBind(position: Int, data: Comment?) {
            val emptyView = findViewById<EmptyView>(R.id.empty_view)
        }
    }

    fun getConfig(): CommentConfig? {
        return config2
    }

    class TitleHolder : BaseViewHolder<Comment>() {

        override fun onCreate() {
            super.onCreate()
            setContentView(R.layout.list_item_comment_title)
        }

        override fun onBind(position: Int, data: Comment?) {
            val tvCommentTitle = findViewById<TextView>(R.id.tv_title)
            // Type 3 gets the hot title; any other type, including 4, gets the latest title.
            if (data?.f_type == 3){
                tvCommentTitle.text = "精彩点评"
            }else {
                tvCommentTitle.text = "最新点评"
            }
        }
    }
    class MyCommentHolder : BaseViewHolder<Comment>() {

        override fun onCreate() {
            super.onCreate()
            setContentView(R.layout.list_item_my_comment_title)
        }

        override fun onBind(position: Int, data: Comment) {
            // The cast works only while this holder belongs to a BookCommentAdapter; in any other
            // adapter it throws ClassCastException.
            val bookAdapter = adapter as BookCommentAdapter
            val commentView = findViewById<TextView>(R.id.btn_comment)
            val tvCommentDesc = findViewById<TextView>(R.id.tv_comment_desc)

            val myComment = bookAdapter.findMyComment()

            // The button is disabled only when commenting is not allowed and the user has no
            // comment yet, so an existing comment stays editable even when canComment is false.
            if (!bookAdapter.rebuildItems() && myComment == null) {
                commentView.isEnabled = false
                tvCommentDesc.text = "阅读满10分钟后才可以点评哦((^∀^*))"
                return
            }

            commentView.isEnabled = true

            if (myComment == null){
                tvCommentDesc.visibility = View.VISIBLE
                tvCommentDesc.text = "你已看过这部作品，说说你的观点吧..."
                commentView.text = "点评"
                commentView.setBackgroundResource(R.drawable.selector_btn_c10)
                commentView.setTextColor(commentView.context.resources.getColor(R.color.BC1))
                commentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_detail_edit_comment_w, 0,0,0)
            }else {
                tvCommentDesc.visibility = View.GONE
                commentView.text = "修改"
                commentView.setBackgroundResource(R.drawable.selector_btn_update_my_comment)
                commentView.setTextColor(commentView.context.resources.getColor(
                    R.color.BC10))
                commentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_detail_edit_comment_y, 0,0,0)
            }
            // The listener keeps the comment found at bind time, so the reported event matches the
            // state shown on screen.
            commentView.setOnClickListener(MyCommentClickListener(myComment, bookAdapter))
        }

        class MyCommentClickListener(private val comment: Comment?, private val adapter: BookCommentAdapter) : View.OnClickListener{
            override fun onClick(v: View?) {
                if (comment == null){
                    // Separate event ids distinguish writing a new comment from editing one;
                    // bookId becomes an empty string when there is no config.
                    EventReporter.instance.buildAndReport(50028L, 2000L){
                        this["bookId"] = (adapter.getConfig()?.serverId ?: "").toString()
                    }
                }else {
                    EventReporter.instance.buildAndReport(50029L, 2000L){
                        this["bookId"] = (adapter.getConfig()?.serverId ?: "").toString()
                    }
                }
                // loadLocalComments looks up the user's comment again when the click happens
                // instead of reusing the captured one.
                adapter.loadLocalComments()
            }
        }
    }

    fun loadLocalComments() {
        val comment = findMyComment()
        if (comment == null) {
            // Missing config ids fall back to 0.
            PublishCommentActivity.start(context, config2?.serverId ?: 0L, config2?.infoId ?: 0L, bookInfo = bookInfo)
        } else {
            PublishCommentActivity.start(context, config2?.serverId ?: 0L, config2?.infoId ?: 0L, true, comment, bookInfo)
        }
    }

    /**
     * Scans userComments in order and returns the first one whose f_userId, as a Long, equals the
     * signed-in user's id; returns null if nothing matches or the list is empty.
     */
    fun findMyComment(): Comment? {
        for (item in userComments) {
            if (item.f_userId.toLong() == AccountMgr.getInstance().myselfUserId){
                return item
            }
        }
        return null
    }

    companion object
}
