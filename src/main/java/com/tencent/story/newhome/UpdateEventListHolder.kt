/*
 * Builds the home feed's horizontal list of book update events: a title, then one card per event
 * with its date badge, cover, name, tags and subscription count. initViews must run first, since
 * it creates the RecyclerView and the adapter over the shared updateEvents list. bindData then
 * refills that list in place, notifies the adapter and scrolls to the first event whose dataState
 * is at least 1. Tapping a cover opens the book detail route and reports the same bookId.
 */
package com.tencent.story.newhome

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.story.R
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder
import com.tencent.story.utils.runDelayed

/**
 * 书籍更新列表
 */
class UpdateEventListHolder : TitleItemHolder() {
    /**
     * Assigned only in initViews, so bindData and the delayed scroll depend on initViews having
     * run first.
     */
    private lateinit var recyclerView: RecyclerView

    private var adapter: UpdateEventAdapter? = null
    /**
     * This same list instance is handed to the adapter in initViews, and bindData clears and
     * refills it rather than replacing it.
     */
    private val updateEvents = mutableListOf<HomeItem.UpdateEvent>()

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.rv_item_update_time_list)

        recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            isNestedScrollingEnabled = false

            layoutManager = object : LinearLayoutManager(context) {
                init {
                    orientation = HORIZONTAL
                }

                // Children without their own params get wrap-content width and match-parent
                // height, so each card spans the list's full height.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }

            isFocusableInTouchMode = false
            requestFocus()

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //静止状态时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventReporter.instance.reportIds(24062L, 660L)
                    }
                }
            })
        }

        adapter = UpdateEventAdapter(context, updateEvents)
        recyclerView.adapter = adapter
    }

    override fun bindData(pos: Int, data: HomeItem?) {
        if (data != null) {
            titleView.text = data.title

            updateEvents.clear()
            // A null updateEvents leaves the list empty, so the adapter shows no cards.
            data.updateEvents?.let { updateEvents.addAll(it) }
            adapter?.notifyDataSetChanged()

            // Index of the first event with dataState of at least 1, or 0 if there is none or the
            // list is empty; for states [0, 0, 1, 2] it ends as 2.
            var scrollTo = 0
            updateEvents.size.let {
                for (i: Int in 0 until it) {
                    if (updateEvents[i].dataState >= 1) {
                        scrollTo = i
                        break
                    }
                }
            }

            // The scroll is posted 200 ms after notifyDataSetChanged rather than run at once, and
            // offset 0 puts the chosen card at the list's leading edge; the cast holds because
            // initViews installed a LinearLayoutManager.
            runDelayed(200L) {
                (recyclerView.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(scrollTo, 0)
            }
        }
    }

    class UpdateEventAdapter(context: Context, data: List<HomeItem.UpdateEvent>) :
        BaseAdapter2<HomeItem.UpdateEvent>(context, data) {
        init {
            setViewHolderClass(UpdateEventViewHolder::class.java)
        }

        class UpdateEventViewHolder : BaseAdapter2.BaseViewHolder<HomeItem.UpdateEvent>() {
            private lateinit var tvDate: TextView
            private lateinit var ivBookCover: ImageView
            private lateinit var tvSubCount: TextView
            private lateinit var tvBookName: TextView
            private lateinit var tvBookTags: TextView
            private lateinit var ivDivider: ImageView

            override fun initViews() {
                super.initViews()
                setContentView(R.layout.rv_item_update_time_list_rv_item)

                tvDate = findViewById(R.id.tv_date)
                ivBookCover = findViewById(R.id.iv_book_cover)
                tvSubCount = findViewById(R.id.tv_sub_count)
                tvBookName = findViewById(R.id.tv_book_name)
                tvBookTags = findViewById(R.id.tv_tags)
                ivDivider = findViewById(R.id.iv_divider)

                // With no bound event, both the route and the report fall back to bookId 0.
                ivBookCover.setOnClickListener {
                    UrlRouter.open(context, "story://bookdetail?bookId=${data?.bookId ?: 0L}")
                    EventReporter.instance.reportIds(24063L,
                        660L, MapBuilder.build {
                            this["bookId"] = (data?.bookId ?: 0L).toString()
                        })
                }
            }

            override fun bindData(pos: Int, event: HomeItem.UpdateEvent?) {
                if (event != null) {
                    // True only for the adapter's final position, which hides the trailing
                    // divider.
                    val isLastOne = ((adapter as UpdateEventAdapter).data.size - 1) == pos

                    // A new drawable is made on each bind, so one card's badge color never changes
                    // another's, with corners of 10 dp converted to pixels.
                    val bg = GradientDrawable().apply {
                        cornerRadius = DisplayUtils.dip2px(context,
                            10f).toFloat()
                    }
                    // States 0, 1 and 2 each pick a badge color and a divider color. Any other
                    // value leaves the new drawable with no color set and keeps the divider color
                    // from this holder's previous bind.
                    when (event.dataState) {
                        0 -> {
                            bg.setColor(0xFFCCCCCC.toInt())
                            ivDivider.setBackgroundColor(context.resources.getColor(R.color.BC6))
                        }
                        1 -> {
                            bg.setColor(0xFFFF6C51.toInt())
                            ivDivider.setBackgroundColor(context.resources.getColor(R.color.BC10))
                        }
                        2 -> {
                            bg.setColor(context.resources.getColor(R.color.BC10))
                            ivDivider.setBackgroundColor(context.resources.getColor(R.color.BC10))
                        }
                        else -> {
                        }
                    }
                    tvDate.background = bg
                    ivDivider.visibility = if (isLastOne) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    // Date and time text are joined with one space.
                    tvDate.text = "${event.updateDateText} ${event.updateTimeText}"
                    ivBookCover.display(event.bookCover)
                    tvBookName.text = event.bookName
                    tvBookTags.text = event.desc
                    tvSubCount.text = event.subscriptionCount
                }
            }
        }
    }
}
