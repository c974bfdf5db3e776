/*
 * Holds a user's heart and diamond balances, an exchange rate and a list of hit items, built from
 * a JSON response by parse and refreshed in place by copyFrom. A pending flag, set by copyFrom and
 * cleared by either consume call, gates the add methods: hearts are added only while it is set,
 * and diamonds only while it is clear. The balance getters and changers are synchronized on the
 * instance, while the rate and item accessors are not.
 */
package com.tencent.story.rolepraise.praise

import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

/**
 * The defaults give an empty info with a rate of 10, which parse starts from.
 */
class PraiseInfo(private var heartNum: Int = 0, private var diaNum: Int = 0, private var exchangeRate: Float = 10F, private var hitItems: ArrayList<HitItem> = arrayListOf()) {


    @Synchronized fun getHeartNum(): Int = heartNum

    fun setHitItems(items: ArrayList<HitItem>) {
        this.hitItems = items
    }

    /**
     * Set by copyFrom, cleared by consumeHeartNum and consumeDiaNum, and read by both add methods.
     */
    private var pending = false

    /**
     * Refills this same object, so anyone holding it sees the new values; the item list is cleared
     * and refilled rather than replaced.
     */
    fun copyFrom(other: PraiseInfo) {
        pending = true
        heartNum = other.heartNum
        diaNum = other.diaNum
        exchangeRate = other.exchangeRate
        hitItems.clear()
        other.hitItems.forEach { hitItems.add(it) }
    }

    @Synchronized fun addHeartNum(num: Int) {
        if (pending) {
            this.heartNum += num
        }
    }

    /**
     * Subtracts with no floor, so the balance goes negative when num exceeds it.
     */
    @Synchronized fun consumeHeartNum(num: Int) {
        pending = false
        this.heartNum -= num
    }

    @Synchronized fun addDiaNum(num: Int) {
        if (!pending) {
            this.diaNum += num
        }
    }

    @Synchronized fun consumeDiaNum(num: Int) {
        pending = false
        this.diaNum -= num
    }

    @Synchronized fun getDiaNum(): Int = diaNum
    fun setExchangeRate(exchangeRate: Float) {
        this.exchangeRate = exchangeRate
    }

    fun getExchangeRate(): Float = exchangeRate
    /**
     * Returns the live list, so callers' edits change this info.
     */
    fun getHitItems(): ArrayList<HitItem> = hitItems

    companion object {
        fun parse(json: JSONObject): PraiseInfo {
            val info = PraiseInfo()
            info.heartNum = json.optInt("heartNum")
            info.diaNum = json.optInt("diaNum")
            // optDouble falls back to the current rate when the key is missing, so a parsed info
            // keeps the default rate of 10.
            info.setExchangeRate(json.optDouble("exchangeRate", info.getExchangeRate().toDouble()).toFloat())
            // A missing array yields null, which becomes an empty list below.
            val items = json.optJSONArray("hitInfoArr")?.mapJsonObjects {
                HitItem(it.optString("name"), it.optInt("hitNum"), it.optString("buttonPic"))
            } as ArrayList<HitItem>?
            info.setHitItems(items ?: arrayListOf())
            return info
        }
    }


    /**
     * count is read from hitNum and icon from buttonPic.
     */
    data class HitItem(
            val name: String? = null,
            val count: Int = 0,
            val icon: String? = null
    )


}
