/*
 * Gives the detail page one entry point for book data: fetchBookDetail pulls a book from the
 * server, parses it and caches it in a local EntityDao table, while saveBook, setFavorStatus and
 * loadBook read and write that same table. The FavorHelper companion sends add or remove favourite
 * requests and broadcasts a BookFavoriteChangeEvent on success, but never writes the table, so the
 * stored favour status changes only through setFavorStatus, saveBook or a later fetch.
 */
package com.tencent.story.detail

import android.content.Context
import com.tencent.bible.db.query.DbManager
import com.tencent.bible.db.query.WhereCondition
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.Events.BookFavoriteChangeEvent
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import org.json.JSONObject

/**
 * 负责本地数据获取和远程数据拉取的聚合类，为详情页面提供简单的API调用
 */
class BookDetailManager(context: Context) {
    private val table: EntityDao<BookInfo>

    init {
        // In the test environment the stored host type picks the table, e.g. host type 2 gives
        // bookDetailTable2; otherwise env is null and Kotlin interpolation makes the name
        // bookDetailTablenull, so each host type keeps separate cached books.
        val env = if (HostConfig.isTestEnv) GlobalPrefs.getInstance().getInt("KEY_HOST_TYPE") else null
        table = EntityDao<BookInfo>(context.applicationContext, BookInfo::class.java, "bookDetailTable$env")
    }

    fun fetchBookDetail(bookId: Long, success: (BookInfo) -> Unit, failed: (Int, String, Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder("/book/getBookDetail",
            ParamsBuilder.build<Long> {
                put("bookId", bookId)
            }, { _, _, data ->
                val jsonObject = data as JSONObject
                // This is the parse step: the server's bookInfo object is parsed, cached in the
                // table, and the returned BookInfo is the value that reaches success.
                val infoJsonObject = jsonObject.optJSONObject("bookInfo")
                val bookInfo = BookInfo.Companion.parse(infoJsonObject)
                table.update(bookInfo)
                bookInfo
            }, success, failed)
    }

    fun saveBook(bookInfo: BookInfo) {
        table.update(bookInfo)
    }

    fun setFavorStatus(bookId: Long, favorStatus: Boolean) {
        val book = table.findById(bookId)
        if (book != null) {
            // Stored as an int where 1 means favoured and 2 means not; a book missing from the
            // table is left alone and no row is created.
            book.favorStatus = if (favorStatus) 1 else 2
            table.update(book)
        }
    }

    fun loadBook(bookId: Long, action: (BookInfo?) -> Unit) {
        // A non-positive id skips the query, so action is never called in that case.
        if (bookId > 0) {
            val query: DbManager = DbManager.getInstance().query(
                WhereCondition.create().where("bookId", "=", bookId))
            table.queryAsync(query, object : EntityDao.Callback2<BookInfo> {
                override fun onResult(result: MutableList<BookInfo>?) {
                    // The query result is handed on through ThreadPool.post; action gets the first
                    // row stored for this id, or null when there is none.
                    ThreadPool.post(Runnable {
                        action.invoke(
                            if (result!!.size > 0) result[0] else null
                        )
                    })
                }
            })
        }
    }

    companion object FavorHelper {
        fun toggleFavor(bookId: Long, currentStatus: Boolean, result: (Long?) -> Unit = {}, failure: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
            // currentStatus is the state before the toggle: true sends a remove request, false an
            // add request.
            if (currentStatus) {
                removeFavor(bookId, result, failure)
            } else {
                addFavor(bookId, result, failure)
            }
        }

        fun addFavor(bookId: Long, result: (Long?) -> Unit = {}, failure: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
            BaseRequester.requestWithParamBuilder("/book/addFavor", ParamsBuilder.build<Long> {
                put("bookId", bookId)
            }, { _, _, _ ->
                EventCenter.getInstance().sendObjectEvent(BookFavoriteChangeEvent().let { event ->
                    event.isFavorite = true
                    event.bookId = bookId
                    event
                })
                // On a successful response the event marks the book as favoured, and this book id
                // is the value passed on to result.
                return@requestWithParamBuilder bookId
            }, result, failure)
        }

        fun removeFavor(bookId: Long, result: (Long?) -> Unit = {}, failure: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
            BaseRequester.requestWithParamBuilder("/book/delFavor", ParamsBuilder.build<Long> {
                put("bookId", bookId)
            }, { _, _, _ ->
                EventCenter.getInstance().sendObjectEvent(BookFavoriteChangeEvent().let { event ->
                    event.isFavorite = false
                    event.bookId = bookId
                    event
                })
                // Mirrors addFavor, using the delFavor path and an event whose isFavorite is
                // false.
                bookId
            }, result, failure)
        }
    }
}
