/*
 * Holds one book-update entry: its time and text, which are stored as a table row through the
 * annotations and built from server JSON by fromJson.
 */
package com.tencent.story.detail.chapterupdate

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table

import org.json.JSONObject

@Table(version = 1)
data class BookChapterInfo(
    @PrimaryKey(strategy = 3)
    val id: Long = 0L,
    @Column
    var updateTime: String = "",
    @Column
    var content: String = ""
) {

    companion object {

        fun fromJson(json: JSONObject): BookChapterInfo {
            // The id keeps its default of 0L, and optString turns a missing key into an empty
            // string.
            return BookChapterInfo().apply {
                updateTime = json.optString("updateTime")
                content = json.optString("content")
            }
        }

    }

}
