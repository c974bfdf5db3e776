/*
 * Shows a list of RackBookInfo rows in one of two modes. Mode 0 shows friend subscribers, a
 * discussion button and a notice-subscription toggle. Mode 1 shows the downloaded size with update
 * and delete buttons. The adapter registers BookViewHolder in init, and each holder looks up its
 * views once in onCreate; bind then sets their text and visibility from the row data and mode. One
 * click listener, shared by five buttons, dispatches on view id against the holder's current data
 * and reports a stats event for each action; subscription changes go through the companion's
 * request helper with a loading indicator around it.
 */
package com.tencent.story.person

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.sdk.StoryDownloader
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.formatSize
import com.tencent.story.webview.StoryWebViewActivity

/**
 * mode defaults to 0, and bind handles only 0 and 1, so any other value leaves the item views as
 * they already were. onBookClick is invoked only from the delete confirmation in showDeleteDialog,
 * with the removed row.
 */
class MyFavAndDownloadBookAdapter(context:Context, list: List<RackBookInfo>,val mode:Int = 0,
                                  var onBookClick:((RackBookInfo)->Unit)? = null):BaseAdapter2<RackBookInfo>(context,list) {


    companion object {
        /**
         * Acts only when the context is a BaseActivity; for any other context it does nothing, so
         * callers can call it without checking.
         */
        private fun showLoading(context:Context,show:Boolean) {
            if(context is BaseActivity) {
                if(show) {
                    context.setLoading(true)
                }else {
                    context.hideLoading()
                }
            }
        }
        /**
         * The request path depends on subscribe: true picks the subscribe endpoint, false the
         * unsubscribe one, and both send only bookId. success and failed go straight to
         * BaseRequester, so the caller does all state updates.
         */
        fun setNoticeSubscription(bookId:Long,subscribe:Boolean,success:(Any?)->Unit,failed:(Int,String,Any?)->Unit){
            val method: String  = if(subscribe) "/book/subscribeNotice" else "/book/unsubscribeNotice"
            val params = ParamsBuilder.buildParams {
                put("bookId", bookId)
            }
            BaseRequester.sendRequest(method,params,success = success,fail = failed)

        }

    }


    init {
        // Registers the holder type the base adapter uses for every row of this list.
        setViewHolderClass(BookViewHolder::class.java)
    }

    class BookViewHolder:BaseAdapter2.BaseViewHolder<RackBookInfo>() {
        private lateinit var tagIcon:TextView
        private lateinit var cover:ImageView
        private lateinit var bookName:TextView
        private lateinit var updates:TextView
        private lateinit var subscriptionCount:TextView
        private lateinit var btnRead:TextView
        private lateinit var friendSubscriptionContainer: View
        private lateinit var friendCount:TextView
        /**
         * Three slots because at most three friend avatars are shown; they stay null until
         * onCreate fills them.
         */
        private var headIcons:Array<ImageView?> = arrayOfNulls(3)
        private lateinit var btnOrder:TextView
        private lateinit var btnWillPutaway:TextView
        private lateinit var btnDiscussion:TextView
        private lateinit var btnSubscriptionFlag:ImageView

        private lateinit var bookSize: TextView
        private lateinit var btnUpdate:TextView
        private lateinit var btnDelete:ImageView



        /**
         * Reads getData() at click time, so the action uses the row the holder is bound to when
         * clicked, not the one it had when created.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener { view ->
            val data = getData() as RackBookInfo?
            when(view.id) {
                R.id.btn_read -> {
                    if (data != null) {
                        // Mode 0 opens the reader directly. In mode 1, a pending update first asks
                        // whether to update, which opens the detail page with true as the last
                        // argument, or keep reading the current download.
                        if (requireAdapter().mode == 0) {
                            openBookWebView(data)
                        } else {
                            if(data!!.hasUpdate) {
                                AlertDialog.showWithCancel(getContext(),"更新提示","作品内容有更新，是否现在更新?","更新作品",
                                        onConfirm = {_,_->  BookDetailActivity.start(getContext(),data.bookId,0,true)},
                                        onCancel = {(openBookWebView(data))},cancelText = "继续阅读")
                            }else{
                                openBookWebView(data)
                            }

                        }
                        // The event id differs by mode, so the two list modes are counted apart;
                        // it is reported right after the open or the dialog is started.
                        val er_id = if(requireAdapter().mode == 0) 24069L else 24072L
                        EventReporter.reportIds(er_id, 660L)
                    }
                }
                R.id.btn_discussion -> {
                    if (data != null) {
                        // The destination comes entirely from the row's forum jump fields; bind
                        // hides this button in mode 0 when bookForumJumpType is 0.
                        UrlRouter.open(getContext(), data.bookForumJumpType, data.bookForumJumpUri, data.bookForumJumpParams)
                        EventReporter.reportIds(24070L, 660L)

                    }

                }
                R.id.btn_subscription_flag -> {
                    if (data != null) {
                        val context = getContext()
                        showLoading(context,true)
                        // Target state is the inverse of the current flag, e.g. isSubNotice false
                        // gives withOn true and the subscribe endpoint; it is captured once so the
                        // callback and the stats report agree.
                        val withOn = !data!!.isSubNotice
                        setNoticeSubscription(data.bookId, withOn,
                                {_->
                                    data.isSubNotice = withOn
                                    (view as? ImageView)?.let {
                                        // The flag and icon change only after the server succeeds;
                                        // the view is cast with as? because this listener is
                                        // shared by several view types.
                                        if(data.isSubNotice){
                                            it.setImageResource(R.drawable.ic_subscription_tip_on)
                                        }else{
                                            it.setImageResource(R.drawable.ic_subscription_tip_off)
                                        }
                                    }

                                    // Loading is hidden on both success and failure; on failure
                                    // isSubNotice and the icon stay as they were.
                                    showLoading(getContext(),false)
                                    if(data.isSubNotice) {
                                        TGTToast.showToast("开启提醒啦,章节更新将为您发送通知哦")
                                    }else{
                                        TGTToast.showToast("取消提醒啦,章节更新将不再提醒您哦")
                                    }

                                },
                                {_,_,_->
                                    showLoading(getContext(),false)
                                })
                        // Reported at click time, before the request finishes, with "on" set to
                        // "1" or "0" from withOn.
                        EventReporter.reportIds(24071L, 660L
                                , MapBuilder.build {
                            put("on", if(withOn) "1" else "0")
                        })
                    }

                }
                R.id.btn_update -> {
                    if(data != null) {
                        // Opens the same detail entry as the update choice in the read dialog.
                        BookDetailActivity.start(getContext(), data.bookId, 0, true)
                        EventReporter.reportIds(24073L, 660L)
                    }

                }
                R.id.btn_delete -> {
                    if(data !=null) {
                        showDeleteDialog(data)
                        EventReporter.reportIds(24023L, 660L)

                    }
                }
            }
        }

        override fun onCreate() {
            super.onCreate()
            // The layout must be set before the lookups below; every lateinit view is assigned
            // here, so bind relies on onCreate having run first.
            setContentView(R.layout.list_item_book_fav_and_download)

            tagIcon = findViewById(R.id.iv_tag1)
            cover = findViewById(R.id.iv_cover)
            bookName = findViewById(R.id.tv_book_name)
            bookName.paint.isFakeBoldText = true
            updates = findViewById(R.id.tv_updates)
            subscriptionCount = findViewById(R.id.tv_subscription_count)
            friendSubscriptionContainer = findViewById(R.id.ll_friend_subscription_info_container)
            headIcons[0] = findViewById(R.id.iv_head1)
            headIcons[1] = findViewById(R.id.iv_head2)
            headIcons[2] = findViewById(R.id.iv_head3)
            friendCount = findViewById(R.id.tv_friends_counts)
            bookSize = findViewById(R.id.tv_book_size)
            btnRead = findViewById(R.id.btn_read)
            btnOrder = findViewById(R.id.btn_order)
            btnWillPutaway = findViewById(R.id.btn_will_putaway)
            btnDiscussion = findViewById(R.id.btn_discussion)
            btnUpdate = findViewById(R.id.btn_update)
            btnSubscriptionFlag = findViewById(R.id.btn_subscription_flag)
            btnDelete = findViewById(R.id.btn_delete)

            // Only these five buttons get the shared listener; btnOrder and btnWillPutaway get no
            // click handling here.
            btnRead.setOnClickListener(clickListener)
            btnDiscussion.setOnClickListener(clickListener)
            btnUpdate.setOnClickListener(clickListener)
            btnSubscriptionFlag.setOnClickListener(clickListener)
            btnDelete.setOnClickListener(clickListener)


        }

        /**
         * An unchecked cast: it throws ClassCastException if the holder is attached to any other
         * adapter type.
         */
        private fun requireAdapter() = getAdapter() as MyFavAndDownloadBookAdapter


        /**
         * A tap on the row body opens the detail page with only bookId, unlike the update paths,
         * which pass extra arguments.
         */
        override fun onItemClick(i: Int, data: RackBookInfo?) {
            if(data!=null) {
                val context = getContext()
                BookDetailActivity.start(context, data.bookId)
            }
        }

        override fun bind(i: Int, data: RackBookInfo?) {
            val adapter = requireAdapter()
            val mode  = adapter.mode
            if(data !=null) {
                display(cover, data.coverPic)
                bookName.text = data.bookName
                tagIcon.visibility = if (data.hasUpdate) View.VISIBLE else View.GONE
                // A null or empty updateTxt shows the placeholder text instead.
                updates.text = if(data.updateTxt == null || data.updateTxt!!.isEmpty()) "暂无更新" else data.updateTxt.toString()
                subscriptionCount.text = data.favorTxt
                // Each branch sets the visibility of the mode-specific views explicitly, so the
                // result depends only on mode and row data.
                when(mode) {
                    0->{
                        friendSubscriptionContainer.visibility = View.VISIBLE
                        btnDiscussion.visibility = View.VISIBLE
                        btnDiscussion.visibility  = if(data.bookForumJumpType == 0) View.GONE else View.VISIBLE
                        btnSubscriptionFlag.visibility = View.VISIBLE
                        bookSize.visibility = View.GONE
                        btnUpdate.visibility = View.GONE
                        btnDelete.visibility = View.GONE
                        friendCount.text = data.friendDesc
                        // All three slots are hidden first, so a row with fewer friends shows no
                        // extra avatars.
                        headIcons.map { it?.visibility = View.GONE }
                        // Caps the count at three: 5 icons give 3 shown, 2 icons fill slots 0 and
                        // 1, and 0 icons give the empty range 0..-1, so nothing is shown.
                        val show = if (data.friendIcons.size < 3) data.friendIcons.size else 3
                        for (i in 0..(show-1)) {
                            headIcons[i]?.visibility = View.VISIBLE
                            headIcons[i]?.let { display(it, data.friendIcons[i] as String) }
                        }
                        if(data.isSubNotice){
                            btnSubscriptionFlag.setImageResource(R.drawable.ic_subscription_tip_on)
                        }else{
                            btnSubscriptionFlag.setImageResource(R.drawable.ic_subscription_tip_off)
                        }
                        // bookStatus 为 0 时显示提醒和阅读按钮，否则显示待上架
                        if(data.bookStatus == 0) {
                            btnSubscriptionFlag.visibility = View.VISIBLE
                            btnRead.visibility = View.VISIBLE
                            btnOrder.visibility = View.GONE
                            btnWillPutaway.visibility = View.GONE
                        }else{
                            btnSubscriptionFlag.visibility = View.GONE
                            btnRead.visibility = View.GONE
                            btnWillPutaway.visibility = View.VISIBLE
                        }
                    }
                    1->{
                        friendSubscriptionContainer.visibility = View.GONE
                        btnDiscussion.visibility = View.GONE
                        btnSubscriptionFlag.visibility = View.GONE
                        bookSize.visibility = View.VISIBLE
                        btnUpdate.visibility = View.VISIBLE
                        btnDelete.visibility = View.VISIBLE
                        bookSize.text = "占用${data.packageSize.formatSize()}"
                        // Overrides the tag visibility set from hasUpdate above; in mode 1 the
                        // update state is shown by btnUpdate instead.
                        tagIcon.visibility = View.GONE
                        // With no update the button is disabled, so the listener's btn_update
                        // branch cannot fire for that row.
                        if(data.hasUpdate) {
                            btnUpdate.text = "更新"
                            btnUpdate.isEnabled = true
                            btnUpdate.setBackgroundResource(R.drawable.selector_btn_c18)
                        } else{
                            btnUpdate.text = "暂无更新"
                            btnUpdate.isEnabled= false
                            btnUpdate.setBackgroundResource(R.drawable.transparent)
                        }
                    }
                }
            }
        }

        private fun openBookWebView(data:RackBookInfo) {
            // Launching needs a FragmentActivity; with any other context nothing opens and no
            // event is reported. contentShowType equal to 1 is passed as the boolean flag.
            if(getContext() is FragmentActivity) {
                StoryWebViewActivity.launch(getContext() as FragmentActivity,data.bookId,data.contentShowType == 1)
                EventReporter.reportIds(24018L, 660L)
            }
        }

        /**
         * Only the confirm action removes anything; cancelling leaves the row and the download
         * untouched.
         */
        private fun showDeleteDialog(data:RackBookInfo) {
            var context = getContext()
            AlertDialog.showWithCancel(context,"确认删除","确认删除下载的这部作品吗？","确认"
                    ,onConfirm = {_,_ ->
                if(data != null) {
                    // The file deletion runs in the background while the row is removed right
                    // away, so the list does not wait for the deletion.
                    doAsync {
                        StoryDownloader.deleteDownload(getContext()!!,data.bookId)
                    }
                    // Removes the row from the adapter's list, then passes the same row to
                    // onBookClick so the owner can react to the deletion.
                    requireAdapter().removeItem(data,false)
                    requireAdapter().onBookClick?.invoke(data)
                }
            })
        }

    }
}
