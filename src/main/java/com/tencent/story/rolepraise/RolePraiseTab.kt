/*
 * One pager tab, given by display name and type; it is Serializable so a list of tabs can travel
 * as an intent extra.
 */
package com.tencent.story.rolepraise

import java.io.Serializable

import org.json.JSONObject

data class RolePraiseTab(var name: String? = null, var type: Int = 1) : Serializable {

    companion object {
        fun parse(json: JSONObject): RolePraiseTab {
            return RolePraiseTab().apply {
                this.name = json.optString("name")
                // A missing type key yields 0 here, not the constructor default of 1.
                this.type = json.optInt("type")
            }
        }
    }

}
