/*
 * Shows the books a user is reading, fetched in one request from "/book/getUserReadingBookList"
 * and laid out three per row, under a header with total read time, liked tags and a visibility
 * toggle. onCreateView reads the user id, buildParams sends it, and parseResponse stores the
 * header values in fields before returning the book list. onDataLoaded then shows the header only
 * when there are books, and updateHeadView copies the stored fields into its views. A
 * BookReadedEvent marks the list stale, and onResume reloads it only when the profile is the
 * signed-in user's own.
 */
package com.tencent.story.personcenter

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class ReadingBookFragment : BaseListFragment<ReadingBookInfo>(), TypedListener<Events.BookReadedEvent> {

    /**
     * Header values are kept from the last parsed response so updateHeadView can reapply them
     * after a load or a toggle.
     */
    private var totalReadTimeText = ""

    private var likeTags = ""

    private var bookVisible = false

    private val visibilityRequester = PersonCenterApi()

    /**
     * Stays 0 when the "userId" argument is absent; it is sent as friendUserId and passed to
     * isMySelf.
     */
    private var userId: Long = 0

    private lateinit var headView: View

    private lateinit var tvTotalReadTime: TextView

    private lateinit var tvLikeTags: TextView

    private lateinit var ivIsShow: ImageView

    /**
     * Set by onEvent and cleared in onResume once a refresh has been posted.
     */
    private var needRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One request brings the whole list, so no next page is asked at the list end.
        setLoadMoreEnabled(false)
    }

    override fun getCmd(): String {
        return "/book/getUserReadingBookList"
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        headView = LayoutInflater.from(context).inflate(R.layout.layout_reading_book_head, null)
        tvTotalReadTime = headView.findViewById(R.id.total_read_time)
        tvLikeTags = headView.findViewById(R.id.like_tags)
        ivIsShow = headView.findViewById(R.id.iv_isshow)
        ivIsShow.setOnClickListener {
            // Sends the wanted new state (0 to hide, 1 to show), and bookVisible flips only in the
            // success callback, so the icon changes only after the server accepts. On failure the
            // server message is shown and the state stays as it was.
            visibilityRequester.setUserSwitch(userId, if (bookVisible) 0 else 1, { _ ->
                bookVisible = !bookVisible
                updateHeadView()
                if (bookVisible) {
                    TGTToast.showToast("在读信息公开，接受大家的膜拜吧")
                } else {
                    TGTToast.showToast("在读信息隐藏，你已成为神秘人")
                }
            }, { _, msg, _ ->
                TGTToast.showToast(msg)
            })
            PersonCenterReporter.reportBookVisibility(bookVisible)
        }

        getEmptyView()?.setTopMarginInDp(40f)
        emptyText = ""
        // Only the owner sees the toggle and the empty-state icon; other viewers get a header
        // without the switch.
        if (AccountMgr.getInstance().isMySelf(userId)) {
            ivIsShow.visibility = View.VISIBLE
            setEmptyIcon(R.drawable.empty_2_11_13_14)
        } else {
            ivIsShow.visibility = View.GONE
        }

        recyclerView?.addHeaderView(headView)
        setRefreshEnabled(true)

        // The listener only sets a flag, so a book read elsewhere leads to a reload the next time
        // this screen resumes.
        EventCenter.getInstance().addTypedListener(Events.BookReadedEvent::class.java, this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().addGlobalListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh && AccountMgr.getInstance().isMySelf(userId)) {
            // The refresh is posted 50 ms later, and the flag is cleared at once so a second
            // resume in that window posts no second refresh.
            ThreadPool.postDelayed(Runnable {
                refresh()
            }, 50)
            needRefresh = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before super.onCreateView so userId is set when onViewCreated checks isMySelf and
        // sets up the header.
        userId = arguments?.getLong("userId") ?: 0L
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, response: Any?, isCache: Boolean): ListRequester.ListResponse<ReadingBookInfo> {
        // A null response gives an empty list and leaves the header fields at their fallbacks.
        val json = response as JSONObject?
        val list = json?.optJSONArray("list")?.mapJsonObjects { ReadingBookInfo.parse(it) }
                ?: arrayListOf()
        // optString returns "" for a missing key, so the fallback text is used only when the whole
        // response is null.
        totalReadTimeText = json?.optString("totalReadTimeText") ?: "最近没有在读作品"
        likeTags = json?.optString("likeTags") ?: ""
        // Only isOutVisible equal to 1 counts as public; 0, a missing key or any other value means
        // hidden.
        bookVisible = (json?.optInt("isOutVisible") ?: 0) == 1
        // The server can supply its own empty-list text; a blank or missing one falls back to the
        // default message.
        emptyText = json?.optString("inVisibleDesc") ?: ""
        if (emptyText.isNullOrEmpty()) {
            emptyText = "最近没有在读作品"
        }
        val r = ListRequester.ListResponse<ReadingBookInfo>()
        r.list = list
        return r
    }

    override fun onDataLoaded(list: List<ReadingBookInfo>?, isRefresh: Boolean) {
        // With no books the header is hidden and only the empty view shows; the header is updated
        // before super hands the list to the adapter.
        if (list == null || list.isEmpty()) {
            headView.visibility = View.GONE
        } else {
            updateHeadView()
            headView.visibility = View.VISIBLE
        }
        super.onDataLoaded(list, isRefresh)
    }

    private fun updateHeadView() {
        tvTotalReadTime.text = totalReadTimeText
        tvLikeTags.text = likeTags
        if (bookVisible) {
            ivIsShow.setImageResource(R.drawable.show_open)
        } else {
            ivIsShow.setImageResource(R.drawable.show_closed)
        }
    }

    override fun createAdapter(data: List<ReadingBookInfo>): RecyclerView.Adapter<*> {
        return ReadingBookAdapter(userId, activity, data)
    }

    /**
     * The previous response is not used, since paging is off; each request carries only the viewed
     * user's id.
     */
    override fun buildParams(response: ListRequester.ListResponse<ReadingBookInfo>?): Map<String, Any> {
        return ParamsBuilder.buildParams {
            this["friendUserId"] = userId
        }
    }

    /**
     * Keeps userId so clicks can report whether the reader is viewing their own list.
     */
    private class ReadingBookAdapter(val userId: Long, context: Context?, data: List<ReadingBookInfo>) : BaseAdapter2<ReadingBookInfo>(context, data) {

        init {
            registerViewHolder(ReadingBookViewHolder::class.java)
        }

        // 每行展示三本书
        override fun getItemCount(): Int {
            // Rounds up: 7 books give 7/3 = 2 plus 1 for the remainder, so 3 rows, and the last
            // row holds one book.
            return data.size / 3 + (if (data.size % 3 == 0) 0 else 1)
        }

        class ReadingBookViewHolder : BaseViewHolder<ReadingBookInfo>() {

            /**
             * The clicked slot's tag holds its book, set in bind; a missing tag opens the detail
             * page with book id 0.
             */
            private var itemClickListener: ((View) -> Unit)? = {
                val info = it.tag as ReadingBookInfo?
                BookDetailActivity.startDefault(adapter.context, info?.bookId ?: 0L)
                PersonCenterReporter.report21533Or21622(AccountMgr.getInstance().isMySelf((adapter as ReadingBookAdapter).userId))
            }

            override fun initViews() {
                super.initViews()
                setContentView(R.layout.item_reading_book_info)

                // Each row has three fixed slots whose titles are drawn in bold once here rather
                // than on each bind.
                itemView1 = findViewById<View>(R.id.item1).apply {
                    findViewById<TextView>(R.id.tv_name).paint.isFakeBoldText = true
                }
                itemView2 = findViewById<View>(R.id.item2).apply {
                    findViewById<TextView>(R.id.tv_name).paint.isFakeBoldText = true
                }
                itemView3 = findViewById<View>(R.id.item3).apply {
                    findViewById<TextView>(R.id.tv_name).paint.isFakeBoldText = true
                }

            }

            lateinit var itemView1: View
            lateinit var itemView2: View
            lateinit var itemView3: View

            /**
             * Position is the row index, so slot k shows adapter.data[position * 3 + k]. For 7
             * books, row 2 fills slot one with index 6 and hides the other two.
             */
            override fun bind(position: Int, info: ReadingBookInfo?) {
                if (adapter.data.size > position * 3) {
                    val book = adapter.data[position * 3] as ReadingBookInfo
                    itemView1.findViewById<ImageView>(R.id.iv_cover).display(book.bookCover)
                    itemView1.findViewById<TextView>(R.id.tv_name).text = book.bookName
                    itemView1.findViewById<TextView>(R.id.tv_read_time).text = book.readTime
                    itemView1.setOnClickListener(itemClickListener?.let { View.OnClickListener(it) })
                    itemView1.tag = book
                    itemView1.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so a short last row
                    // keeps the same slot spacing as full rows.
                    itemView1.visibility = View.INVISIBLE
                }

                if (adapter.data.size > position * 3 + 1) {
                    val book = adapter.data[position * 3 + 1] as ReadingBookInfo
                    itemView2.findViewById<ImageView>(R.id.iv_cover).display(book.bookCover)
                    itemView2.findViewById<TextView>(R.id.tv_name).text = book.bookName
                    itemView2.findViewById<TextView>(R.id.tv_read_time).text = book.readTime
                    itemView2.setOnClickListener(itemClickListener?.let { View.OnClickListener(it) })
                    itemView2.tag = book
                    itemView2.visibility = View.VISIBLE

                } else {
                    itemView2.visibility = View.INVISIBLE
                }

                if (adapter.data.size > position * 3 + 2) {
                    val book = adapter.data[position * 3 + 2] as ReadingBookInfo
                    itemView3.findViewById<ImageView>(R.id.iv_cover).display(book.bookCover)
                    itemView3.findViewById<TextView>(R.id.tv_name).text = book.bookName
                    itemView3.findViewById<TextView>(R.id.tv_read_time).text = book.readTime
                    itemView3.setOnClickListener(itemClickListener?.let { View.OnClickListener(it) })
                    itemView3.tag = book
                    itemView3.visibility = View.VISIBLE
                } else {
                    itemView3.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Marks the list as stale; the reload happens in onResume.
     */
    override fun onEvent(event: Events.BookReadedEvent) {
        needRefresh = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
