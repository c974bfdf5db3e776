/*
 * Drives the bottom bar of a book detail page. It finds the collect, order, read, function and
 * download views under one root and routes their clicks here, and it shows a bound BookInfo's
 * favorite and publication state in them. Clicks do nothing until bindBookInfo has stored a book.
 * Subscribe, unsubscribe and reserve requests update the views and persist the book through
 * BookDetailManager. The collectRequesting flag keeps at most one subscribe or unsubscribe request
 * in flight. The constructor registers for BookFavoriteChangeEvent, so onDestroy must be called to
 * unregister it and release the download helper.
 */
package com.tencent.story.detail

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.BaseActivity
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.DownloadProgressBarButton
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.ViewAnimationUtils
import com.tencent.story.webview.StoryWebViewActivity

/**
 * 描述：底部导航
 */

class BottomBarHelper(private val mBottomBarRoot: View, private val bookId: Long, initialize: Boolean) : View.OnClickListener, TypedListener<Events.BookFavoriteChangeEvent> {
    private val context: Context = mBottomBarRoot.context
    /**
     * Used only to persist bookInfo after a subscribe or reserve request succeeds.
     */
    private val favorHelper: BookDetailManager = BookDetailManager(context)
    private val downloadHelper: DownloadButtonHelper
    private var collectButton: TextView? = null
    private var bookButtonsLayout: View? = null
    private var functionButton: TextView? = null
    private var orderButton: TextView? = null
    private var readButton: TextView? = null
    private var downloadButtonView: View? = null
    /**
     * Stays null until bindBookInfo runs. While it is null, onClick and BookUpdateTask do nothing.
     */
    private var bookInfo: BookInfo? = null

    init {
        val collectButton = mBottomBarRoot.findViewById<TextView>(R.id.book_collect_icon)
        collectButton.setOnClickListener(this)
        this.collectButton = collectButton
        this.bookButtonsLayout = mBottomBarRoot.findViewById<LinearLayout>(R.id.book_btns_layout)
        this.functionButton = mBottomBarRoot.findViewById(R.id.btn_function)
        // The function button starts blank and hidden. Only setFunctionButton and
        // showFunctionButton give it text or show it.
        this.functionButton?.text = ""
        this.functionButton?.visibility = View.GONE
        val orderButton = mBottomBarRoot.findViewById<TextView>(R.id.btn_order)
        orderButton.setOnClickListener(this)
        this.orderButton = orderButton
        val readButton = mBottomBarRoot.findViewById<TextView>(R.id.book_read_icon)
        readButton.setOnClickListener(this)
        this.readButton = readButton
        val downloadBtn = mBottomBarRoot.findViewById<View>(R.id.btn_download)
        this.downloadButtonView = downloadBtn
        // The download view is passed on only if it is a DownloadProgressBarButton; any other view
        // type gives the helper null.
        this.downloadHelper = DownloadButtonHelper(context, bookId, if (downloadBtn is DownloadProgressBarButton) downloadBtn else null, initialize)
        // This registration is paired with the removal in onDestroy. Without that call, the helper
        // stays registered with EventCenter.
        EventCenter.getInstance().addTypedListener(Events.BookFavoriteChangeEvent::class.java, this)
    }

    fun onDestroy() {
        EventCenter.getInstance().removeTypedListener(Events.BookFavoriteChangeEvent::class.java, this)
        downloadHelper.release()
    }

    private var webOpened = false;


    /**
     * 设置底部栏是否可见
     */
    fun setBottomBarVisible(visible: Boolean = true) {
        ViewAnimationUtils.setGoneAnimated(mBottomBarRoot, visible)
        // The non-animated path passes false to setForeground, while setBottomBarVisibleAnimated
        // passes true.
        downloadHelper.setForeground(false)
    }

    fun setBottomBarVisibleAnimated(visible: Boolean) {
        ViewAnimationUtils.setVisibleAnimated(mBottomBarRoot, visible)
        downloadHelper.setForeground(true)
    }

    /**
     * 设置功能按钮
     */
    fun setFunctionButton(txt: String = "", listener: View.OnClickListener? = null) {
        // A null listener or an empty txt keeps the current value, so calling with only defaults
        // changes nothing.
        if (listener != null) {
            functionButton?.setOnClickListener(listener)
        }
        if (txt.isNotEmpty()) {
            functionButton?.text = txt
        }
    }

    /**
     * 显示/隐藏 功能按钮
     */
    fun showFunctionButton(show: Boolean = true) {
        if (show) {
            functionButton?.visibility = View.VISIBLE
            bookButtonsLayout?.visibility = View.GONE
            collectButton?.visibility = View.GONE
        } else {
            // Passing false does not swap back to the book buttons. It calls setBottomBarVisible
            // with its default true.
            setBottomBarVisible()
        }
    }

    /**
     * 显示/隐藏 书籍详情状态的按钮（阅读，订阅等）
     */
    fun showBookButtons(show: Boolean = true) {
        if (show) {
            functionButton?.visibility = View.GONE
            bookButtonsLayout?.visibility = View.VISIBLE
            collectButton?.visibility = View.VISIBLE
        } else {
            setBottomBarVisible()
        }
    }

    fun bindBookInfo(bookInfo: BookInfo?) {
        bookInfo?.let {
            collectButton?.apply {
                // favorStatus 1 means subscribed. Any other value, including the 2 written by
                // setFavorStatus, shows the unsubscribed state.
                when (it.favorStatus) {
                    1 -> {
                        isSelected = true
                        text = "已订阅"
                    }
                    else -> {
                        isSelected = false
                        text = "订阅"
                    }
                }
            }

            // Status 1 shows the order button with its reservation state, and status 2 shows it
            // disabled as coming soon. Every other status shows the read button and leaves the
            // download view's visibility as it was.
            when (it.bookStatus) {
                1 -> {
                    orderButton?.visibility = View.VISIBLE
                    readButton?.visibility = View.GONE
                    downloadButtonView?.visibility = View.GONE
                    applyOrderButton(it.isOrder)
                }
                2 -> {
                    orderButton?.visibility = View.VISIBLE
                    readButton?.visibility = View.GONE
                    downloadButtonView?.visibility = View.GONE
                    orderButton?.apply {
                        isEnabled = false
                        text = "即将上架"
                    }
                }
                else -> {
                    orderButton?.visibility = View.GONE
                    readButton?.visibility = View.VISIBLE
                }
            }
            ViewAnimationUtils.setVisibleAnimated(mBottomBarRoot, true)
            // The update check runs only for status 0. Statuses such as 3 also take the else
            // branch above but skip this check.
            if (it.bookStatus == 0) {
                downloadHelper.checkUpdate()
            }
        }
        // This is stored even when null, which clears any earlier book and disables clicks again.
        this.bookInfo = bookInfo
    }

    private fun applyOrderButton(order: Boolean) {
        if (order) {
            // The c5 selector marks a reserved book and the c10 selector marks one that is not
            // reserved.
            orderButton?.setBackgroundResource(R.drawable.selector_btn_c5)
            orderButton?.text = "已预约"
        } else {
            orderButton?.setBackgroundResource(R.drawable.selector_btn_c10)
            orderButton?.text = "预约"
        }
    }

    override fun onClick(v: View) {

        val id = v.id
        // Taps are ignored until a book is bound.
        bookInfo?.let {
            if (id == R.id.book_collect_icon) {

                // The flag is cleared only in the callbacks of subscribe and unsubscribe, so
                // repeated taps during a request are dropped.
                if (!collectRequesting) {
                    collectRequesting = true

                    // 50030-2000
                    EventReporter.instance.buildAndReport(50030L, 2000L) {
                        put("bookId", bookId.toString())
                        // The report type is 2 when the book is already subscribed (the tap will
                        // unsubscribe) and 1 otherwise.
                        put("type", (if (bookInfo != null && bookInfo!!.favorStatus == 1) 2 else 1).toString())
                    }

                    if (bookInfo?.favorStatus == 1) {

                        unsubscribe()
                    } else {
                        subscribe()
                    }
                }
            } else if (id == R.id.book_read_icon) {
                openStoryWebView()
            } else if (id == R.id.btn_order) {
                bookInfo?.let { bookInfo ->
                    requestReserve(!bookInfo.isOrder)
                }
            }
        }
    }

    /**
     * 进入阅读页
     */
    private fun openStoryWebView() {
        bookInfo?.let {
            // The reader opens only from a FragmentActivity. It receives whether contentShowType
            // equals 1 and whether the download helper is ready.
            if (context is FragmentActivity) {
                webOpened = true;
                StoryWebViewActivity.launchInternal(context, bookId, it.contentShowType == 1, downloadHelper.ready)
            }
        }
    }

    /**
     * true calls the add endpoint and false calls the delete endpoint. onClick passes the negation
     * of the current isOrder.
     */
    private fun requestReserve(reserve: Boolean) {
        val url = if (reserve) {
            "/book/addReserve"
        } else {
            "/book/delReserve"
        }
        (context as? BaseActivity)?.showLoading()
        // On success the button, the stored isOrder and the saved book are updated. On failure
        // only a toast with the message is shown and the loading indicator is hidden; the button
        // and bookInfo are left unchanged.
        BaseRequester.requestWithParamBuilder<Any?>(url, ParamsBuilder.build {
            put("bookId", bookId)
        }, success = {
            applyOrderButton(reserve)
            bookInfo?.let { bookInfo ->
                bookInfo.isOrder = reserve
                favorHelper.saveBook(bookInfo)
            }
            (context as? BaseActivity)?.hideLoading()
            if (reserve) {
                TGTToast.showToast("预约成功")
            } else {
                TGTToast.showToast("预约已取消")
            }
        }, fail = { code, msg, data ->
            TGTToast.showToast("请求错误," + msg)
            (context as? BaseActivity)?.hideLoading()
        })
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    private var collectRequesting: Boolean = false
    /**
     * The button is flipped to subscribed before the request is sent. On failure it is set back to
     * false and a 50035 report with type 1 is sent. On success the updated book is saved.
     */
    private fun subscribe() {
        setFavorStatus(true)
        BookDetailManager.addFavor(bookId, result = {

            collectRequesting = false

            bookInfo?.let { bookInfo ->
                favorHelper.saveBook(bookInfo)
            }
            (context as? BaseActivity)?.hideLoading()
            TGTToast.showToast("订阅成功，更新时会通知您↖(^ω^)↗")
        }, failure = { code, msg, data ->

            collectRequesting = false
            TGTToast.showToast(if (msg.isEmpty()) "订阅失败" else msg)
            setFavorStatus(false)

            // 50035-2000
            EventReporter.instance.buildAndReport(50035L, 2000L) {
                put("bookId", bookId.toString())
                put("type", "1")
            }

        })
    }

    /**
     * Unlike subscribe, the button turns unsubscribed only after the request succeeds. On failure
     * it is restored to subscribed and a report with type 2 is sent.
     */
    private fun unsubscribe() {
        BookDetailManager.removeFavor(bookId, result = {
            collectRequesting = false
            setFavorStatus(false)
        }, failure = { code, msg, data ->

            collectRequesting = false
            TGTToast.showToast(if (msg.isEmpty()) "取消订阅失败" else msg)
            setFavorStatus(true)

            // 50035-2000
            EventReporter.instance.buildAndReport(50035L, 2000L) {
                put("bookId", bookId.toString())
                put("type", "2")
            }

        })
    }

    private fun setFavorStatus(isFavor: Boolean) {
        bookInfo?.let {
            // Unsubscribing writes 2, not 0. bindBookInfo treats any value other than 1 as
            // unsubscribed.
            it.favorStatus = if (isFavor) 1 else 2
        }
        collectButton?.isSelected = isFavor
        collectButton?.text = if (isFavor) "已订阅" else "订阅"
    }

    override fun onEvent(event: Events.BookFavoriteChangeEvent) {
        // The update is posted to the UI thread because run changes the collect button's views.
        ThreadPool.postToUi(BookUpdateTask(this, event))
    }

    internal class BookUpdateTask(private val helper: BottomBarHelper, private val event: Events.BookFavoriteChangeEvent) : Runnable {

        override fun run() {
            helper.bookInfo?.let {
                // Events for other book ids, or any event while no book is bound, are ignored.
                if (event.bookId == it.bookId) {
                    helper.setFavorStatus(event.isFavorite)
                }
            }
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
}
