/*
 * Describes a ranked role or CP entry, stored as a database table through the column annotations
 * and built from server JSON. fromJson renames keys on the way in, so candId becomes id and
 * portraitPic becomes rolePic. Each supporter object is appended as a (userId, avatar) pair.
 */
package com.tencent.story.rolepraise

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.database.OrderedEntity
import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

@Table(version = 1)
class RoleOrCpInfo: OrderedEntity(), Serializable {
    /**
     * Filled from the "candId" key by fromJson.
     */
    @PrimaryKey(strategy = 1)
    var id: Int = 0
    @Column
    var name: String? = null
    @Column
    var rank: Int = 0
    @Column
    var rankDelta: Int = 0
    @Column
    var rolePic: String? = null
    @Column
    var voteText: String? = null
    /**
     * Each pair holds a supporter's userId and avatar string, in the order of the "supporters"
     * array.
     */
    @Column
    var supports: ArrayList<Pair<Long, String>> = arrayListOf()

    companion object {
        fun fromJson(json: JSONObject): RoleOrCpInfo {
            return RoleOrCpInfo().apply {
                id = json.optInt("candId")
                rank = json.optInt("rank")
                name = json.optString("name")
                rolePic = json.optString("portraitPic")
                voteText = json.optString("voteText")
                rankDelta = json.optInt("rankDelta")
                // A missing "supporters" array is replaced with an empty one, so addAll still
                // runs. A new instance starts with an empty list, so supports ends up holding only
                // these pairs, for example two supporter objects give two pairs.
                supports.addAll((json.optJSONArray("supporters") ?: JSONArray()).mapJsonObjects {
                    return@mapJsonObjects Pair(it.optLong("userId"), it.optString("avatar"))
                })
            }
        }
    }

}
