/*
 * Holds a channel's id, name and icon, and builds one from a JSON object.
 */
package com.tencent.story.newhome

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import org.json.JSONObject

@Table(version = 1)
class Channel(
    @PrimaryKey(name = "id", strategy = 1)
    var id: Int = 0,
    @Column
    var name: String? = null,
    @Column
    var icon: String? = null
) {
    companion object {
        /**
         * A null json yields id 0 with a null name and icon. Otherwise optInt and optString give 0
         * for a missing channelId and empty strings for a missing name or switchIcon.
         */
        fun fromJson(json: JSONObject?): Channel {
            val channel = Channel()
            if (json != null) {
                channel.id = json.optInt("channelId")
                channel.name = json.optString("name")
                channel.icon = json.optString("switchIcon")
            }
            return channel
        }
    }
}
