/*
 * Fetches advert buttons for a game from the /game/buttons endpoint and mirrors each successful
 * result into a local EntityDao table. getAdverts reads that table without touching the network.
 */
package com.tencent.story.advert

import android.content.Context
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONArray

class BookAdvertRepository(context: Context) {
    private val cache = EntityDao(context.applicationContext, BookAdvertInfo::class.java)

    fun getAdverts(): List<BookAdvertInfo> = cache.queryAll()

    fun loadButtons(gameId: Int,
                    success: (List<BookAdvertInfo>) -> Unit,
                    fail: (Int, String, Any?) -> Unit = { _, _, _ -> }) {
        BaseRequester.requestWithParamBuilder(
                "/game/buttons",
                buildParams {
                    this["gameId"] = gameId
                    this["category"] = 6 // 6广告
                    this["parentId"] = 0
                },
                { _, _, data ->
                    val list = (data as JSONArray).mapJsonObjects { BookAdvertInfo.parse(it) }
                    // Replaces the whole cache with the latest list before it is passed on to
                    // success, so getAdverts reflects the last successful fetch.
                    cache.replaceAll(list)
                    list
                }, success, fail)
    }

    companion object {
        private val TAG = BookAdvertRepository::class.java.simpleName
    }
}
