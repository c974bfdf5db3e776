/*
 * Builds a medal group from server JSON: a title, a claimed-progress count and its ordered
 * MedalInfo items. It also gives per-item thresholds and labels for a progress display. The
 * companion's parse decides from the group's own count which items are lit, and its list helpers
 * scan groups for lit medals with or without a pending gift.
 */
package com.tencent.story.medal

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

@Table(version = 1)
class MedalGroup {

    @PrimaryKey(name = MedalGroup.GROUP_ID, strategy = 1)
    var groupId: Long = 0

    @Column
    var groupTitle = ""

    @Column
    var groupItems = arrayListOf<MedalInfo>()

    //领取到了哪个阶段
    @Column
    var getedValue = 0


    /**
     * Returns each item's totalValue as a Float in groupItems order, so index i lines up with
     * index i of getProgressDesc.
     */
    fun getProgressValue(): ArrayList<Float> {
        var progressArr = arrayListOf<Float>()
        for (each in groupItems) {
            progressArr.add(each.totalValue.toFloat())
        }
        return progressArr
    }

    fun getProgressDesc(): ArrayList<String> {
        var progressArr = arrayListOf<String>()
        for (each in groupItems) {
            progressArr.add(each.bottomDesc)
        }
        return progressArr
    }

    companion object {

        const val GROUP_ID = "group_id"

        /**
         * A null json yields an empty group with id 0. An item is forced lit when the group's num
         * reaches the item's num: with num 5 and items needing 3, 5 and 8, the first two are lit
         * and the third keeps its own isLight flag.
         */
        fun parse(json: JSONObject?, iconpath: String): MedalGroup {
            var group = MedalGroup()
            json?.let {
                group.groupId = it.optLong("itemId")
                group.groupTitle = it.optString("title")
                group.getedValue = it.optInt("num")
                it.optJSONArray("items")?.let {
                    group.groupItems = it.mapJsonObjects {
                        MedalInfo.parse(it, iconpath, group.getedValue >= it.optInt("num"))
                    } as ArrayList<MedalInfo>
                }
            }
            return group
        }

        //有没有获得点亮图标的勋章列表
        fun hasLightItemWithoutGift(list: List<MedalGroup>?): Boolean {
            // The return inside the nested inline forEach leaves the whole function at the first
            // lit item without a pending gift; a null or empty list gives false.
            if (!list.isNullOrEmpty()) {
                list.forEach {
                    it.groupItems.forEach {
                        if (it.isLight && !it.isHaveGift) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        // 获取有新礼包的勋章组索引
        fun indexOfFirstGiftGroup(list: List<MedalGroup>?): Int {
            // Returns the index of the first group holding a lit item with a pending gift, or -1
            // for a null, empty or gift-free list.
            if (!list.isNullOrEmpty()) {
                for ((index, each) in list.withIndex()) {
                    each.groupItems.find { it.isLight && it.isHaveGift }?.run {
                        return index
                    }
                }
            }
            return -1
        }
    }
}
