/*
 * Fetches, caches and parses the entries of the book repository's "recommend" tab.
 * requestFromCache reads every cached Recommend row in a doAsync task and hands the list to the
 * callback. requestDataFromNet sends start/num to /book/getPromoteList and turns the response's
 * InfoList into Recommend objects inside processResponse. It writes that list over the cache
 * before success passes it on. Recommend is the stored row, and RecommendInfo holds the display
 * and button data parsed from each entry's otherInfo object.
 */
package com.tencent.story.bookrepository

import android.content.Context
import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.common.log.TLog
import com.tencent.gamehelper.database.EntityDao
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject
import java.io.Serializable

/**
 * Function: 书籍仓库"推荐"标签内容数据管理
 */
class HomeTabRecommendManager(context: Context) {
    /**
     * The DAO keeps only the application context, not the context passed in, and stores rows in
     * the "homeRecommend" table.
     */
    private val dao = EntityDao(context.applicationContext, HomeTabRecommendManager.Recommend::class.java, "homeRecommend")

    fun requestFromCache(callback: ((List<HomeTabRecommendManager.Recommend>) -> Unit)?) {
        // If queryAll returns null, the task substitutes an empty list, so a non-null callback
        // always receives a list.
        doAsync(
            task = {
                dao.queryAll() ?: arrayListOf()
            },
            callback = {
                callback?.invoke(it)
            }
        )
    }

    // 从网络请求推荐数据
    fun requestDataFromNet(
            cursor: Int = 0,
            count: Int = 100,
            callback: ((List<Recommend>) -> Unit)? = null,
            onFailed: ((Int, msg: String?, data: Any?) -> Unit)? = null) {
        TLog.d("HomeTabRecommendManager", "requestDataFromNet: start: $cursor , num: $count")
        // The cursor and count are sent as start and num. With the defaults, the request is
        // start=0, num=100.
        BaseRequester.sendRequest("/book/getPromoteList",
                ParamsBuilder.buildParams {
                    this["start"] = cursor
                    this["num"] = count
                },
                processResponse = { _, _, rsp ->
                    try {
                        // A body that is not a JSONObject, or that lacks InfoList, gives an empty
                        // list. For example, an InfoList holding three objects yields three
                        // Recommends.
                        val infoList = (rsp as? JSONObject)?.optJSONArray("InfoList")?.mapJsonObjects { Recommend.parse(it) } as? MutableList<Recommend>
                                ?: arrayListOf()
                        // The fetched list is written through replaceAll. A request with cursor
                        // 100 therefore leaves the cache holding that page rather than adding to
                        // the first one.
                        saveRecommends(infoList)
                        infoList
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        val infoList = arrayListOf<Recommend>()
                        // The empty list is still saved after a parse exception, so a malformed
                        // response also overwrites the cache.
                        saveRecommends(infoList)
                        infoList
                    }
                },
                success = {
                    callback?.invoke(it!!)
                },
                fail = { code, msg, any ->
                    onFailed?.invoke(code, msg, any)
                })
    }

    // 缓存推荐数据
    private fun saveRecommends(recommends: List<Recommend>) {
        dao.replaceAll(recommends)
    }

    companion object

    // 推荐数据
    @Table(version = 2)
    class Recommend {

        @PrimaryKey(strategy = 3)
        var id = 0

        @Column
        var type = 0

        @Column
        var bookInfo = BookInfo()

        @Column
        var recommendInfo = RecommendInfo()

        companion object {

            // These are the expected values of type. parse copies the server's number as-is and
            // does not check it against them.
            const val TYPE_BOOK = 1         // 图书
            const val TYPE_ARTICLE = 2      // 文章
            const val TYPE_ACTIVITY = 3     // 活动

            // A null json returns a default Recommend: type 0, an empty BookInfo and an empty
            // RecommendInfo.
            fun parse(json: JSONObject?): Recommend {
                val recommend = Recommend()
                json?.let {
                    recommend.type = it.optInt("type")
                    recommend.bookInfo = BookInfo.parse(it.optJSONObject("bookInfo"))
                    // The server key otherInfo fills recommendInfo.
                    recommend.recommendInfo = RecommendInfo.parse(it.optJSONObject("otherInfo"))
                }
                return recommend
            }
        }

    }

    // 推荐信息实例
    class RecommendInfo : Serializable {

        var title: String? = null
        var bgType = 0      // 背景类型
        var bgImageUrl: String? = null
        var bgVideoUrl: String? = null
        var subTitle: String? = null
        var tag = arrayListOf<String>()
        var type = 0        // 按钮动作类型
        var url: String? = null
        var params: String? = null

        companion object {
            fun parse(json: JSONObject?): RecommendInfo {
                val recommendInfo = RecommendInfo()
                json?.let {
                    // JSONObject.optString returns "" for a missing key. These strings therefore
                    // stay null only when json itself is null or the enclosing object is absent.
                    recommendInfo.title = it.optString("title")
                    recommendInfo.subTitle = it.optString("subTitle")
                    // Each tag element is read with optString(i). If the tag array is missing, tag
                    // becomes an empty list.
                    recommendInfo.tag = it.optJSONArray("tag")?.mapIndexed { arr, i -> arr.optString(i) } as ArrayList<String>?
                            ?: arrayListOf()
                    // 背景信息
                    it.optJSONObject("bgPic")?.let {
                        // The background fields change only when bgPic is present. Otherwise
                        // bgType stays 0 and both URLs stay null.
                        recommendInfo.bgType = it.optInt("type")
                        recommendInfo.bgImageUrl = it.optString("picUrl")
                        recommendInfo.bgVideoUrl = it.optString("videoUrl")
                    }
                    // 按钮数据处理
                    it.optJSONObject("btn")?.let {
                        recommendInfo.url = it.optString("uri")
                        recommendInfo.type = it.optInt("type")
                        // The button's param object is kept as raw JSON text, and it stays null
                        // when param is absent.
                        recommendInfo.params = it.optJSONObject("param")?.toString()
                    }
                }
                return recommendInfo
            }
        }

    }
}
