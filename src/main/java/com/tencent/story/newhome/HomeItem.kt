/*
 * Models one module of a home feed page: HomeItem.parse takes one module's JSON object and turns
 * it into a database row. The parser reads the module's modType and fills only the content field
 * that matches it. Each entry of modDataList goes to the parse method of one nested data class.
 * Each parse method starts from an instance with default values and copies fields over from JSON
 * keys, and the keys often differ from the property names. A button sub-object supplies the jump
 * fields wherever one exists. Every model is Serializable, and the nested lists and objects are
 * stored as HomeItem columns.
 */
package com.tencent.story.newhome

import android.graphics.Color
import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.common.util.TimeFormatter
import com.tencent.gamehelper.database.OrderedEntity
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import java.util.Date
import org.json.JSONObject

/**
 * Each instance holds one module of one channel's home feed. The constructor parameters only seed
 * the var properties below, and those annotated properties are the persisted fields.
 */
@Table(version = 6)
class HomeItem(
        id: Int = 0,
        chanelId: Int = 0,
        type: Int = 0,
        title: String? = null,
        topHeadAdList: ArrayList<HomeHeadAd>? = null,
        playerSayList: ArrayList<PlayerSay>? = null,
        themeActivies: ArrayList<ThemeActivity>? = null,
        updateEvents: ArrayList<UpdateEvent>? = null,
        recommendBooks: ArrayList<BookInfo>? = null,
        factorySet: FactorySet? = null,
        longImageAd: LongImageAd? = null) : OrderedEntity(), Serializable {
    /**
     * parse never assigns id, so a freshly parsed item keeps 0 here.
     */
    @PrimaryKey(name = "id", strategy = 3)
    var id: Int = id
    /**
     * Stored under the column name "channelId", the same string as COL_CHANNEL_ID. parse fills it
     * from its caller's argument, not from the JSON, even when the JSON is null.
     */
    @Column(name = "channelId")
    var chanelId: Int = chanelId
    /**
     * After parse, this holds the raw modType, and it decides which one of the content fields
     * below is filled.
     */
    @Column
    var type: Int = type
    @Column
    var title: String? = title
    /**
     * This and the following content fields stay null unless type selects them in parse. A parsed
     * item therefore carries at most one non-null content field.
     */
    @Column
    var topHeadAdList: ArrayList<HomeHeadAd>? = topHeadAdList
    @Column
    var playerSayList: ArrayList<PlayerSay>? = playerSayList
    @Column
    var themeActivies: ArrayList<ThemeActivity>? = themeActivies
    @Column
    var updateEvents: ArrayList<UpdateEvent>? = updateEvents
    @Column
    var recommendBooks: ArrayList<BookInfo>? = recommendBooks
    @Column
    var factorySet: FactorySet? = factorySet
    @Column
    var longImageAd: LongImageAd? = longImageAd

    /**
     * A book paired with one user's comment on it, from a player-say module.
     */
    data class PlayerSay(
            var bookId: Long = 0,
            var bookName: String? = null,
            var bookCover: String? = null,
            var commentTag: String? = null,
            var userIcon: String? = null,
            var userId: Long = 0,
            var userName: String? = null,
            var commentContent: String? = null) : Serializable {
        companion object {
            fun parse(json: JSONObject?): PlayerSay {
                val res = PlayerSay()
                // A null input returns an instance with all defaults: 0 ids and null strings.
                if (json == null) return res
                res.bookId = json.optLong("bookId")
                res.bookName = json.optString("bookName")
                res.bookCover = json.optString("coverPic")
                res.commentTag = json.optString("scoreTag")
                // The user and comment fields come from a nested object. If commentInfo is absent,
                // userId stays 0 and the other user fields stay null, while the book fields are
                // still set.
                val commentInfo =
                    json.optJSONObject("commentInfo")
                if (commentInfo != null) {
                    res.userIcon = commentInfo.optString("avatar")
                    res.userName = commentInfo.optString("nickname")
                    res.userId = commentInfo.optLong("userId")
                    res.commentContent = commentInfo.optString("message")
                }
                return res
            }
        }
    }

    /**
     * One banner entry of the top ad module. bookColor defaults to light gray so that an item
     * built without parsing still has a drawable colour.
     */
    data class HomeHeadAd(
            var bookId: Long = 0,
            var bookOrientation: Int = 0,
            var bookColor: Int = Color.LTGRAY,
            var bookName: String? = null,
            var bookState: String? = null,
            var bookTags: String? = null,
            var bookRating: String? = null,
            var rattingUnit: String? = null,
            var friendReadState: String? = null,
            var role1: String? = null,
            var role2: String? = null,
            var bg: String? = null,
            var isCanRead: Boolean = false) : Serializable {
        companion object {
            /**
             * Unlike its sibling parsers, this one takes a non-null JSONObject, so it has no
             * null-input early return.
             */
            fun parse(json: JSONObject): HomeHeadAd {
                val res = HomeHeadAd()
                res.bookId = json.optLong("bookId")
                res.bookName = json.optString("bookName")
                res.bookOrientation = json.optInt("contentShowType")
                // Color.parseColor accepts forms such as "#336699" or "#80336699". It throws on
                // any other text, including a missing bgColor, and the catch turns that into light
                // gray instead of failing the whole parse.
                try {
                    res.bookColor = Color.parseColor(json.optString("bgColor"))
                } catch (e: Exception) {
                    res.bookColor = Color.LTGRAY
                }
                res.bookState = json.optString("corner")
                res.bookTags = json.optString("tags")
                res.bookRating = json.optString("scoreText")
                res.rattingUnit = json.optString("scoreUnit")
                res.friendReadState = json.optString("desc")
                res.role1 = json.optString("pic1")
                res.role2 = json.optString("pic2")
                res.bg = json.optString("pic3")
                res.isCanRead = json.optInt("isCanRead") == 1//1能 ，其它不能
                return res
            }
        }
    }

    /**
     * One book update notice. The raw date and time text is kept alongside a derived dataState.
     */
    data class UpdateEvent(
            var bookId: Long = 0,
            var bookName: String? = null,
            var desc: String? = null,
            var bookCover: String? = null,
            var subscriptionCount: String? = null,
            var updateDateText: String? = null,
            var updateTimeText: String? = null,
            var updateTimestamp: Long = 0,
            var isShowTime: Boolean = true,
            var dataState: Int = 0) : Serializable {
        companion object {
            fun parse(json: JSONObject?): UpdateEvent {
                val res = UpdateEvent()
                if (null == json) return res
                res.bookId = json.optLong("bookId")
                res.bookName = json.optString("bookName")
                res.desc = json.optString("desc")
                res.bookCover = json.optString("coverPic")
                res.subscriptionCount = json.optString("favorText")
                res.updateDateText = json.optString("dateText")
                res.updateTimeText = json.optString("timeText")
                // updateTime is treated as seconds and scaled to milliseconds for Date and
                // TimeFormatter. For example, 1700000000 becomes 1700000000000.
                res.updateTimestamp = 1000 * json.optLong("updateTime")
                res.isShowTime = json.optInt("isShowDate") == 1
                // dataState is 1 for a timestamp on today's date, 0 for one at or before now on an
                // earlier day, and 2 for anything else, meaning a future day. The isToday check
                // must come first, because a time earlier today is also in the past and would
                // otherwise get 0. A missing updateTime gives 0 ms, which falls into the past
                // case.
                res.dataState = when {
                    TimeFormatter.isToday(res.updateTimestamp) -> 1
                    isPastTimestamp(res.updateTimestamp) -> 0
                    else -> 2
                }
                return res
            }

            /**
             * The comparison uses "not after now", so a timestamp exactly equal to the current
             * millisecond counts as past.
             */
            private fun isPastTimestamp(timeLong: Long): Boolean {
                return !Date(timeLong).after(Date())
            }
        }
    }

    /**
     * A showcase with a background, texts, a nested list of books and a jump button.
     */
    data class FactorySet(
            var bgUrl: String? = null,
            var title: String? = null,
            var subTitle: String? = null,
            var desc: String? = null,
            var books: ArrayList<BookInfo>? = null,
            var jumpType: Int = 0,
            var jumpUri: String? = null,
            var params: String? = null) : Serializable {
        companion object {
            fun parse(json: JSONObject?): FactorySet {
                val res = FactorySet()
                if (null == json) return res
                res.bgUrl = json.optString("bgPic")
                res.title = json.optString("title")
                res.subTitle = json.optString("subTitle")
                res.desc = json.optString("desc")

                // Each bookList entry goes through BookInfo.parse, so colour fallbacks apply per
                // book. If bookList is missing, books stays null rather than becoming an empty
                // list.
                res.books = json.optJSONArray("bookList")?.mapJsonObjects { BookInfo.parse(it) } as ArrayList<BookInfo>?
                val button = json.optJSONObject("button")
                if (button != null) {
                    res.jumpType = button.optInt("type")
                    res.jumpUri = button.optString("uri")
                    res.params = button.optString("param")
                }
                return res
            }
        }
    }

    /**
     * A book card, used both in the recommend-books module and inside FactorySet.books.
     */
    data class BookInfo(
            var bookId: Long = 0,
            var bookName: String? = null,
            var bookTheme: String? = null,
            var bookCover: String? = null,
            var recommendReason: String? = null,
            var bookColor: Int = 0) : Serializable {
        companion object {
            fun parse(json: JSONObject?): HomeItem.BookInfo {
                val res =
                    HomeItem.BookInfo()
                if (null == json) return res
                res.bookId = json.optLong("bookId")
                res.bookName = json.optString("bookName")
                res.bookCover = json.optString("coverPic")
                res.bookTheme = json.optString("tags")
                res.recommendReason = json.optString("recoText")
                // An unparsable or missing bgColor falls back to the fixed colour #FFB045, not
                // light gray as in HomeHeadAd. The constructor default of 0 survives only when the
                // input JSON is null.
                try {
                    res.bookColor = Color.parseColor(json.optString("bgColor"))
                } catch (e: Exception) {
                    res.bookColor = Color.parseColor("#FFB045")
                }
                return res
            }
        }
    }

    /**
     * A themed activity card: title texts, a background picture and a jump button.
     */
    data class ThemeActivity(
            var title: String? = null,
            var subTitle: String? = null,
            var bgUrl: String? = null,
            var jumpType: Int = 0,
            var jumpUri: String? = null,
            var params: String? = null) : Serializable {
        companion object {
            fun parse(json: JSONObject?): HomeItem.ThemeActivity {
                val res =
                    HomeItem.ThemeActivity()
                if (null == json) return res
                res.title = json.optString("title")
                res.subTitle = json.optString("subTitle")
                res.bgUrl = json.optString("bgPic")
                val button = json.optJSONObject("button")
                if (button != null) {
                    res.jumpType = button.optInt("type")
                    res.jumpUri = button.optString("uri")
                    res.params = button.optString("param")
                }
                return res
            }
        }
    }

    /**
     * A single wide image ad. Its pictures use the same pic1, pic2 and pic3 keys that HomeHeadAd
     * maps to role1, role2 and bg.
     */
    data class LongImageAd(
            var title: String? = null,
            var subTitle: String? = null,
            var picRole: String? = null,
            var picDecor: String? = null,
            var picBg: String? = null,
            var jumpType: Int = 0,
            var jumpUri: String? = null,
            var params: String? = null) : Serializable {
        companion object {
            fun parse(json: JSONObject?): HomeItem.LongImageAd {
                val res =
                    HomeItem.LongImageAd()
                if (null == json) return res
                res.title = json.optString("title")
                res.subTitle = json.optString("subTitle")
                res.picRole = json.optString("pic1")
                res.picDecor = json.optString("pic2")
                res.picBg = json.optString("pic3")
                val button = json.optJSONObject("button")
                if (button != null) {
                    res.jumpType = button.optInt("type")
                    res.jumpUri = button.optString("uri")
                    res.params = button.optString("param")
                }
                return res
            }
        }
    }

    /**
     * These module type codes are compared against the JSON modType in parse. Any other code
     * leaves the item without content.
     */
    companion object {
        const val MODULE_TYPE_TOP_AD = 1
        const val MODULE_TYPE_RECOMMEND_BOOK = 2
        const val MODULE_TYPE_LONG_IMG_AD = 3
        const val MODULE_TYPE_PLAYER_SAY = 4
        const val MODULE_TYPE_FACTORY_SET = 5
        const val MODULE_TYPE_THEME_ACTIVITY = 6
        const val MODULE_TYPE_UPDATE_EVENTS = 7

        /**
         * The same string as the column name on chanelId, so it can be used when building queries
         * by channel.
         */
        const val COL_CHANNEL_ID = "channelId"

        /**
         * Builds one module row for a channel. channelId is set before the null check, so a null
         * input still yields an item tagged with that channel, with type 0, a null title and no
         * content.
         */
        fun parse(json: JSONObject?, channelId: Int): HomeItem {
            val result = HomeItem()
            result.chanelId = channelId
            if (json == null) return result
            result.type = json.optInt("modType")
            result.title = json.optString("modName")
            // modDataList is read once for every module type, and the shape of its entries depends
            // on type. If the array is missing, every branch leaves its field null.
            val jsonArray = json.optJSONArray("modDataList")
            // For a type outside the known codes, no branch runs, but type and title are still
            // kept.
            when (result.type) {
                MODULE_TYPE_TOP_AD -> {
                    result.topHeadAdList =
                        jsonArray?.mapJsonObjects { HomeHeadAd.parse(it) } as ArrayList<HomeHeadAd>?
                }
                MODULE_TYPE_RECOMMEND_BOOK -> {
                    result.recommendBooks =
                        jsonArray?.mapJsonObjects { BookInfo.parse(it) } as ArrayList<BookInfo>?
                }
                // The lambda visits every index but assigns only at index 0. An empty array
                // therefore leaves longImageAd null, and entries after the first are ignored.
                MODULE_TYPE_LONG_IMG_AD -> {
                    // only the first entry carries the module's data
                    jsonArray?.mapIndexed { arr, index ->
                        if (index == 0) result.longImageAd =
                            LongImageAd.parse(arr.optJSONObject(index))
                    }
                }
                MODULE_TYPE_PLAYER_SAY -> {
                    result.playerSayList =
                        jsonArray?.mapJsonObjects { PlayerSay.parse(it) } as ArrayList<PlayerSay>?
                }
                MODULE_TYPE_FACTORY_SET -> {
                    // This branch has the same first-entry-only rule as the long image ad: only
                    // index 0 becomes factorySet, and an empty array leaves it null.
                    jsonArray?.mapIndexed { arr, index ->
                        if (index == 0) result.factorySet = FactorySet.parse(arr.optJSONObject(index))
                    }
                }
                MODULE_TYPE_THEME_ACTIVITY -> {
                    result.themeActivies =
                        jsonArray?.mapJsonObjects { ThemeActivity.parse(it) } as ArrayList<ThemeActivity>?
                }
                // Each update event gets its dataState computed at parse time against the current
                // clock, so an item stored on one day keeps the state it had when it was parsed.
                MODULE_TYPE_UPDATE_EVENTS -> {
                    result.updateEvents =
                        jsonArray?.mapJsonObjects { UpdateEvent.parse(it) } as ArrayList<UpdateEvent>?
                }
            }
            return result
        }
    }
}
