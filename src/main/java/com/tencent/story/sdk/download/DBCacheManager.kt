/*
 * Keeps one process-wide handle to the DownloadBeans table and offers save, lookup by bookId,
 * list-all and delete-by-bookId. DownloadManager uses it to persist and restore per-book download
 * progress.
 */
package com.tencent.story.sdk.download

import android.content.Context
import com.tencent.bible.db.query.DbManager
import com.tencent.bible.db.query.WhereCondition
import com.tencent.common.log.TLog
import com.tencent.gamehelper.database.EntityDao

class DBCacheManager private constructor(context: Context){

    companion object Holder {
        private val TAG = DBCacheManager::class.java.simpleName
        private var instance: DBCacheManager? = null
        @Synchronized
        operator fun get(context: Context): DBCacheManager {
            if (instance == null) {
                instance = DBCacheManager(context)
            }
            return instance!!
        }
    }

    /**
     * Built from the application context, so the singleton does not hold on to the caller's
     * activity.
     */
    private val cache = EntityDao(context.applicationContext, DownloadBeans::class.java, null, true)

    fun save(beans: DownloadBeans){
        TLog.v(TAG, "save download beans")
        cache.update(beans)
    }

    fun getByBookId(bookId:Long): DownloadBeans? {
        TLog.v(TAG, "get download bean bookId:$bookId")

        val query = DbManager.create().apply {
            where("bookId", "=", bookId)
        }

        val results = cache.queryWith(query)

        TLog.v(TAG, "get download ${results?.size ?: 0} beans > bookId:$bookId")
        // bookId is the table's primary key, so at most one row is expected; the first match is
        // returned, or null when nothing matches.
        return if (results != null && results.isNotEmpty()) results[0] else null
    }

    fun getAll(): List<DownloadBeans>? {
        TLog.v(TAG, "get download beans")

        val results = cache.queryAll()
        TLog.v(TAG, "get download ${results?.size ?: 0} beans")
        // An empty table gives null, not an empty list, so callers must null-check instead of
        // iterating.
        return if (results != null && results.isNotEmpty()) results else null
    }

    fun deleteByBookId(bookId: Long) {
        // Removes every row whose bookId column matches.
        cache.deleteWhere(WhereCondition.create().apply {
            where("bookId", "=", bookId)
        })
    }
}
