/*
 * Fetches the book repository list and its filter menu over the network, and keeps local copies in
 * two database tables. Cache reads run on a thread-pool job and post their result through a
 * main-looper handler, so cache callbacks run on the main thread. A tag-based list request parses
 * the response into a BookListResult carrying a context string and a hasMore flag. A filter-menu
 * request parses into a FilterMenu and inserts it into its cache before returning it.
 * BookRepListParser writes each parsed list back through saveBookList.
 */
package com.tencent.story.bookrepository

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.log.TLog
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject
import java.io.Serializable

/**
 * 书库逻辑管理类，核心是处理请求与缓存
 */
class BookRepManager(context: Context) {

    // 书籍缓存管理类
    private val bookListCache: EntityDao<ListBookInfo> = EntityDao(context.applicationContext, ListBookInfo::class.java, "bookRepList2")

    /**
     * Bound to the main looper whatever thread constructs the manager, so that pool jobs can hand
     * results back to the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    // 书库过滤标签缓存管理类
    private val filterMenuCache: EntityDao<FilterMenu> = EntityDao(context.applicationContext, FilterMenu::class.java, "FilterMenuTable")

    /**
     * Used by the BookRep list handlers: BookRepListSuccessHandler always passes 0 for totalCount
     * and lastId, and BookRepListErrorHandler passes only code and message.
     */
    interface BookListCallback {
        fun onSuccess(bookList: List<ListBookInfo>, totalCount: Int, lastId: Int)

        fun onError(errCode: Int, errMsg: String)
    }

    // 保存书库内容到缓存
    fun saveBookList(bookList: List<ListBookInfo>) {
        // BookRepListParser calls this after every parse, passing an empty list when parsing
        // fails.
        bookListCache.replaceAll(bookList)
    }

    // 从缓存中读取书库内容
    fun loadBookListFromCache(callback: ((List<ListBookInfo>) -> Unit)?) {
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                // 加载缓存数据
                val bookList = bookListCache.queryAll()
                // A null query result becomes an empty list, so the callback never receives null.
                val safeBookList = bookList ?: ArrayList()
                // The query itself runs on the pool thread, and only the callback is posted to the
                // main thread. The job returns post's Boolean, which nothing here reads.
                return mainHandler.post {
                    callback?.invoke(safeBookList)
                }
            }
        })
    }

    // 按照标签请求书库内容
    fun requestBookListByTag(tag: String?, orderType: Int, context: String?, successBlock: ((bookListResult: BookListResult) -> Unit)?, errorBlock: ((code: Int, msg: String, result: Any?) -> Unit)?) {
        TLog.d("BookRepManager2", "requestBookListByTag tag:$tag, orderType:$orderType, context: $context")
        BaseRequester.sendRequest<BookListResult>("/book/getBookListByTagV2", ParamsBuilder.buildParams {
            // A null tag or context is sent as an empty string, so both keys are always present in
            // the request.
            put("tag", tag ?: "")
            put("orderType", orderType)
            put("context", context ?: "")
        },
            { _, _, result ->
                val bookRepResult = result as? JSONObject
                if (bookRepResult != null) {
                    // A missing bookInfoList array gives an empty list rather than null.
                    val bookInfoList = bookRepResult.optJSONArray("bookInfoList")?.let {
                        mapJsonObjects(it, ListBookInfo.Companion::fromJson)
                    } ?: ArrayList()
                    // This shadows the context parameter. optString yields an empty string when
                    // the key is absent, so a parsed result never carries a null context.
                    val context = bookRepResult.optString("context")
                    // Only a value of exactly 1 means more; 0, any other number or a missing key
                    // give false.
                    val hasMore = bookRepResult.optInt("hasMore") == 1
                    return@sendRequest BookListResult(bookInfoList, context, hasMore)
                }
                return@sendRequest BookListResult()
            }, { successBlock?.invoke(it) }, { code, msg, obj ->
                errorBlock?.invoke(code, msg, obj)
            })
    }

    /**
     * 加载过滤菜单
     */
    fun loadFilterMenuFromCache(callback: ((FilterMenu?) -> Unit)?) {
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                val menus = filterMenuCache.queryAll()
                return mainHandler.post {
                    // Only the first cached row is used. An empty or null query result yields
                    // null, for example before any menu has been fetched and inserted.
                    callback?.invoke(if (menus.isNullOrEmpty()) null else menus[0])
                }
            }
        })
    }

    /**
     * Book 书库获取筛选菜单
     */
    fun requestBookFilterMenuFromNet(successBlock: (FilterMenu) -> Unit, error: ((code: Int, msg: String, result: Any?) -> Unit)? = null) {
        // A result that is not a JSONObject is parsed as an empty JSONObject. That gives a menu
        // with null tagGroups and null orders, which is still inserted into the cache and
        // returned.
        BaseRequester.sendRequest("/book/getBookFilterMenu", processResponse = { _, _, result ->
            val success = result as? JSONObject
            val json = success ?: JSONObject()
            val menu = FilterMenu.parseMenu(json)
            filterMenuCache.insert(menu)
            menu
        }, success = successBlock, fail = { code, msg, obj ->
            error?.invoke(code, msg, obj)
        })
    }

    // 书库返回结构
    class BookListResult {
        val bookList: List<ListBookInfo>
        val context: String?
        val hasMore: Boolean
        /**
         * The defaults make BookListResult() the empty result used when a response cannot be read.
         */
        constructor(bookList: List<ListBookInfo> = ArrayList(), context: String? = null, hasMore: Boolean = false) {
            this.bookList = bookList
            this.context = context
            this.hasMore = hasMore
        }
    }

    // 过滤标签数据结构
    @Table(version = 1)
    class FilterMenu(id: Int = 0, tagGroups: ArrayList<FilterTag>? = null, orders: ArrayList<FilterOrder>? = null) {
        @PrimaryKey(strategy = 3)
        var id: Int = id
        @Column
        var tagGroups: ArrayList<FilterTag>? = tagGroups
        @Column
        var orders: ArrayList<FilterOrder>? = orders

        // 标签组
        class FilterTag(name: String? = null, tags: ArrayList<String> = ArrayList()) : Serializable {
            var name: String? = name
            var tags: ArrayList<String> = tags
        }

        // 排序标签
        class FilterOrder(type: Int = 0, name: String? = null) : Serializable {
            var type: Int = type
            var name: String? = name
        }

        companion object {
            // 解析过滤菜单数据
            fun parseMenu(json: JSONObject): FilterMenu {
                val menu = FilterMenu()
                // Each object in cates becomes a FilterTag, and without a cates array tagGroups
                // stays null. Orders are built the same way from the list array inside order.
                menu.tagGroups = json.optJSONArray("cates")?.let { mapJsonObjects(it, Companion::parseTag) } as ArrayList<FilterTag>?
                menu.orders = json.optJSONObject("order")?.optJSONArray("list")?.let { mapJsonObjects(it, Companion::parseOrder) } as ArrayList<FilterOrder>?
                return menu
            }

            private fun parseTag(json: JSONObject?): FilterTag {
                val tag = FilterTag()
                if (json != null) {
                    tag.name = json.optString("cateName")
                    // Each tagList entry is read with optString by index, and a missing tagList
                    // gives an empty list.
                    tag.tags = json.optJSONArray("tagList")?.mapIndexed { arr, i -> arr.optString(i) } as ArrayList<String>? ?: ArrayList()
                }
                return tag
            }

            private fun parseOrder(json: JSONObject?): FilterOrder {
                val fd = FilterOrder()
                if (json != null) {
                    // A missing type reads as 0, the same as FilterOrder's default, and a missing
                    // name reads as an empty string.
                    fd.type = json.optInt("type")
                    fd.name = json.optString("name")
                }
                return fd
            }
        }
    }

    companion object
}
