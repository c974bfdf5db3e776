/*
 * Builds a database-annotated, serializable book list entry from a server JSON object; fromJson
 * copies top-level fields and, when present, the nested ratingDetail and discount objects into the
 * column properties, leaving defaults for any nested object that is absent.
 */
package com.tencent.story.bookinfo

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import org.json.JSONObject
import java.io.Serializable

@Table(version = 3)
class ListBookInfo : OrderedEntity(), Serializable {
    companion object {
        const val BOOK_ID_S = "bookId"

        // A null object yields an instance with default values
        fun fromJson(json: JSONObject?): ListBookInfo {
            // Some JSON key names differ from the properties: coverPic fills bookCover, authorTxt
            // fills author and readNumTxt fills readNums.
            return ListBookInfo().also {
                if (json != null) {
                    it.bookId = json.optLong("bookId")
                    it.bookName = json.optString("bookName")
                    it.bookCover = json.optString("coverPic")
                    // With a non-null object but no status key, optInt gives 0, replacing the
                    // field default of 1.
                    it.bookFinishStatus = json.optInt("status")
                    it.author = json.optString("authorTxt")
                    it.tags = json.optString("tags")
                    it.readNums = json.optString("readNumTxt")
                    it.friendsDesc = json.optString("friendsDesc")
                    val ratingDetail = json.optJSONObject("ratingDetail")
                    if (ratingDetail != null) {
                        // A missing key gives 0 for these.
                        it.avgStarNum = ratingDetail.optDouble("avgStarNum", 0.0).toFloat()
                        it.avgRatingScore = ratingDetail.optDouble("avgRatingScore", 0.0).toFloat()
                        // The fallback here is 1, so a missing key shows stars, and the field also
                        // stays true when ratingDetail itself is absent; only the value 1 means
                        // true, so 0 or 2 give false.
                        it.isShowStar = ratingDetail.optInt("isShowStar", 1) == 1
                        it.ratingDesc = ratingDetail.optString("ratingDesc")
                    }
                    val discount = json.optJSONObject("discount")
                    if (discount != null) {
                        it.discountName = discount.optString("name")
                        it.discountType = discount.optInt("type")
                        // Only 1 counts as expired; a missing key or any other number gives false,
                        // as with isReserve below.
                        it.discountIsExpired = discount.optInt("isExpired") == 1
                    }
                    it.isReserve = json.optInt("isReserve") == 1
                }
            }
        }
    }

    /**
     * bookId, read from the JSON bookId, is the table's primary key column named by BOOK_ID_S.
     */
    @PrimaryKey(name = BOOK_ID_S, strategy = 1)
    var bookId: Long = 0
    @Column
    var bookName: String? = null
    @Column
    var bookCover: String? = null
    @Column
    var bookFinishStatus: Int = 1
    @Column
    var isReserve: Boolean = false
    @Column
    var discountName: String? = null
    @Column
    var discountType: Int = 0
    @Column
    var discountIsExpired: Boolean = false
    @Column
    var isShowStar: Boolean = true
    @Column
    var friendsDesc: String? = null
    @Column
    var avgStarNum: Float = 0.0f
    @Column
    var avgRatingScore: Float = 0f
    @Column
    var ratingDesc: String? = null
    @Column
    var tags: String? = null
    @Column
    var author: String? = null
    @Column
    var readNums: String? = null
}
