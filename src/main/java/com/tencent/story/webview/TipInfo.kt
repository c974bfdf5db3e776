/*
 * Stores the tips of one book as a database row keyed by bookId. It is built from a server
 * response whose list array holds objects with tipId, tipIcon and tipDesc.
 */
package com.tencent.story.webview

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import org.json.JSONObject

@Table(version = 1)
class TipInfo {

    @PrimaryKey(name = "bookId", strategy = 1)
    var bookId:Long=0 //本书id

    @Column
    var tipsInfo:ArrayList<TipUnit> = ArrayList()

    data class TipUnit(var tipId:String="",var tipIcon:String="",var tipDesc:String=""):Serializable

    companion object {

        fun fromJson(data:JSONObject?,bookId:Long):TipInfo{
            val ti = TipInfo()
            ti.bookId = bookId

            // A null response still returns a TipInfo with the book id and no tips, and so does a
            // response without a list array.
            data ?:return ti

            data.optJSONArray("list")?.let { array ->
                ti.tipsInfo = array.mapJsonObjects {
                    TipUnit(it.optString("tipId"),it.optString("tipIcon"),it.optString("tipDesc"))
                } as ArrayList<TipUnit>
            }
            return ti
        }
    }
}
