/*
 * Drives the detail page's top bar: the constructor looks up its views, wires the back, moment and
 * share clicks, and applies style 0. bind stores the BookInfo that share and openTopicMoment read
 * later, so neither does anything book-specific until bind has been called with a book. applyStyle
 * switches the back and share icons between two drawable sets and remembers the last style so
 * repeat calls do no work.
 */
package com.tencent.story.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.story.R
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.share.BaseShareFragment
import com.tencent.story.share.ShareDialog
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.unwrapActivity
import org.json.JSONObject

class DetailActionBar(private val actionBar: View) {
    private val ivActionBg: ImageView
    private val ivBack: ImageView
    private val tvBookName: TextView
    private val tvMomentCount: TextView
    private val tvShare: TextView

    private var bookInfo: BookInfo? = null

    /**
     * Starts at -1, a style never passed in, so the applyStyle(0) call in init always takes
     * effect.
     */
    private var currentStyle = -1

    init {
        ivActionBg = actionBar.findViewById(R.id.iv_action_bg)
        ivBack = actionBar.findViewById<ImageView>(R.id.icon_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only finishes when the view's context unwraps to an Activity; otherwise the tap
                // does nothing.
                v.context.unwrapActivity()?.let {
                    it.finish()
                }
            }
        })

        tvBookName = actionBar.findViewById<TextView>(R.id.tx_book_name)
        tvBookName.setText("")
        tvBookName.setVisibility(View.VISIBLE)
        // The name stays visible and keeps its layout space but starts fully transparent; nothing
        // in this class raises its alpha.
        tvBookName.setAlpha(0f)

        tvMomentCount = actionBar.findViewById<TextView>(R.id.icon_book_moment)
        tvMomentCount.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openTopicMoment()
            }
        })
        // Hidden from the start; neither bind nor applyStyle makes it visible again.
        tvMomentCount.setVisibility(View.GONE)

        tvShare = actionBar.findViewById<TextView>(R.id.icon_book_share)
        tvShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                share()
            }
        })

        applyStyle(0)
    }

    private fun share() {
        // With no bound book the share tap is ignored and nothing is reported.
        bookInfo?.let {
            ShareDialog.showWithOptions(
                actionBar.context, it.shareUrl, it.bookName, "精彩剧情，速来体验", it.coverVertical,
                10005,
                "story://bookdetail?bookId=${it.bookId}",
                callback = { shareType ->
                    //分享结果回调
                    val eventId : Int = when (shareType) {
                        // Maps the chosen channel to a report event id, e.g. SHARE_TYPE_QQ gives
                        // 50044; unknown types are still reported, with id 0.
                        BaseShareFragment.SHARE_TYPE_WX -> 50042
                        BaseShareFragment.SHARE_TYPE_WX_MOMENT -> 50043
                        BaseShareFragment.SHARE_TYPE_QQ -> 50044
                        BaseShareFragment.SHARE_TYPE_QZONE -> 50045
                        BaseShareFragment.SHARE_TYPE_WORLD -> 50040
                        BaseShareFragment.SHARE_TYPE_FRIEND -> 50041
                        else -> 0
                    }
                    EventReporter.buildAndReport(eventId.toLong(), 2000L) {
                        put("bookId", "${it.bookId}")
                    }
                }
            )
            // Reported each time the dialog is shown, separately from the per-channel report sent
            // from the callback.
            EventReporter.buildAndReport(50039L, 2000L) {
                put("bookId", "${it.bookId}")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(info: BookInfo?) {
        bookInfo = info
        tvBookName.text = info?.bookShowName
        // With a null book the count shows the text null, because Kotlin interpolates a null value
        // that way.
        tvMomentCount.text = "${info?.monNum}"

        // Share is offered only when the bound book has a non-empty shareUrl; a null book hides it
        // too.
        tvShare.visibility = if (bookInfo?.shareUrl.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun applyStyle(style: Int) {
        if (currentStyle != style) {
            // Style 0 uses ic_back_w and icon_sets_share; every other value, not just 1, uses the
            // _b drawables.
            when (style) {
                0 -> {
                    ivBack.setImageResource(R.drawable.ic_back_w)
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sets_share, 0, 0, 0)
                }
                else -> {
                    ivBack.setImageResource(R.drawable.ic_back_b)
                    tvShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sets_share_b, 0, 0, 0)
                }
            }
            currentStyle = style
        }
    }

    private fun openTopicMoment() {
        UrlRouter.open(actionBar.context, RouteRequest().also { request ->
            request.routeType = 10005
            request.url = "com.tencent.gamehelper.ui.moment.TopicMomentActivity"
            // With no book bound the activity is opened with empty params.
            request.params = JSONObject().also { json ->
                bookInfo?.let {
                    json.put("id", it.assocTopic)
                    json.put("name", it.assocTopicName)
                }
            }
        })
    }
}
