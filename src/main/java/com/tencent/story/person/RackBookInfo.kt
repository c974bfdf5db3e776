/*
 * Holds one bookrack or read-history book, stored as a database row and built from server JSON.
 * Each property marked @Column belongs to the Table-annotated entity with id as its primary key;
 * packageSize carries no annotation. fromJson maps one server book object onto a fresh instance,
 * and MyReadedBooksFragment groups those instances by timeGroup and caches them.
 */
package com.tencent.story.person

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import com.tencent.story.utils.mapIndexed
import java.io.Serializable
import org.json.JSONObject

@Table(version = 9)
class RackBookInfo(
        @PrimaryKey(strategy = 3)
        var id: Int = 0,
        @Column
        var bookId: Long = 0,
        @Column
        var bookName: String? = null,
        @Column
        var coverPic: String? = null, // 封面图片
        @Column
        var hasUpdate: Boolean = false,
        @Column
        var updateTxt: String? = null,
        @Column
        var favorTxt: String? = null, // 赞
        @Column
        var friendIcons: ArrayList<String> = ArrayList(), // 朋友头像
        @Column
        var friendDesc: String? = null, // 朋友说
        @Column
        var isSubNotice: Boolean = false,
        @Column
        var readTime: Int = 0, // 上次阅读时间
        @Column
        var timeGroup: String = "",
        @Column
        var contentShowType: Int = 1, // 内容展示类型
        @Column
        var bookStatus: Int = 0,
        @Column
        var isDisplayCommentAndInfoBar: Boolean = true, // 是否显示评论动态
        @Column
        var isOrder: Boolean = false, // 是否预约
        @Column
        var bookForumJumpType: Int = 0, // 跳转类型
        @Column
        var bookForumJumpUri: String? = null, // 跳转uri
        @Column
        var bookForumJumpParams: String? = null,// uri参数
        @Column
        var isReserve: Boolean = false, // 是否预约
        var packageSize: Long = 0


) : OrderedEntity(), Serializable {
    companion object {

        const val BOOK_STATUS_NORMAL = 0
        const val BOOK_STATUS_ORDER = 1
        const val BOOK_STATUS_WILL_PUTAWAY = 2

        /**
         * A null json returns an instance with all defaults. String fields use optString, which
         * gives a non-null value even when the key is absent.
         */
        fun fromJson(json: JSONObject?): RackBookInfo {
            var info = RackBookInfo()
            if (json != null) {
                info.bookId = json.optLong("bookId")
                info.bookName = json.optString("bookName")
                info.coverPic = json.optString("coverPic")
                info.updateTxt = json.optString("updateTxt")
                info.favorTxt = json.optString("favorTxt")
                info.readTime = json.optInt("readTime")
                info.timeGroup = json.optString("readDate")
                val friends: JSONObject? = json.optJSONObject("friends")
                if (friends != null) {
                    // Each iconList entry is read by index with getString; the mapped result is
                    // cast to ArrayList, and a missing array falls back to a new empty list.
                    info.friendIcons = friends.optJSONArray("iconList")?.mapIndexed<String> { arr, it ->
                        arr.getString(it)
                    } as ArrayList<String>? ?: ArrayList()
                    info.friendDesc = friends.optString("desc")
                }
                // These flags become true only when the int is exactly 1; missing keys and any
                // other value give false.
                info.isSubNotice = json.optInt("isSubNotice") == 1
                info.hasUpdate = json.optInt("hasUpdate") == 1
                info.contentShowType = json.optInt("contentShowType", 2)

                // For example, launchStatus 10 gives BOOK_STATUS_ORDER (1) and 20 gives
                // BOOK_STATUS_WILL_PUTAWAY (2); 30, a missing key (0) or any other value gives
                // BOOK_STATUS_NORMAL (0).
                info.bookStatus = when (json.optInt("launchStatus")) {
                    10 -> BOOK_STATUS_ORDER
                    20 -> BOOK_STATUS_WILL_PUTAWAY
                    30 -> BOOK_STATUS_NORMAL
                    else -> BOOK_STATUS_NORMAL
                }

                // The jump fields change only when a "forumButton" object is present; otherwise
                // they keep 0 and null.
                val btn: JSONObject? = json.optJSONObject("forumButton")
                if (btn != null) {
                    info.bookForumJumpType = btn.optInt("type")
                    info.bookForumJumpUri = btn.optString("uri")
                    info.bookForumJumpParams = btn.optString("param")
                }
                info.isReserve = json.optInt("isReserve") == 1
            }
            return info
        }
    }
}
