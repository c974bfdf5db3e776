/*
 * Holds two process-wide in-memory LRU caches: text keyed by an info id plus optional parent and
 * comment ids, and counts keyed by the info id alone.
 */
package com.tencent.story.detail.comment

import android.util.LruCache

object CommentCache {

    /**
     * Holds at most 5 entries, so adding a sixth key evicts the least recently used one.
     */
    private val textCache = LruCache<String, String>(5)
    private val countCache = LruCache<String, Int>(5)

    // infoId + "_" + commentParentId + "_" + commentId
    fun getText(infoId: Long, commentParentId: String? = null, commentId: String? = null): String? {
        return textCache.get(buildKey(infoId, commentParentId, commentId))
    }

    fun putText(infoId: Long, commentParentId: String? = null, commentId: String? = null, text: String?) {
        // LruCache rejects null values, so a null text clears the entry instead.
        if (text == null) removeText(infoId, commentParentId, commentId) else textCache.put(buildKey(infoId, commentParentId, commentId), text)
    }

    fun removeText(infoId: Long, commentParentId: String? = null, commentId: String? = null) {
        textCache.remove(buildKey(infoId, commentParentId, commentId))
    }

    fun putCount(infoId: Long, count: Int) {
        countCache.put("$infoId", count)
    }

    fun getCount(infoId: Long): Int {
        // An absent or evicted count reads as 0, the same as a stored 0.
        return countCache.get("$infoId") ?: 0
    }

    fun removeCount(infoId: Long) {
        countCache.remove("$infoId")
    }

    /**
     * Null or empty ids are skipped: infoId 42 with parent "p" and no comment id gives "42_p", and
     * with comment id "c" gives "42_p_c".
     */
    private fun buildKey(infoId: Long, commentParentId: String?, commentId: String?): String {
        return StringBuffer()
                .append(infoId).append(if (commentParentId.isNullOrEmpty()) "" else "_$commentParentId")
                .append(if (commentId.isNullOrEmpty()) "" else "_$commentId").toString()
    }
}
