/*
 * Shows the user's subscribed books as a paged list. The list is first filled from a local entity
 * cache and then from the "/book/getFavorBookList" request, through the hooks buildParams,
 * parseResponse and hasMore. Paging state travels in the response extras as a "context" token and
 * a "hasMore" flag, and each parsed first page overwrites the cache. Tapping a book opens an
 * unsubscribe menu, which deletes the cached entry and asks the server to remove the favourite.
 * Favourite-change events from elsewhere either refresh the whole list or drop the matching row.
 */
package com.tencent.story.person

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.view.TGTToast
import com.tencent.gamehelper.R
import com.tencent.story.Events
import com.tencent.story.base.dialog.MenuDialog
import com.tencent.story.base.list.ListRequester
import com.tencent.story.detail.BookDetailManager
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.mapJsonObjects
import com.tencent.story.utils.removeFirstMatching
import org.json.JSONObject

class MyFavBooksFragment : MyBookrackSubTabBaseFragment<RackBookInfo>(), TypedListener<Any> {
    private lateinit var cacheManager: EntityDao<RackBookInfo>
    private lateinit var bookDetailManager: BookDetailManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // In the test environment the host type is appended, e.g. "MyFavBooks2", so each host gets
        // its own cache. Otherwise the null is concatenated as text, giving "MyFavBooksnull".
        val cacheFile = "MyFavBooks" + if (HostConfig.isTestEnv) GlobalPrefs.getInstance().getInt("KEY_HOST_TYPE") else null
        cacheManager = EntityDao(context!!.applicationContext, RackBookInfo::class.java, cacheFile)
        bookDetailManager = BookDetailManager(context!!)

        setEmptyIcon(R.drawable.empty_book_rack)
        setEmptyText("大大没有订阅\n快去添加吧(*≧∪≦)")
        setEmptyButtonText("挑选作品")
        setEmptyButtonClick {
            EventCenter.getInstance().sendObjectEvent(Events.ChangeSelectedHomeTabEvent(0))
        }
        setRefreshEnabled(false)

        // This registration is paired with the removal in onDestroy, so the event center stops
        // calling this fragment once it is destroyed.
        EventCenter.getInstance().addTypedListener(Events.BookFavoriteChangeEvent::class.java, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().removeTypedListener(Events.BookFavoriteChangeEvent::class.java, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);

        // Cached books are shown as soon as the view exists, before any network page arrives.
        loadCachedBooks()
    }

    private fun loadCachedBooks() {
        // The query completes asynchronously, so the result is posted to the UI thread before the
        // list and loading state are touched.
        cacheManager.queryAsync(object: EntityDao.Callback2<RackBookInfo> {
            override fun onResult(books: MutableList<RackBookInfo>) {
                ThreadPool.runOnUiThread {
                    updateData(books, true)
                    hideLoading()
                }
            }
        })
    }

    override fun getCmd(): String {
        return "/book/getFavorBookList"
    }

    override fun buildParams(response: ListRequester.ListResponse<RackBookInfo>?): Map<String, Any?>? {
        return ParamsBuilder.buildParams {
            // Echoes the token from the previous page's extras. It sends "" when there is no
            // previous response or the server gave no token.
            put("context", response?.extras?.get("context") ?: "")
        }
    }

    override fun hasMore(response: ListRequester.ListResponse<RackBookInfo>?): Boolean {
        // A missing or non-Boolean flag counts as "no more pages".
        return response?.extras?.get("hasMore") as? Boolean ?: false
    }

    override fun parseResponse(cmd: String, params: Map<String, Any?>, responseJson: Any?, isFirstPage: Boolean): ListRequester.ListResponse<RackBookInfo> {
        val result = ListRequester.ListResponse<RackBookInfo>()

        val responseObject = responseJson as? JSONObject
        val context = responseObject?.optString("context")
        // Only an integer 1 from the server means more pages. A non-JSONObject response gives
        // hasMore false and a null context.
        val hasMore = responseObject != null && responseObject.optInt("hasMore") == 1

        result.extras.put("context", context)
        result.extras.put("hasMore", hasMore)

        val bookJsonArray = responseObject?.optJSONArray("list")
        // A missing "list" array yields an empty page rather than null.
        val list: List<RackBookInfo> = bookJsonArray?.mapJsonObjects { RackBookInfo.fromJson(it) }
            ?: ArrayList<RackBookInfo>()
        result.list = list

        // Only first pages are written, so the cache mirrors the latest first page and never holds
        // later pages.
        if (isFirstPage) {
            cacheManager.replaceAll(result.list)
        }

        return result
    }

    override fun createAdapter(data: List<RackBookInfo>): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        val adapter = MyFavAndDownloadBookAdapter(context!!, data)
        adapter.setOnItemClickListener(object : BaseAdapter2.ItemClickListener<RackBookInfo> {
            override fun onItemClick(position: Int, item: RackBookInfo?): Boolean {
                // Assumes the adapter never reports a null item for a click.
                showCancelMenu(item!!)
                return true
            }
        })
        return adapter
    }

    private fun showCancelMenu(book: RackBookInfo) {
        // The cached entry is deleted before the server answers. On failure the row stays visible
        // but is absent from the cache until the next first page is saved. Report 24020 is sent
        // whenever the request is issued, whatever its outcome.
        MenuDialog.show(
            childFragmentManager, arrayOf(
                MenuDialog.MenuItem2("取消订阅", onClick = {
                    cacheManager.deleteById(book.bookId)

                    BookDetailManager.removeFavor(book.bookId, {
                        removeItem(book)
                        // The local favourite flag is updated off the UI thread and only after the
                        // server confirms.
                        ThreadPool.runInBackground {
                            bookDetailManager.setFavorStatus(book.bookId, false)
                        }
                    }, { code, msg, data ->
                        TGTToast.showToast("取消订阅失败:$msg")
                        EventReporter.report(24025L, 660L)
                    })

                    EventReporter.report(24020L, 660L)
                })
            ),
            true
        )
    }

    /**
     * Events may arrive on any thread, so all list work is posted to the UI thread.
     */
    override fun onEvent(event: Any?) {
        ThreadPool.runOnUiThread {
            if(event is Events.BookFavoriteChangeEvent) {
                if(event.isFavorite) {
                    // A newly favourited book is not in the local list, so a full reload is needed
                    // to fetch it.
                    refresh()
                    return@runOnUiThread
                }

                // Only the first row with the event's book id is removed. The list is redrawn only
                // if a row was actually found.
                if(getDataList().removeFirstMatching { book -> book.bookId == event.bookId}) {
                    refreshList()
                }
            }
        }
    }
}
