/*
 * Shows a book's update entries in a list with a close button. When the view is created, the list
 * is filled from a cache table for that book, and the base list fragment then requests getCmd with
 * bookId. parseResponse turns infoList into entries and, on a refresh, writes them over the cache
 * so the next opening starts from them. Each row is drawn by ChapterAdapter's view holder as a
 * bullet image, a colored time prefix and the content. onCreate must run before onViewCreated,
 * because the cache DAO it creates is read there.
 */
package com.tencent.story.detail.chapterupdate

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.R
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester.ListResponse
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects

import org.json.JSONObject

class BookChapterListFragment : BaseListFragment<BookChapterInfo>() {

    private var bookId: Long = 0L
    /**
     * The host sets this; while it is null, the close button does nothing.
     */
    var onCloseListener: (() -> Unit)? = null
    private lateinit var mCacheManager: EntityDao<BookChapterInfo>

    override fun getLayoutResId(): Int {
        return R.layout.book_update_dialog_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity or no extra this is 0L, and the cache table name is then built with 0.
        bookId = activity?.intent?.getLongExtra("bookId", 0L) ?: 0L
        // One cache table per book, so another book's updates are never shown
        mCacheManager = EntityDao(context, BookChapterInfo::class.java, "BookChapterInfo$bookId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findViewById(R.id.close_btn).setOnClickListener {
            onCloseListener?.invoke()
        }
        getRecyclerView()?.setLoadMoreEnabled(true)
        getSwipeRefreshLayout()?.isEnabled = false
        // show the cached chapters until the request returns
        updateData(mCacheManager.queryAll(), true)
        // The empty state here reflects only the cached rows, before any response arrives.
        setEmptyState(getDataList().isEmpty())
    }

    override fun getCmd(): String {
        return "/book/getBookUpdateInfo"
    }

    /**
     * The previous response is ignored, so every request carries only bookId.
     */
    override fun buildParams(response: ListResponse<BookChapterInfo>?): Map<String, Any> {
        return ParamsBuilder.buildParams {
            this["bookId"] = bookId
        }
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>,
            data: Any?, isRefresh: Boolean): ListResponse<BookChapterInfo> {
        // data must be a JSONObject, and a missing infoList gives an empty list instead of an
        // error.
        val jsList = (data as JSONObject).optJSONArray("infoList")
        val list = jsList?.mapJsonObjects { json -> BookChapterInfo.fromJson(json) }
            ?: mutableListOf<BookChapterInfo>()
        // Only a refresh rewrites the cache, so pages loaded later are shown but not stored.
        if (isRefresh) {
            mCacheManager.replaceAll(list)
        }
        return ListResponse<BookChapterInfo>().apply {
            this.cmd = cmd
            param = params
            errorCode = 0
            this.list = list
        }
    }

    override fun setEmptyState(isEmpty: Boolean) {
        super.setEmptyState(isEmpty)
    }

    override fun createAdapter(data: MutableList<BookChapterInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return ChapterAdapter(context, data) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    private class ChapterAdapter(context: Context?, data: List<BookChapterInfo>) :
        BaseAdapter2<BookChapterInfo>(context, data) {

        init {
            setViewHolderClass(ChapterViewHolder::class.java)
        }

        class ChapterViewHolder : BaseAdapter2.BaseViewHolder<BookChapterInfo>() {

            private lateinit var tvUpdates: TextView

            override fun initViews() {
                super.initViews()
                setContentView(R.layout.list_item_book_chapter_update)
                tvUpdates = findViewById(R.id.tv_updates)
            }

            override fun bindItem(position: Int, item: BookChapterInfo?) {
                // The first row has no top padding and every later row has 20dp, which gives the
                // spacing between entries.
                if (position == 0) {
                    tvUpdates.setPadding(tvUpdates.paddingLeft, 0, tvUpdates.paddingRight,
                        tvUpdates.paddingBottom)
                } else {
                    tvUpdates.setPadding(tvUpdates.paddingLeft,
                        DisplayUtils.dp2px(context, 20F),
                        tvUpdates.paddingRight,
                        tvUpdates.paddingBottom)
                }
                // With updateTime "3-1" and content "ab", str is "· 3-1：ab" with length 8. The
                // span then runs from 1 to 8 - 2 = 6, so the space, the time and the colon are
                // colored and the content is not.
                val str = "· ${item?.updateTime}：${item?.content}"
                val spannable = SpannableString(str)
                val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.BC3))
                spannable.setSpan(colorSpan, 1, str.length - item?.content!!.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val drawable = context.resources.getDrawable(R.drawable.circle_shap)

                // The bounds take their width from the intrinsic width and their height from the
                // minimum height. The span sizes itself from these bounds, and
                // VerticalCenterImageSpan reads their bottom.
                val width = drawable.intrinsicWidth
                val height = drawable.minimumHeight
                drawable.setBounds(Rect(0, 0, width, height))

                val imageSpan = VerticalCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                // The image replaces the "·" at index 0, so the text dot serves only as a
                // placeholder.
                spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                tvUpdates.text = spannable
            }

        }

    }

    companion object

}
