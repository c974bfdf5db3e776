/*
 * Holds one entry of a hit ranking, built from a JSON object by fromJson; a null object gives
 * null, and missing keys give 0 or an empty string rather than null.
 */
package com.tencent.story.rolepraise.praise

import org.json.JSONObject

class HitRankInfo(
    var rank: Int = 0,
    var canName: String? = null,
    var portraitPic: String? = null,
    var totalHeartNum: Int = 0,
    var content: String? = null
) {
    companion object {
        fun fromJson(obj: JSONObject?): HitRankInfo? {
            if (obj == null) return null
            return HitRankInfo().apply {
                rank           = obj.optInt("rank")
                canName        = obj.optString("canName")
                portraitPic    = obj.optString("portraitPic")
                totalHeartNum  = obj.optInt("totalHeartNum")
                content        = obj.optString("content")
            }
        }
    }
}
