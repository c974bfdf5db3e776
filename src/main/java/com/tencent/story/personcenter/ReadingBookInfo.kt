/*
 * Holds one book entry, built from JSON by parse and stored through the Table, PrimaryKey and
 * Column annotations, keyed by bookId under the column name "bookid".
 */
package com.tencent.story.personcenter

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import org.json.JSONObject

@Table(version = 1)
class ReadingBookInfo {
    companion object {
        const val BOOK_ID = "bookid"
        /**
         * A null object gives a default instance with id 0 and empty strings, not null. Missing
         * keys fall back to 0 or an empty string, and readTime is read from "desc".
         */
        fun parse(jsonObject: JSONObject?): ReadingBookInfo {
            val data = ReadingBookInfo()
            if (jsonObject != null) {
                data.bookId = jsonObject.optLong("bookId")
                data.bookCover = jsonObject.optString("coverPic")
                data.bookName = jsonObject.optString("bookName")
                data.readTime = jsonObject.optString("desc")
            }
            return data
        }
    }

    @PrimaryKey(name = BOOK_ID, type = 1)
    var bookId: Long = 0

    @Column
    var bookCover = ""

    @Column
    var bookName = ""

    @Column
    var readTime: String = ""

}
