/*
 * Holds a purchase's diamond price and balance, plus coupon counts, built from a JSON result by
 * the companion parse method. Callers read canAfford and the coupon fields after parsing. A field
 * keeps its default when the JSON, or the sub-object that holds it, is absent.
 */
package com.tencent.story.wallet.pay

import org.json.JSONObject

class DiamondPayInfo {
    var currPrice: Int = 0
    var balance: Int = 0
    var title: String? = null
    var descRichText: String? = null
    var canBuy: Boolean = false

    /**
     * 已拥有观看劵数量
     */
    var ownedCouponNum = 0

    /**
     * 需要观看劵数量
     */
    var neededCouponNum = 0

    /**
     * Also true when price equals balance, e.g. price 10 and balance 10.
     */
    fun canAfford(): Boolean {
        return currPrice <= balance
    }

    companion object Parser {
        fun parse(resultObj: JSONObject?): DiamondPayInfo {
            val diamondPayInfo = DiamondPayInfo()
            if (resultObj != null) {
                diamondPayInfo.title = resultObj.optString("title")
                diamondPayInfo.descRichText = resultObj.optString("descRichText")
                resultObj.optJSONObject("diamond")?.let {
                    diamondPayInfo.balance = it.optInt("balance")
                    diamondPayInfo.currPrice = it.optInt("currPrice")
                }
                resultObj.optJSONObject("coupon")?.let {
                    // Only the integer 1 sets canBuy; 0, a missing key or any other value leaves
                    // it false.
                    diamondPayInfo.canBuy = it.optInt("isCanBuy") == 1
                    diamondPayInfo.ownedCouponNum = it.optInt("ownedCouponNum")
                    diamondPayInfo.neededCouponNum = it.optInt("neededCouponNum")
                }
            }
            return diamondPayInfo
        }
    }
}
