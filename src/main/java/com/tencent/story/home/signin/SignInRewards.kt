/*
 * Collects each reward object of a sign-in JSON array into rewards through the companion's
 * parseReward, then sets isLoaded.
 */
package com.tencent.story.home.signin

import com.tencent.story.utils.mapJsonObjects
import org.json.JSONArray
import org.json.JSONObject

class SignInRewards {

    val rewards = ArrayList<Reword>()

    var isLoaded: Boolean = false
        private set

    companion object RewardParser {
        fun parseReward(json: JSONObject): Reword {
            val id = json.optInt("id")
            val num = json.optInt("num")
            val name = json.optString("name")
            val icon = json.optString("icon")
            // daily stays a number here; the dialog treats any value above 0 as a daily reward and
            // the rest as cumulative.
            val daily = json.optInt("daily")
            return Reword(
                id, num, name, icon, daily
            )
        }
    }

    data class Reword(val id: Int, val num: Int, val name: String, val icon: String, val daily: Int)

    fun load(json: JSONArray) {
        json.mapJsonObjects { reward ->
            rewards.add(parseReward(reward))
        }
        isLoaded = true
    }

}
