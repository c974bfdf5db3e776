/*
 * Shows the user's read-book history as a list of time groups, filled first from a local cache and
 * then from the paged "/book/getReadBookList" command. When the view is created, the cached
 * RackBookInfo rows are queried asynchronously, grouped with ReadHistoryItem.groupByTime and
 * posted to the UI thread. Each page request sends back the "context" value that parseResponse
 * stored from the previous response, and hasMore reads the "hasMore" flag saved beside it. A
 * BookReadedEvent only marks the list stale, and the next onResume refreshes it; the listener
 * added in onCreate is removed in onDestroy.
 */
package com.tencent.story.person

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.list.ListRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.person.BookReadHistoryAdapter.ReadHistoryItem
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class MyReadedBooksFragment : MyBookrackSubTabBaseFragment<ReadHistoryItem>() {

    private lateinit var mCacheManager: EntityDao<RackBookInfo>
    private var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lateinit cache must be set here before onViewCreated queries it or parseResponse
        // replaces its rows; both use the same "MyReadedBookInfo" table.
        mCacheManager = EntityDao<RackBookInfo>(context!!.applicationContext, RackBookInfo::class.java, "MyReadedBookInfo")

        setEmptyIcon(R.drawable.empty_book_rack)
        setEmptyText("喜欢的作品可以下载哦(*≧∪≦)")
        setEmptySubText("")
        setEmptyButtonText("")

        EventCenter.getInstance().addTypedListener(Events.BookReadedEvent::class.java, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setEmptyText("还没有看过书籍哦，快去挑选吧")

        // The query callback is not assumed to run on the UI thread, so the update is posted
        // there; a null result counts as empty and shows the empty state.
        mCacheManager.queryAsync(EntityDao.Callback2<RackBookInfo> {
            ThreadPool.runOnUiThread(Runnable {
                updateData(ReadHistoryItem.groupByTime(it), true)
                setEmptyState(it?.isEmpty() ?: true)
            })
        })
    }

    override fun getCmd(): String = "/book/getReadBookList"

    override fun buildParams(response: ListRequester.ListResponse<ReadHistoryItem>?): MutableMap<String, Any> = ParamsBuilder.buildParams {
        // With no earlier response or no stored context an empty string is sent; otherwise the
        // "context" value from the last parsed page is sent back to fetch the next one.
        put("context", response?.extras?.get("context") ?: "")
    }

    override fun appendItems(list: MutableList<ReadHistoryItem>?) {
        // A null or empty page leaves the data unchanged; otherwise the page's first group is
        // compared by timeGroup with the last loaded group.
        if (list.isNullOrEmpty()) {
        } else if (!getDataList().isEmpty() && getDataList()[getDataList().size - 1].timeGroup.equals(list[0].timeGroup)) {
            // Same time group as the last loaded one: merge its books instead of adding a new group
            getDataList()[getDataList().size - 1].books.addAll(list[1].books)
            if (list.size > 1) getDataList().addAll(list.subList(2, list.size))
        } else {
            getDataList().addAll(list)
        }
    }

    override fun parseResponse(cmd: String, params: MutableMap<String, Any?>, response: Any?, isReloading: Boolean): ListRequester.ListResponse<ReadHistoryItem> {
        var json = response as? JSONObject
        var result = ListRequester.ListResponse<ReadHistoryItem>()
        if (json != null) {
            // A missing "list" array gives an empty list, so a reload without one still calls
            // replaceAll with no rows.
            val list: List<RackBookInfo> = json.optJSONArray("list")?.mapJsonObjects { RackBookInfo.fromJson(it) } ?: ArrayList<RackBookInfo>()
            result.extras["context"] = json.optString("context")
            result.extras["hasMore"] = json.optInt("hasMore")
            // Only reloads touch the cache, so pages added later are never written to it.
            if (isReloading) {
                mCacheManager.replaceAll(list)
            }
            result.list = (ReadHistoryItem.groupByTime(list))
            if (isReloading) {
                mCacheManager.replaceAll(list)
            }
        }
        return result
    }

    override fun createAdapter(data: MutableList<ReadHistoryItem>): RecyclerView.Adapter<*> {
        val adapter = BookReadHistoryAdapter(context!!, data)
        adapter.myReadedBooksFragment = this
        return adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(Events.BookReadedEvent::class.java, this)
    }

    /**
     * True only when the stored "hasMore" value equals 1; a null response or a missing field
     * (optInt gives 0) ends paging.
     */
    override fun hasMore(response: ListRequester.ListResponse<ReadHistoryItem>?): Boolean = response != null && response.extras["hasMore"] == 1

    override fun onEvent(`object`: Any?) {
        if (`object` is Events.BookReadedEvent) {
            // This only marks the list stale; the reload waits for the next onResume.
            needsRefresh = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Because the flag is cleared right after posting, several events before one resume
            // produce a single refreshList call 50 ms later.
            ThreadPool.runOnUiThreadDelayed({ refreshList() }, 50)
            needsRefresh = false
        }
    }

    fun reloadData() {
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
