/*
 * A process-wide store for the home page's channel list and per-channel items, kept in memory, in
 * database tables and in per-user preferences. The first access runs init, which loads the cached
 * channels into memory. requestHomeData sends the md5 stored for a channel. When the reply is
 * modified and carries channel info, it replaces the channel list in memory and in the table,
 * stores the new md5 and current channel, and swaps that channel's cached items. In every case the
 * parsed items are then handed to the caller. The current channel id is memoised per user in front
 * of preferences.
 */
package com.tencent.story.newhome

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.tencent.bible.db.core.DbManager
import com.tencent.bible.db.core.WhereCondition
import com.tencent.bible.utils.PreferenceUtils
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.database.EntityDao
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.utils.mapJsonObjects
import com.tencent.wegame.common.context.AppContextHolder
import org.json.JSONObject

@SuppressLint("StaticFieldLeak")
object HomeDataManager {

    private val appContext: Context = AppContextHolder.getApplicationContext().getApplicationContext()
    /**
     * In the test environment the table names carry the host type, so host type 2 gives
     * "HomeItem2" and "HomeChannel2"; each host keeps separate caches.
     */
    private val homeItemCache: EntityDao<HomeItem> = EntityDao(appContext, HomeItem::class.java, "HomeItem" + hostType)
    private val channelCache: EntityDao<Channel> = EntityDao(appContext, Channel::class.java, "HomeChannel" + hostType)

    val channels: MutableList<Channel> = ArrayList()
    /**
     * Keyed by user id, so switching accounts never reuses another user's current channel.
     */
    private val currentChannelIds: HashMap<Long, Int> = HashMap()

    private val hostType: String?
        get() = if (HostConfig.isTestEnv) {
            GlobalPrefs.getInstance().getInt("KEY_HOST_TYPE").toString()
        } else null

    /**
     * This runs on the first access to the object and reads every cached channel from the database
     * on the calling thread.
     */
    init {
        val startTime = System.currentTimeMillis()
        reloadChannels()
        Log.d("HomeDataManager", "initTime:" + (System.currentTimeMillis() - startTime))
    }

    private val myUserId: Long
        get() = AccountMgr.getInstance().getMyselfUserId()

    private fun reloadChannels() {
        channels.clear()
        channels.addAll(loadChannelCache())
    }

    private fun loadChannelCache(): List<Channel> {
        return channelCache.queryAll()
    }

    fun getItemsByChannel(channelId: Int): List<HomeItem> {
        return homeItemCache.queryWith(DbManager.getInstance().where(WhereCondition.create("channelId", "=", channelId)))
    }

    /**
     * Memory is checked first, then preferences with -1 as the default. The -1 is also memoised,
     * and requestHomeData treats it as "let the server choose".
     */
    fun getCurrentChannelId(): Int {
        val userId = myUserId
        var channelId: Int? = currentChannelIds[userId]
        if (channelId == null) {
            val sp = PreferenceUtils.getPreferences(appContext, userId)
            channelId = sp.getInt("homeCurrentChannelId", -1)
            currentChannelIds[userId] = channelId
        }
        return channelId
    }

    /**
     * Memory is updated at once, while apply() writes the preference in the background.
     */
    fun setCurrentChannelId(currentChannelId: Int) {
        val userId = myUserId
        currentChannelIds[userId] = currentChannelId
        val sp = PreferenceUtils.getPreferences(appContext, userId)
        sp.edit().putInt("homeCurrentChannelId", currentChannelId).apply()
    }

    fun findChannelById(channelId: Int): Channel? {
        // findLast means that when ids repeat, the later channel in the list wins.
        return channels?.findLast { it.id == channelId }
    }

    /**
     * Wraps around the list. For ids [5,7,9], id 9 gives index 3, which equals the size, so the
     * result is channel 5. An unknown id leaves tIndex at -1, which becomes 0, so the first
     * channel is returned. With fewer than two channels the result is null.
     */
    fun getNextChannel(channelId: Int): Channel? {
        if (channels.size < 2) return null
        var index = 0
        var tIndex = -1
        for (channel in channels) {
            if (channel.id == channelId) {
                tIndex = index
                break
            }
            index++
        }
        tIndex++
        tIndex = if (tIndex == channels.size) 0 else tIndex
        return channels[tIndex]
    }

    fun switchHomeChannel(channelId: Int) {
        // Fire-and-forget: both callbacks are empty, so neither the result nor a failure reaches
        // anyone.
        BaseRequester.sendRequest<Any?>("/book/switchHomeChannel", buildParams {
            put("channelId", channelId)
        }, success = { }, fail = { code, errmsg, extra -> })
    }

    fun requestHomeData(
        channelId: Int,
        success: (isModify: Boolean, items: ArrayList<HomeItem>?) -> Unit,
        failed: (errorCode: Int, errorMessage: String, extra: Any?) -> Unit
    ) {
        // null when nothing is stored for this channel; it is then sent as an empty string.
        val md5 = getMd5(channelId)
        Log.d("HomeDataManager", "requestHomeData channelId:$channelId, md5:$md5")
        BaseRequester.sendRequest(
            "/book/getHomeInfo",
            buildParams {
                // -1 omits channelId, so the server picks the channel.
                if(channelId != -1)
                    put("channelId", channelId)
                put("md5", md5 ?: "")
            },
            { _, _, jsonData ->
                val homeInfo = HomeInfo()
                val json = jsonData as? JSONObject
                var channelIdReal = channelId
                json?.also {
                    json.optJSONObject("channelInfo")?.also { channelInfo ->
                        // 默认取后台返回
                        homeInfo.currentChannelId = channelInfo.optInt("currentChannelId")
                        // When the server picked the channel, the items are parsed and cached
                        // under its currentChannelId. optInt yields 0 if that field is missing.
                        channelIdReal = if (channelIdReal == -1) homeInfo.currentChannelId else channelIdReal
                        homeInfo.channels = channelInfo.optJSONArray("list")?.mapJsonObjects { Channel.fromJson(it) } as ArrayList<Channel>?
                    }

                    homeInfo.items = json.optJSONArray("modList")?.mapJsonObjects { HomeItem.parse(it, channelIdReal) } as ArrayList<HomeItem>?
                    homeInfo.md5 = json.optString("md5")
                    // A missing isModify counts as modified.
                    homeInfo.isModify = json.optInt("isModify", 1) == 1
                }
                Log.i("HomeDataManager", "requestHomeInfo Success channelId:$channelId isModify:${homeInfo.isModify}, MD5:${homeInfo.md5}")
                // Memory, database and preferences are only rewritten when the server reports a
                // change and sends a channel info block. Otherwise the parsed items go straight to the caller.
                if (homeInfo.isModify && json?.optJSONObject("channelInfo") != null) {
                    // The list is cleared even when channelInfo has no "list"; in that case the
                    // channels stay empty.
                    channels.clear()
                    homeInfo.channels?.let {
                        this@HomeDataManager.channels.addAll(homeInfo.channels!!)
                    }
                    channelCache.replaceAll(homeInfo.channels)
                    // The md5 is stored under the resolved id, so a later request for the
                    // server-chosen channel reuses it.
                    saveMd5(channelIdReal, homeInfo.md5)
                    setCurrentChannelId(homeInfo.currentChannelId)
                    // Old rows for the channel are removed before the new ones are inserted, so
                    // the table holds only the latest set.
                    homeItemCache.deleteWhere(WhereCondition.create("channelId", "=", channelIdReal))
                    homeItemCache.insertAll(homeInfo.items)
                }
                // The parsed HomeInfo is the value handed to the next callback.
                homeInfo
            },
            { result ->
                if (result != null) {
                    // The success callback runs only for a non-null result; otherwise the caller
                    // hears nothing.
                    success(result.isModify, result.items)
                }
            },
            { code, errmsg, extra -> failed(code, errmsg, extra) })
    }

    @SuppressLint("ApplySharedPref")
    private fun saveMd5(channelId: Int, md5: String?) {
        val preferences = PreferenceUtils.getPreferences(appContext, myUserId)
        // commit() writes synchronously, so the md5 is persisted before the callback chain
        // continues.
        preferences.edit().putString("homeItemMd5$channelId", md5).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun clearMd5(channelId: Int){
        val preferences = PreferenceUtils.getPreferences(appContext, myUserId)
        preferences.edit().remove("homeItemMd5$channelId").commit()
    }

    private fun getMd5(channelId: Int): String? {
        val preferences = PreferenceUtils.getPreferences(appContext, myUserId)
        return preferences.getString("homeItemMd5$channelId", null)
    }

    /**
     * Holds one parsed getHomeInfo response. isModify starts true, so a non-object reply still
     * counts as modified.
     */
    private class HomeInfo {
        var channels: ArrayList<Channel>? = null
        var currentChannelId: Int = 0
        var items: ArrayList<HomeItem>? = null
        var md5: String? = null
        var isModify: Boolean = true
    }
}
