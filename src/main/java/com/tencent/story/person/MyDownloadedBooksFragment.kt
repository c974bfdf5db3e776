/*
 * Shows the books downloaded on this device, sorted and described by the server but limited to
 * what is stored locally. readDownloadInfo loads the local download records into downloadRecords
 * and packageSizes. Those records must be in place before the cached list is filtered in
 * onViewCreated and before a request is built. On refresh, buildParams sends every record to the
 * server, and parseResponse adds the local package size to each returned book and writes the page
 * into cacheManager. Download-finished and book-deleted events either refresh the list or remove
 * one item from it.
 */
package com.tencent.story.person

import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.list.ListRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.sdk.GameEvents
import com.tencent.story.sdk.StoryDownloader
import com.tencent.story.utils.containsMatch
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.formatSize
import com.tencent.story.utils.mapJsonObjects
import com.tencent.story.utils.removeFirstMatching
import com.tencent.story.utils.runDelayed
import com.tencent.story.utils.toJsonArray
import org.json.JSONObject

internal class MyDownloadedBooksFragment : MyBookrackSubTabBaseFragment<RackBookInfo>() {

    /**
     * Filled only in readDownloadInfo, with one record per local download.
     */
    private class DownloadRecord(
        var bookId: Long = 0,
        var packageSize: Long = 0,
        var createTs: Long = 0
    )

    private lateinit var cacheManager: EntityDao<RackBookInfo>
    private var downloadRecords: MutableList<DownloadRecord> = ArrayList()
    /**
     * Maps each bookId to its local package size; if a bookId appears twice, the later size
     * overwrites the earlier one.
     */
    private var packageSizes: MutableMap<Long, Long> = LinkedHashMap()
    private var usedSpaceText : TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setEmptyIcon(R.drawable.empty_book_rack)
        setEmptyText("喜欢的作品可以下载哦(*≧∪≦)")
        setEmptyButtonText("挑选作品")
        setEmptyButtonClick {
            //切换到首页
            EventCenter.getInstance()
                .sendObjectEvent(Events.ChangeSelectedHomeTabEvent(0))
        }
        setRefreshEnabled(false)
        cacheManager = EntityDao(context!!.applicationContext, RackBookInfo::class.java, "MyDownloadedBook")
        // Both listeners are removed in onDestroy, and onEvent handles the two event types.
        EventCenter.getInstance().addTypedListener(GameEvents.BookDownloadFinishEvent::class.java, this)
        EventCenter.getInstance().addTypedListener(GameEvents.BookDeletedEvent::class.java, this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(GameEvents.BookDownloadFinishEvent::class.java, this)
        EventCenter.getInstance().removeTypedListener(GameEvents.BookDeletedEvent::class.java, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records are read first so the filter below has them to check against. For example, if
        // the cache holds books 1, 2 and 3 but only 1 and 3 are still downloaded, only 1 and 3 are
        // shown.
        readDownloadInfo {
            doAsync(task = {
                cacheManager.queryAll()
            }, callback = { result ->
                val existDownloadBooks = result!!.filterTo(ArrayList()) { book ->
                    downloadRecords.containsMatch { it -> it.bookId == book.bookId }
                }
                updateData(existDownloadBooks, true)
                hideLoading()
            })
        }
    }

    override fun onSetupList() {
        super.onSetupList()
        addUsedSpaceHeader()
    }

    @MainThread
    private fun addUsedSpaceHeader() {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_download_use_space_header, null)
        usedSpaceText = view.findViewById(R.id.text)
        recyclerView?.addHeaderView(view)
    }

    /**
     * Adds up every record's package size, so records of 1000 and 3000 bytes show 4000 bytes in
     * formatted form.
     */
    private fun updateUsedSpaceText() {
        var total = 0L
        downloadRecords.forEach {
            total += it.packageSize
        }
        usedSpaceText?.text = "已占用" + total.formatSize()
    }

    override fun refresh(showLoadingControl: Boolean) {
        // The base refresh starts only after the records are reloaded, so buildParams sends the
        // current download list.
        readDownloadInfo { super.refresh(showLoadingControl)}
    }

    /**
     * 读取bookId以及下载时间
     */
    @MainThread
    private fun readDownloadInfo(callback : (() -> Unit)? = null) {
        StoryDownloader.loadDownloadInfosAsync(context!!) {
            // Both collections are cleared before being rebuilt, so a download that has
            // disappeared leaves no stale record or size behind.
            downloadRecords.clear()
            packageSizes.clear()
            for (d in it) {
                val record = DownloadRecord()
                record.bookId = d.bookId
                record.packageSize = d.size
                // optLong gives 0 when the config has no createTs.
                record.createTs = d.config.optLong("createTs")
                downloadRecords.add(record)
                packageSizes[d.bookId] = d.size
            }
            updateUsedSpaceText()
            callback?.invoke()
        }
    }
    override fun getCmd(): String? {
        return "/book/getDownloadBookList"
    }

    override fun hasMore(result: ListRequester.ListResponse<RackBookInfo>?): Boolean {
        // errorCode holds the server's hasMore flag, set in parseResponse, so 1 means another page
        // exists.
        return result?.errorCode == 1
    }

    override fun buildParams(result: ListRequester.ListResponse<RackBookInfo>?): Map<String, Any>? {
        // Each record becomes a JSON object with bookId and createTs, and the whole array is sent
        // as one string.
        val downloads = downloadRecords.toJsonArray { json, c ->
            json.put("bookId", c.bookId)
            json.put("createTs", c.createTs)
        }
        // The paging token comes from the previous response; on the first request there is none,
        // so an empty string is sent.
        val context = result?.extras?.get("context") ?: ""
        return ParamsBuilder.buildParams {
            this["downloads"] = downloads.toString()
            this["context"] = context
        }
    }

    override fun parseResponse(
        cmd: String,
        params: Map<String, Any>,
        response: Any?,
        firstPage: Boolean
    ): ListRequester.ListResponse<RackBookInfo> {
        // A response that is not a JSONObject gives an empty ListResponse with default fields.
        val ret = response as? JSONObject
        val basePageData = if (ret != null) {
            val r = ListRequester.ListResponse<RackBookInfo>()
            val list = ret.optJSONArray("list")?.mapJsonObjects {
                val b = RackBookInfo.fromJson(it)
                // Books with no local record get a package size of 0.
                b.packageSize = packageSizes[b.bookId] ?: 0
                b
            } ?: ArrayList()
            r.list = list
            // hasMore is stored in errorCode because hasMore() reads it from there.
            r.errorCode = ret.optInt("hasMore")

            r.extras["context"] = ret.optString("context")
            // The first page overwrites the cache that onViewCreated reads back; later pages are
            // appended to it.
            cacheManager.replaceAll(if (firstPage) r.list else cacheManager.queryAll().orEmpty() + r.list)
            r
        } else {
            ListRequester.ListResponse()
        }

        return basePageData
    }

    override fun createAdapter(list: List<RackBookInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapter = MyFavAndDownloadBookAdapter(context!!, list, 1)
        adapter.onBookClick = {
            if (it != null) {
                // The clicked book is removed from the cache, and re-reading the download info
                // refreshes the used-space header.
                cacheManager.deleteById(it.bookId)
                // An empty list triggers a reload from the server.
                if (items.isEmpty()) {
                    refresh()
                }
                readDownloadInfo()
            }
        }
        return adapter
    }



    override fun onEvent(e: Any?) {
        // Handling is deferred through runDelayed rather than run inside the event dispatch.
        runDelayed {
            if (e is GameEvents.BookDownloadFinishEvent) {
                refresh()
            } else if (e is GameEvents.BookDeletedEvent) {
                // The adapter is notified only when a matching item was actually removed.
                if (items.removeFirstMatching { it.bookId == e.bookId }) {
                    listAdapter.notifyDataSetChanged()
                }
                // Once the last item is gone, a refresh reloads the list or shows the empty state.
                if (items.isEmpty()) {
                    refresh()
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
