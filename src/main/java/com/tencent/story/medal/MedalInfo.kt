/*
 * Holds one medal's display data and state, filled from JSON by the companion's parse, which
 * prefixes icon names with a path and settles whether the medal is lit. The list helpers and
 * getLockStr read isLight and isHaveGift, the two flags that decide the unlocked text and the gift
 * markers shown for a medal.
 */
package com.tencent.story.medal

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.gamehelper.config2.GameTools
import com.tencent.story.R
import org.json.JSONObject
import java.io.Serializable

@Table(version = 2)
class MedalInfo : Serializable {

    @PrimaryKey(name = MedalInfo.MEDAL_ID, strategy = 1)
    var medalId: Long = 0

    @Column
    var name = ""

    @Column
    var gIcon = ""

    @Column
    var lIcon = ""

    @Column
    var bIcon = ""

    @Column
    var level = ""

    @Column
    var sColor = ""

    @Column
    var bColor = ""

    @Column
    var bgColor = ""

    @Column
    var bottomDesc = ""

    @Column
    var desc = ""

    @Column
    var totalValue = 0

    @Column
    var getTime = ""

    //是否获得点亮图标
    @Column
    var isLight = false

    //是否获得会没有领取礼包
    @Column
    var isHaveGift = false

    //底部描述
    @Column
    var getNumStr = ""

    //是否选中
    @Column
    var isSelected = false

    companion object {

        const val MEDAL_ID = "medal_id"

        const val MEDAL_INFO = "medal_info"

        /**
         * A null json returns a default medal with id 0, empty strings and false flags. Each icon
         * field is iconpath followed by the JSON file name, so a missing key leaves just iconpath.
         */
        fun parse(json: JSONObject?, iconpath: String, isLightForce: Boolean): MedalInfo {
            var result = MedalInfo()
            json?.let {
                result.medalId = it.optLong("aid")

                result.name = json.optString("name")
                result.totalValue = json.optInt("num")

                result.gIcon = "$iconpath${json.optString("gicon")}"
                result.lIcon = "$iconpath${json.optString("licon")}"
                result.bIcon = "$iconpath${json.optString("bicon")}"

                result.level = json.optString("text")
                result.sColor = json.optString("scolor")
                result.bColor = json.optString("bcolor")
                result.bgColor = json.optString("bgcolor")

                result.bottomDesc = json.optString("bottom")
                result.desc = json.optString("desc")

                result.getTime = json.optString("getTime")
                // Inverted from the JSON flag: since optBoolean gives false for a missing key, a
                // medal without isHave counts as having a pending gift.
                result.isHaveGift = !json.optBoolean("isHave")

                result.getNumStr = json.optString("bBottomText")
                result.isSelected = json.optBoolean("select")

                //已经点亮的单个勋章
                result.isLight = if (isLightForce) {
                    isLightForce
                } else {
                    json.optBoolean("isLight")
                }
            }
            return result
        }

        /**
         * 是否有新获得的并且可领取礼包的勋章
         */
        fun hasLightItemWithGift(list: List<MedalInfo>?): Boolean {
            // Returns true at the first lit medal with a pending gift; a null or empty list gives
            // false.
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    if (it.isLight && it.isHaveGift) {
                        return true
                    }
                }
            }
            return false
        }

        //有没有获得点亮图标的勋章列表
        fun hasLightItemWithoutGift(list: List<MedalInfo>?): Boolean {
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    if (it.isLight && !it.isHaveGift) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Picks the unlocked or locked string resource by isLight, using the context held by
     * GameTools, so that context must be available when this is called.
     */
    fun getLockStr(): String {
        return if (isLight) {
            GameTools.getInstance().context.resources.getString(R.string.unlocked)
        } else {
            GameTools.getInstance().context.resources.getString(R.string.locked)
        }
    }
}
