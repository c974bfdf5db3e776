/*
 * Describes one user in a fans, followed or visitors list. parse builds it from JSON, and the
 * database annotations store it with userId as the primary key. VisitorListActivity passes the
 * visitors type constant to RelatedPersonFragment.
 */
package com.tencent.story.personcenter

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import java.util.ArrayList
import org.json.JSONObject

@Table(version = 1)
class RelatedPersonInfo {

    companion object {

        const val RELEATION_TYPE_FANS = 1
        const val RELEATION_TYPE_ATTENTION = 2
        const val RELEATION_TYPE_VISITORS = 3

        const val USER_ID = "userId"
        fun parse(jsonObject: JSONObject?): RelatedPersonInfo {
            val data = RelatedPersonInfo()
            if (jsonObject != null) {
                data.userId = jsonObject.optLong("userId")
                data.nickName = jsonObject.optString("nickname")
                data.headIcon = jsonObject.optString("avatar")
                data.signature = jsonObject.optString("signature")
                data.visitTime = jsonObject.optLong("time")
                // Only the value 1 counts as true; a missing field reads as 0 and gives false.
                data.isInteract = jsonObject.optInt("isInteract") == 1

                val medalArray = jsonObject.optJSONArray("achis")
                if(medalArray != null) {
                    for (index in 0 until medalArray.length()) {
                        // Each element is stored as its toString text, so numbers and nested
                        // objects are kept in text form. A missing "achis" array leaves medals
                        // empty.
                        data.medals.add(medalArray.opt(index).toString())
                    }
                }
            }
            return data
        }

    }
    @PrimaryKey(name = USER_ID, type = 1)
    var userId: Long = 0

    @Column
    var nickName = ""

    @Column
    var headIcon = ""

    @Column
    var signature = ""

    @Column
    var visitTime: Long = 0

    @Column
    var isInteract = false

    @Column
    var medals = ArrayList<String>()
}
