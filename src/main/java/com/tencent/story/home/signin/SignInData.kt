/*
 * Turns a sign-in JSON payload into an overview, a role card and a list of reward nodes, all held
 * on one SignInData instance. load runs the companion parsers in a fixed order: overview first,
 * then role, then nodes, because each node's checked flag is computed from the overview's check-in
 * count. The lateinit fields can only be read after load has run, which isLoaded signals. Missing
 * JSON objects fall back to zeros, empty strings or empty lists.
 */
package com.tencent.story.home.signin

import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class SignInData {
    lateinit var overView: OverView
    val items = ArrayList<ItemData>()
    lateinit var roleData: RoleData
    var isLoaded: Boolean = false
        private set

    companion object SignInParser {
        fun parseOverView(json: JSONObject): OverView {
            val userData = json.optJSONObject("userData")
            val checkCount: Int
            val checked: Boolean
            if (null != userData) {
                checkCount = userData.optInt("count")
                // Only a value of exactly 1 marks today as checked in; a missing key defaults to
                // 0, and any other number, such as 2, reads as false.
                checked = userData.optInt("isCheckIn", 0) == 1
            } else {
                checkCount = 0
                checked = false
            }

            val activity = json.optJSONObject("activity")
            val checkInId: Int
            val checkInDesc: String
            if (null != activity) {
                checkInId = activity.optInt("activityId")
                checkInDesc = activity.optString("desc")
            } else {
                checkInId = 0
                checkInDesc = ""
            }
            return OverView(
                checkCount, checked, checkInId, checkInDesc
            )
        }

        fun parseItem(json: JSONObject): ItemData {
            // A node without days defaults to 0, so load marks it checked whenever the check-in
            // count is zero or more.
            val checkInCount = json.optInt("days", 0)
            val role = json.optInt("role")
            val icon = json.optString("displayIcon", "")
            val name = json.optString("displayName", "")
            return ItemData(
                checkInCount, role, icon, name, false
            )
        }

        fun parseRoleData(json: JSONObject): RoleData {
            val icon = json.optString("icon")
            val name = json.optString("name")
            val wordList = ArrayList<String>()
            val words = json.optJSONArray("desc")
            if (null != words) {
                for (index in 0 until words.length()) {
                    // Missing entries become empty strings, so wordList keeps the array's length
                    // and order.
                    wordList.add(words.optString(index, ""))
                }
            }
            return RoleData(
                icon, name, wordList
            )
        }
    }

    data class ItemData(
        val days: Int, val role: Int, val displayIcon: String, val displayName: String, var isChecked: Boolean
    )

    data class OverView(
        var checkInCount: Int, var isCheckIn: Boolean, val checkInId: Int, val checkInDesc: String
    )

    data class RoleData(
        val avatar: String, val name: String, val words: List<String>
    )

    fun load(json: JSONObject) {
        overView = parseOverView(json)

        val role = json.optJSONObject("role")
        roleData = if (null != role) {
            parseRoleData(role)
        } else RoleData("", "", ArrayList())

        val activityInfo = json.optJSONObject("activity")
        if (null != activityInfo) {
            val nodes = activityInfo.optJSONArray("nodes")
            if (null != nodes) {
                // Each node object handed to the callback becomes one item; with a check-in count
                // of 5, a 3-day node is marked checked and a 7-day node is not.
                nodes.mapJsonObjects { node ->
                    val item = parseItem(node)
                    // A node counts as reached once the check-in count covers its days
                    item.isChecked = overView.checkInCount >= item.days
                    items.add(item)
                }
            }
        }
        isLoaded = true
    }
}
