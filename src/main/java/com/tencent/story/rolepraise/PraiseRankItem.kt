/*
 * Holds one ranking entry built from JSON, with the user fields read from a nested userInfo
 * object.
 */
package com.tencent.story.rolepraise

import org.json.JSONObject

class PraiseRankItem {

    var rank: Int = 0
    var avatar: String? = null
    var nickname: String? = null
    var userId: Long = 0
    var supportText: String? = null

    companion object {
        fun parse(json: JSONObject): PraiseRankItem {
            return PraiseRankItem().apply {
                this.rank = json.optInt("rank")
                // Without userInfo, avatar and nickname stay null and userId stays 0; with it,
                // org.json fills missing keys with empty strings or 0.
                json.optJSONObject("userInfo")?.let {
                    this.avatar = it.optString("avatar")
                    this.nickname = it.optString("nickname")
                    this.userId = it.optLong("userId")
                }
                this.supportText = json.optString("supportText")
            }
        }
    }

}
