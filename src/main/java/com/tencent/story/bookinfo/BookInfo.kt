/*
 * Holds one book's display, sale, rating and update details as a database-mapped, serializable
 * entity, and builds it from a JSON object. The companion parse function starts from a BookInfo
 * carrying the defaults declared below, then overwrites fields from top-level keys and from nested
 * objects such as updateInfo, saleInfo, ratingDetail and promotionInfo. When a JSON object is
 * given, plain top-level keys are written even if missing, so org.json fallbacks such as empty
 * strings and 0 replace the declared defaults. Absent nested objects leave their related fields at
 * the declared defaults.
 */
package com.tencent.story.bookinfo

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import com.tencent.story.detail.BookMediaUrlInfo
import com.tencent.story.utils.mapIndexed
import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import org.json.JSONObject

@Table(version = 0x25)
class BookInfo: OrderedEntity(), Serializable {
    @Column
    var assocTopic: Long = 0

    @Column
    var assocTopicName: String = ""

    @Column
    var authorName: String? = null

    @Column
    var authorId: String? = null

    /**
     * The primary key; parse reads it through the BOOK_ID_S constant, so the key name appears in
     * one place.
     */
    @PrimaryKey(name = "bookId", type = 1)
    var bookId: Long = 0

    @Column
    var bookName: String? = null

    @Column
    var bookShowName: String? = null

    @Column
    var coverHorizontal: String? = null

    @Column
    var coverVertical: String? = null

    @Column
    var editSay: String? = null

    @Column
    var iInfoId: Int = 0

    /**
     * Stored as a Boolean, while the JSON sends an integer; parse treats only the value 1 as true.
     */
    @Column
    var haveUpdate = false

    @Column
    var intro: String? = null

    @Column
    var readNum: Int = 0

    @Column
    var monNum: Int = 0

    /**
     * Declared as an empty string, and parse also gives an empty string when onlineReadUrl is
     * missing, because optString falls back to "" for an absent key.
     */
    @Column
    var onlineReadUrl: String? = ""

    @Column
    var sharePlatform = 1

    /**
     * The default of 1 survives only when parse gets null JSON; with any JSON object a missing
     * status key becomes 0.
     */
    @Column
    var status: Int = 1

    @Column
    var tags: ArrayList<String>? = null

    @Column
    var updateContent: String? = null

    @Column
    var updateTime: String = ""

    @Column
    var updateTimeTs: Long = 0

    @Column
    var updateRecordId: Int = 0

    @Column
    var updateCreateTs: Int = 0

    @Column
    var updateTitle: String? = null

    @Column
    var hasMoreUpdates = false

    /**
     * Starts as an empty list because parse appends each url entry to it rather than assigning a
     * new list.
     */
    @Column
    var urlList: ArrayList<BookMediaUrlInfo>? = ArrayList()

    /**
     * Keeps BOOK_BG_TYPE_IMAGE unless the JSON has a bookBgUrl object, whose type then replaces
     * it, becoming 0 when type is missing.
     */
    @Column
    var bookBgType: Int = BOOK_BG_TYPE_IMAGE

    @Column
    var bookBgImageUrl: String? = null

    @Column
    var bookBgVideoUrl: String? = null

    /**
     * The default of 2 applies only to null JSON; parse reads these three from urlShowType,
     * contentShowType and favorStatus with a fallback of 0.
     */
    @Column
    var showType: Int = 2

    @Column
    var contentShowType: Int = 2

    @Column
    var favorStatus: Int = 2

    @Column
    var shareContent: String? = null

    @Column
    var shareTitle: String? = null

    @Column
    var shareImgUrl: String? = null

    @Column
    var shareUrl: String? = null

    @Column
    var isOnSale: Boolean = false

    @Column
    var saleId: String? = null

    @Column
    var origPrice = 0

    @Column
    var currPrice = 0

    /**
     * An integer flag copied straight from saleInfo, not turned into a Boolean.
     */
    @Column
    var isBought = 0

    /**
     * Stays 1 unless saleInfo contains a discount object, where it is replaced by isExpired.
     */
    @Column
    var discountTimeExpiredFlag = 1

    @Column
    var discountName: String? = null

    @Column
    var discountType: Int = 0

    @Column
    var discountStartTime = 0L

    @Column
    var discountEndTime = 0L

    @Column
    var afterDisPrice = 0

    @Column
    var weight = 0

    @Column
    var bookSn = 0

    @Column
    var isCanComment = false

    @Column
    var cpSay = ""

    @Column
    var readProgress = ""

    @Column
    var saySwitch = 2

    @Column
    var avgStarNum = 0f

    @Column
    var avgRatingScore = 0f

    /**
     * Holds (starNum, percent) pairs from ratingDetail; it stays null when that array is absent,
     * unlike tags, roleInfoList and authorInfoList, which fall back to empty lists.
     */
    @Column
    var distribute: ArrayList<Pair<Int, Float>>? = null

    @Column
    var totalRatingNumText = ""

    @Column
    var fullScoreText = ""

    /**
     * Declared true, but parse sets it true only when ratingInfoShowSwich equals 1, so a missing
     * key gives false.
     */
    @Column
    var ratingInfoShowSwitch = true

    @Column
    var activityInfo: ActivityInfo? = null

    @Column
    var roleInfoList: ArrayList<BookRoleInfo>? = null

    @Column
    var authorInfoList: ArrayList<AuthorInfo>? = null

    /**
     * Holds one of the BOOK_STATUS_* constants from the companion, derived from launchStatus in
     * parse.
     */
    @Column
    var bookStatus: Int = 0

    @Column
    var circleId: Long = 0

    @Column
    var pkgSize = 0L

    var packageSize = 0L

    @Column
    var isOrder = false

    /**
     * parse reads this with a fallback of 1, so a missing key leaves it true.
     */
    @Column
    var isDisplayCommentAndInfoBar = true

    @Column
    var newestUpdateTxt: String? = null

    @Column
    var nextUpdateTxt: String? = null

    // 封面背景色
    @Column
    var bgColor: String = "#40ACFF"

    // 背景图
    @Column
    var bgPic: String = ""

    // 装饰图
    @Column
    var decorPic: String = ""

    // 角色图
    @Column
    var rolePic: String = ""


    /**
     * jumpStr has no default value, so every caller must pass it; parse passes the button object's
     * JSON text, or null when there is no button.
     */
    data class BookRoleInfo(
        var roleName: String? = "",
        var roleIcon: String? = "",
        var roleVoiceUrl: String? = "", // 角色声音
        var roleDesc: String? = "",
        var title: String? = "",
        var roleRank: String? = "", // 排名
        var roleLikeNum: String? = "0", // 点赞数
        var isLiked : Boolean? = false, //是否已点赞
        var canOperate : String? = "",
        var jumpStr: String?
    ): Serializable

    /**
     * isFollowed has no default value and must always be passed; parse derives it from isFollow
     * being 1.
     */
    data class AuthorInfo(
        var authorName: String? = "",
        var authorIcon: String? = "",
        var authorDesc: String? = "",
        var authorWork: String? = "",
        var praiseCount: Int? = 0,
        var jumpInfo: String? = "",
        var isPraised: Boolean? = false,
        var authorId : String? = "",
        //是否是关注
        var isFollowed: Boolean
    ): Serializable

    /**
     * Built by parse from promotionInfo; when that object has no button, only tips is set and
     * jumpType stays 0.
     */
    data class ActivityInfo(
        var tips: String? = null,
        var jumpType: Int = 0,
        var uri: String? = null,
        var param: String? = null
    ): Serializable

    /**
     * Holds the JSON key for bookId, the background type values, the book status values and the
     * parse factory.
     */
    companion object {
        const val BOOK_ID_S = "bookId"
        const val BOOK_BG_TYPE_IMAGE = 1
        const val BOOK_BG_TYPE_VIDEO = 2

        const val BOOK_STATUS_NORMAL = 0 // 正常
        const val BOOK_STATUS_ORDER = 1 // 预约
        const val BOOK_STATUS_WILL_PUTAWAY = 2 // 即将下架

        /**
         * Never returns null: a null argument yields a BookInfo with only the declared defaults.
         */
        fun parse(bookInfoJson: JSONObject?): BookInfo {
            return BookInfo().apply {
                // Every assignment below sits inside this block, so none of them runs for null
                // input.
                bookInfoJson?.let { bi ->
                    val assocTopicList = bi.optJSONArray("assocTopic")?.mapIndexed { arr, idx ->
                        arr.optLong(idx)
                    } ?: mutableListOf()
                    // Only the first topic id is kept; an array [12, 34] gives 12, and a missing
                    // or empty array gives 0.
                    assocTopic = if (assocTopicList.isNotEmpty()) assocTopicList[0] else 0
                    assocTopicName = bi.optString("assocTopicName")
                    authorName = bi.optString("authorName")
                    authorId = bi.optString("authorId")
                    bookId = bi.optLong(BOOK_ID_S)
                    bookName = bi.optString("bookName")
                    bookShowName = bi.optString("bookShowName")
                    coverHorizontal = bi.optString("coverHorizontal")
                    coverVertical = bi.optString("coverVertical")
                    editSay = bi.optString("editSay")
                    iInfoId = bi.optInt("iInfoId")
                    // Only 1 counts as true; 0, 2 or a missing key all give false.
                    haveUpdate = bi.optInt("haveUpdate") == 1
                    intro = bi.optString("intro")
                    readNum = bi.optInt("readNum")
                    monNum = bi.optInt("monNum")
                    onlineReadUrl = bi.optString("onlineReadUrl")
                    status = bi.optInt("status")
                    // A missing tags array gives an empty list rather than null.
                    tags = bi.optJSONArray("tags")?.mapIndexed { arr, idx ->
                        arr.optString(idx)
                    } as ArrayList<String>? ?: ArrayList()
                    // These update fields change only when updateInfo is present; otherwise
                    // updateTime keeps "" and the numbers keep 0.
                    bi.optJSONObject("updateInfo")?.apply {
                        updateTime = optString("updateTime")
                        updateTimeTs = optLong("updateTimeTs")
                        updateContent = optString("content")
                        updateRecordId = optInt("recordId")
                        updateCreateTs = optInt("createTs")
                        updateTitle = optString("title")
                        hasMoreUpdates = optInt("hasMoreUpdateInfo") == 1
                    }
                    // Adds to the current urlList, so entries pile up after any already in the
                    // list.
                    bi.optJSONArray("urlList")?.let { urls ->
                        urls.mapJsonObjects { urlInfo ->
                            urlList?.add(BookMediaUrlInfo.fromJson(urlInfo))
                        }
                    }
                    // The JSON key is urlShowType while the field is showType.
                    showType = bi.optInt("urlShowType")
                    contentShowType = bi.optInt("contentShowType")
                    favorStatus = bi.optInt("favorStatus")
                    // Prices and the purchase flag change only when saleInfo exists, and the
                    // discount fields only when it also holds a discount object.
                    bi.optJSONObject("saleInfo")?.apply {
                        saleId = optString("saleId")
                        origPrice = optInt("origPrice")
                        currPrice = optInt("currPrice")
                        isBought = optInt("isBought")
                        optJSONObject("discount")?.apply {
                            discountType = optInt("type")
                            discountName = optString("name")
                            discountStartTime = optLong("startTime")
                            discountEndTime = optLong("endTime")
                            afterDisPrice = optInt("afterDisPrice")
                            discountTimeExpiredFlag = optInt("isExpired")
                        }
                    }
                    weight = bi.optInt("weight")
                    bookSn = bi.optInt("bookSn")
                    // A present bookBgUrl object overwrites all three background fields; a missing
                    // picUrl or videoUrl becomes "".
                    bi.optJSONObject("bookBgUrl")?.let { bgJson ->
                        bookBgType = bgJson.optInt("type")
                        bookBgImageUrl = bgJson.optString("picUrl")
                        bookBgVideoUrl = bgJson.optString("videoUrl")
                    }
                    // When cbPicInfo is present but lacks bgColor, the default "#40ACFF" is
                    // replaced by "".
                    bi.optJSONObject("cbPicInfo")?.let { bgInfoJson ->
                        bgColor = bgInfoJson.optString("bgColor")
                        bgPic = bgInfoJson.optString("bgPic")
                        decorPic = bgInfoJson.optString("decorPic")
                        rolePic = bgInfoJson.optString("rolePic")
                    }
                    // Ratings read as doubles with a fallback of 0.0 and are narrowed to Float.
                    bi.optJSONObject("ratingDetail")?.let { ratingJson ->
                        avgStarNum = ratingJson.optDouble("avgStarNum", 0.0).toFloat()
                        avgRatingScore = ratingJson.optDouble("avgRatingScore", 0.0).toFloat()
                        // Each array entry becomes a pair; {"starNum":5,"percent":0.6} gives
                        // Pair(5, 0.6f).
                        distribute = ratingJson.optJSONArray("distribute")?.mapIndexed { arr, index ->
                            arr.optJSONObject(index).let {
                                Pair(it.optInt("starNum"), it.optDouble("percent").toFloat())
                            }
                        } as ArrayList<Pair<Int, Float>>?
                        totalRatingNumText = ratingJson.optString("totalRatingNumText")
                        fullScoreText = ratingJson.optString("fullScoreText")
                    }
                    cpSay = bi.optString("cpSay")
                    readProgress = bi.optString("readProgress")
                    isCanComment = bi.optInt("isCanComment") == 1
                    saySwitch = bi.optInt("saySwitch")
                    ratingInfoShowSwitch = bi.optInt("ratingInfoShowSwich") == 1
                    activityInfo = bi.optJSONObject("promotionInfo")?.let { promotionJson ->
                        val tipsStr = promotionJson.optString("tips")
                        val buttonJson = promotionJson.optJSONObject("button")
                        // The promotion tips are always copied, and the button fields are added
                        // only when a button object exists.
                        ActivityInfo().also { critters ->
                            critters.tips = tipsStr
                            buttonJson?.let { buttonInfo ->
                                critters.jumpType = buttonInfo.optInt("type")
                                critters.uri = buttonInfo.optString("uri")
                                critters.param = buttonInfo.optString("param")
                            }
                        }
                    }
                    shareUrl = bi.optString("shareUrl")
                    // Roles start with isLiked false and empty canOperate; a missing rankTxt
                    // becomes "暂未上榜" and a missing heartNum becomes "0".
                    roleInfoList = bi.optJSONArray("roleList")?.mapJsonObjects { roleInfo ->
                        BookRoleInfo(roleName = roleInfo.optString("name"),
                                     roleIcon = roleInfo.optString("icon"),
                                     roleVoiceUrl = roleInfo.optString("soundUrl"),
                                     roleDesc = roleInfo.optString("desc"),
                                     title = roleInfo.optString("title"),
                                     roleRank = roleInfo.optString("rankTxt", "暂未上榜"),
                                     roleLikeNum = roleInfo.optString("heartNum", "0"),
                                     isLiked = false,
                                     canOperate = "",
                                     jumpStr = roleInfo.optJSONObject("button")?.toString())
                    } as ArrayList<BookRoleInfo>? ?: ArrayList()
                    // Each creator entry maps to an AuthorInfo; say becomes the description and
                    // position becomes authorWork.
                    authorInfoList = bi.optJSONArray("creatorList")?.mapJsonObjects { creatorInfo ->

                        val nameStr = creatorInfo.optString("name")
                        val iconStr = creatorInfo.optString("icon")
                        val authorDes = creatorInfo.optString("say")
                        val position = creatorInfo.optString("position")
                        val praiseCount = creatorInfo.optInt("likeNum")
                        // Unlike jumpStr for roles, a missing button here gives "" rather than
                        // null.
                        val json = creatorInfo.optJSONObject("button")?.toString() ?: ""
                        val is_like = creatorInfo.optInt("isLike") == 1
                        val id = creatorInfo.optString("bkCreatorId")
                        val isFollow = creatorInfo.optInt("isFollow") == 1
                        AuthorInfo(
                            authorName = nameStr,
                            authorIcon = iconStr,
                            authorDesc = authorDes,
                            authorWork = position,
                            praiseCount = praiseCount,
                            jumpInfo = json,
                            isPraised = is_like,
                            authorId = id,
                            isFollowed = isFollow
                        )
                    } as ArrayList<AuthorInfo>? ?: ArrayList()

                    // launchStatus 转为书籍状态
                    bookStatus = when (bi.optInt("launchStatus")) {
                        // For example, launchStatus 20 gives BOOK_STATUS_WILL_PUTAWAY, while 30, 0
                        // or any unknown value falls through to BOOK_STATUS_NORMAL.
                        10 -> BOOK_STATUS_ORDER
                        20 -> BOOK_STATUS_WILL_PUTAWAY
                        30 -> BOOK_STATUS_NORMAL
                        else -> BOOK_STATUS_NORMAL
                    }
                    isOrder = bi.optInt("isReserve") == 1
                    // The fallback of 1 makes a missing isDisCmtAndInfoBar key mean the bar is
                    // shown.
                    isDisplayCommentAndInfoBar = bi.optInt("isDisCmtAndInfoBar", 1) == 1

                    // Both update texts become "" when their keys are absent, never null.
                    newestUpdateTxt = bi.optString("newestUpdateTxt")
                    nextUpdateTxt = bi.optString("nextUpdateTxt")
                    // The id is read directly as a Long.
                    circleId = bi.optLong("cleId", 0)
                }
            }
        }
    }
}
