/*
 * Loads a book's info in two stages and may call the callback twice. The first call comes from
 * loadBook with dataSource 1 when it returns a book. The second comes after fetchBookDetail, with
 * dataSource 2 or 3.
 */
package com.tencent.story.sdk

import android.content.Context
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.BookDetailManager

object BookInfoLoader {

    fun loadBookInfo(
        context: Context,
        bookId: Long,
        callback: (success: Boolean, dataSource: Int, bookInfo: BookInfo?) -> Unit
    ) {
        val bookDetailManager = BookDetailManager(context)

        // 2, or 3 once the first lookup has delivered a book
        var cacheDesc = 2

        bookDetailManager.loadBook(bookId) { bookInfo: BookInfo? ->
            val hasCache = bookInfo != null
            if (hasCache) {
                callback(true, 1, bookInfo)
                cacheDesc = 3
            }
            // If the fetch fails, the callback gets success false with the book from the first
            // lookup, which is null when that lookup found none.
            bookDetailManager.fetchBookDetail(
                bookId,
                { info: BookInfo? ->
                    callback(true, cacheDesc, info)
                },
                { _, _, _ ->
                    callback(false, cacheDesc, bookInfo)
                }
            )
        }
    }
}
