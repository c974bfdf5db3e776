/*
 * Shows a reading history as a list where time headers alternate with rows of up to three book
 * covers. The backing data holds alternating header entries and whole-group entries, which
 * groupByTime builds. getItemCount and getItemForPosition turn those entries into visible rows,
 * counting one row per header and ceil(n/3) rows per group. Tapping a book opens its detail page
 * and reports an event. A long press offers a delete menu: a successful server call runs
 * removeBook, which edits the data and asks the owning fragment to reload once nothing remains.
 */
package com.tencent.story.person

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.R
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.detail.BookDetailActivity
import com.tencent.story.image2.display
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.stats.EventReporter
import com.tencent.wegame.common.roundedimageview.RoundedImageView

class BookReadHistoryAdapter(
        context: Context,
        list: List<BookReadHistoryAdapter.ReadHistoryItem>?
) : BaseAdapter2<BookReadHistoryAdapter.ReadHistoryItem>(context, list) {

    companion object

    // Removes the book from its group; drops the group and its time header once the group is empty.
    private fun removeBook(bookInfo: RackBookInfo) {

        // Header entries are skipped, so only book-group entries whose time group matches are
        // searched; after the loop, groupPos points at the group that held the book.
        var found = false
        var groupPos = 0
        while (groupPos < mData.size) {
            if (mData[groupPos].itemType == ReadHistoryItem.TYPE_TIME_GROUP) {
                groupPos++
                continue
            }
            if (mData[groupPos].timeGroup == bookInfo.timeGroup) {
                var bookPos = 0
                while (bookPos < mData[groupPos].books.size) {
                    if (mData[groupPos].books[bookPos].bookId == bookInfo.bookId) {
                        mData[groupPos].books.removeAt(bookPos)
                        found = true
                        break
                    }
                    bookPos++
                }
            }
            if (found) {
                break
            }
            groupPos++
        }

        // The found check matters because without a match groupPos ends at mData.size. Removing
        // the emptied group first and then the entry just before it drops the time header that
        // groupByTime placed ahead of that group.
        if (found && 0 == mData[groupPos].books.size) {
            mData.removeAt(groupPos)
            groupPos--
            mData.removeAt(groupPos)
        }

        notifyDataSetChanged()
        // A zero count means both the last header and its group were removed, so the fragment is
        // asked to reload instead of leaving an empty list.
        if (0 == itemCount) {
            myReadedBooksFragment.reloadData()
        }
    }

    /**
     * This must be assigned before any removal can empty the list, or reading it throws an
     * uninitialized-property exception.
     */
    lateinit var myReadedBooksFragment: MyReadedBooksFragment

    init {
        addItemType(ReadHistoryItem.TYPE_BOOK_GROUP, BookReadHistoryItemViewHolder::class.java)
        addItemType(ReadHistoryItem.TYPE_TIME_GROUP, BookReadHistoryTimeViewHolder::class.java)
    }

    /**
     * The base adapter is given computed rows rather than raw entries from mData, so each book row
     * carries at most three books.
     */
    override fun getItem(position: Int): ReadHistoryItem {
        return getItemForPosition(position)
    }

    // Maps a list row to a time header or to a row of up to three books of a group.
    protected fun getItemForPosition(position: Int): ReadHistoryItem {

        var currBookItemsCount = 0

        var groupPos = 0
        while (groupPos < mData.size) {
            val itemCount = if (mData[groupPos].itemType == ReadHistoryItem.TYPE_TIME_GROUP) {
                1
            } else {
                // Integer ceiling of books/3, for example 7 books gives 2 + 1 = 3 rows. It must
                // match the same formula in getItemCount.
                mData[groupPos].books.size / 3 + if (0 == mData[groupPos].books.size % 3) 0 else 1
            }

            // For example, with mData [header, 7 books, header, 2 books] the rows are 0 header, 1
            // to 3 books, 4 header, 5 books. Position 3 stops here at the first group with
            // currBookItemsCount 1.
            if (currBookItemsCount + itemCount > position) {
                break
            }

            groupPos++
            currBookItemsCount += itemCount
        }

        if (mData[groupPos].itemType == ReadHistoryItem.TYPE_TIME_GROUP) {
            return mData[groupPos]
        } else {
            // Continuing that example, startPos is (3 - 1) * 3 = 6 and endPos is min(9, 7) = 7, so
            // the row holds only the seventh book.
            val startPos = (position - currBookItemsCount) * 3
            val endPos = if (mData[groupPos].books.size > startPos + 3) startPos + 3 else mData[groupPos].books.size

            // The slice is copied into a new list inside a new item, so a bound row never shares
            // its books list with mData.
            val books = ArrayList<RackBookInfo>()
            books.addAll(mData[groupPos].books.subList(startPos, endPos))
            return ReadHistoryItem(ReadHistoryItem.TYPE_BOOK_GROUP, mData[groupPos].timeGroup, books)
        }
    }

    override fun getItemCount(): Int {
        var groupCount = 0
        for (item in mData) {
            if (item.itemType == ReadHistoryItem.TYPE_TIME_GROUP) {
                groupCount += 1
            } else {
                groupCount += item.books.size / 3 + if (0 == item.books.size % 3) 0 else 1
            }
        }
        return groupCount
    }

    /**
     * The same class serves both as the stored header or whole-group entry and as the computed row
     * of at most three books. The type decides which fields matter.
     */
    class ReadHistoryItem(
            private val type: Int,
            timeStr: String,
            itemData: ArrayList<RackBookInfo> = ArrayList()
    ) : BaseAdapter2.IItem {
        override fun getItemType(): Int = type

        val timeGroup: String = timeStr
        val books: ArrayList<RackBookInfo> = itemData

        companion object BookGroupBuilder {

            val TYPE_TIME_GROUP = 0
            val TYPE_BOOK_GROUP = 1

            // Splits consecutive books of the same time group into a time header followed by a book group.
            fun groupByTime(recBookInfos: List<RackBookInfo>): ArrayList<ReadHistoryItem> {
                var dataList: ArrayList<ReadHistoryItem> = ArrayList<ReadHistoryItem>()
                var i = 0
                while (i < recBookInfos.size) {
                    // Only adjacent books are grouped, so the same time group appearing twice
                    // non-consecutively gets two headers. The input is expected to be ordered by
                    // time group already.
                    var timeItem: ReadHistoryItem = ReadHistoryItem(ReadHistoryItem.TYPE_TIME_GROUP, recBookInfos[i].timeGroup)
                    dataList.add(timeItem)
                    var bookItem: ReadHistoryItem = ReadHistoryItem(ReadHistoryItem.TYPE_BOOK_GROUP,
                            recBookInfos[i].timeGroup)
                    var j = 0
                    while (i + j < recBookInfos.size) {
                        bookItem.books.add(recBookInfos[i + j])
                        // For example, time groups [A, A, B] give j = 1 at the A/B boundary, so i
                        // advances by 2. The last book has no next book to compare, so j grows
                        // past it and the outer loop ends.
                        if (i + j + 1 < recBookInfos.size && recBookInfos[i + j].timeGroup !=
                                recBookInfos[i + j + 1].timeGroup) {
                            break
                        }
                        j++
                    }
                    dataList.add(bookItem)
                    i += j + 1
                }

                return dataList
            }
        }

    }

    class BookReadHistoryItemViewHolder : BaseAdapter2.BaseViewHolder<ReadHistoryItem>() {

        /**
         * Holds the three fixed book slots of a row as container, cover and title, in layout
         * order.
         */
        private var itemViews = ArrayList<Triple<LinearLayout, RoundedImageView, TextView>>()

        override fun initViews() {
            super.initViews()
            setContentView(R.layout.view_book_read_history_item)
            val item1: LinearLayout = findViewById(R.id.item1)
            itemViews.add(Triple(item1, item1.findViewById(R.id.iv_cover), item1.findViewById(R.id.tv_name)))
            val item2: LinearLayout = findViewById(R.id.item2)
            itemViews.add(Triple(item2, item2.findViewById(R.id.iv_cover), item2.findViewById(R.id.tv_name)))
            val item3: LinearLayout = findViewById(R.id.item3)
            itemViews.add(Triple(item3, item3.findViewById(R.id.iv_cover), item3.findViewById(R.id.tv_name)))
        }

        override fun bind(position: Int, item: ReadHistoryItem?) {
            if (item == null) {
                return
            }

            // The book count is at most three, matching the slots, because rows come from
            // getItemForPosition. The book is stored in the tag so the shared listeners can find
            // it.
            for (i in 0 until item.books.size) {
                itemViews[i].second.display(item.books[i].coverPic)
                itemViews[i].third.text = item.books[i].bookName
                itemViews[i].first.tag = item.books[i]
                itemViews[i].first.setOnClickListener(onItemClick)
                itemViews[i].first.setOnLongClickListener(onLongClickListener)
                itemViews[i].first.visibility = View.VISIBLE
            }
            for (i in item.books.size until itemViews.size) {
                // INVISIBLE rather than GONE keeps empty slots taking space, so a short last row
                // keeps its covers aligned with the full rows above.
                itemViews[i].first.visibility = View.INVISIBLE
            }
        }

        private val onItemClick: (View) -> Unit = { view ->
            val bookInfo = view.tag as RackBookInfo
            BookDetailActivity.start(context, bookInfo.bookId)
            EventReporter.buildAndReport(50024L, 2000L) {
                put("bookId", bookInfo.bookId.toString())
            }
        }

        /**
         * Returns true so the long press is consumed and no click follows it.
         */
        private val onLongClickListener: (View) -> Boolean = f@{ view ->
            var bookInfo: RackBookInfo = view.tag as RackBookInfo
            MenuDialog.show((adapter.context as FragmentActivity).supportFragmentManager,
                    arrayOf(MenuDialog.MenuItem2().apply {
                        title = "删除记录"
                        onClick = {
                            BaseRequester.sendRequest<Any?>(
                                    "/book/delReadedBook", buildParams {
                                put("bookId", bookInfo.bookId)
                            }, success = {
                                (adapter as BookReadHistoryAdapter).removeBook(bookInfo)
                                EventReporter.report(24022L, 660L)
                            }, fail = { _, _, _ -> })
                        }
                    }), true)
            true
        }
    }

    class BookReadHistoryTimeViewHolder : BaseAdapter2.BaseViewHolder<ReadHistoryItem>() {

        lateinit var tvTime: TextView

        override fun initViews() {
            super.initViews()
            setContentView(R.layout.view_book_read_history_time)
            tvTime = findViewById(R.id.time_text)
        }

        override fun bind(position: Int, item: ReadHistoryItem?) {
            // A null item shows an empty header text instead of leaving the old text from a
            // recycled view.
            tvTime.text = item?.timeGroup ?: ""
        }

    }

}
