/*
 * Builds a database-mapped record of a user's owned and selected medals from a JSON object, keyed
 * by userId. fromJson starts from empty lists and replaces each one only when its array is
 * present. A null JSON therefore gives an empty record with userId 0.
 */
package com.tencent.story.medal

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

@Table(version = 1)
class OwnedMedalInfo {
    @PrimaryKey(name = "userId", strategy = 1)
    var userId = 0L

    @Column
    var lableIcons = ArrayList<Pair<Long, String>>()

    @Column
    var medalInfos = ArrayList<MedalInfo>()

    companion object {
        fun fromJson(json: JSONObject?): OwnedMedalInfo {
            val medal = OwnedMedalInfo()
            if (json != null) {
                val baseUrl = json.optString("xzUrl")
                val haveMedals = json.optJSONArray("have")
                if (haveMedals != null) {
                    // Each "have" object is parsed with the xzUrl base and true; the cast requires
                    // mapJsonObjects to return an ArrayList.
                    medal.medalInfos = haveMedals.mapJsonObjects { MedalInfo.parse(it, baseUrl ?: "", true) } as ArrayList<MedalInfo>
                }
                val selectedMedals = json.optJSONArray("select")
                if (selectedMedals != null) {
                    medal.lableIcons = selectedMedals.mapJsonObjects {
                        // optLong gives 0 for a missing aid.
                        it.optLong("aid") to it.optString("url")
                    } as ArrayList<Pair<Long, String>>
                }
            }
            return medal
        }
    }
}
