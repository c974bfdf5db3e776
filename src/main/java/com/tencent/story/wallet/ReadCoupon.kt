/*
 * Holds one reading coupon and builds it from a server JSON object through parse, which copies
 * each field by key; the coupon list screen turns every list entry into one of these.
 */
package com.tencent.story.wallet

import org.json.JSONObject

data class ReadCoupon(
        //优惠卷id
        var couponId: Int = 0,
        //优惠卷名称
        var name: String? = null,
        //优惠卷描述
        var desc: String? = null,
        //优惠卷截止日期
        var indate: String? = null,
        var status: Int = 1,
        var statusText: String? = null,
        //优惠卷类型
        var type: Int = 1
) {

    companion object {
        /**
         * Missing keys become 0 or an empty string, not null, so the defaults of 1 for status and
         * type never survive a parse. The deadline is read from the key indateText.
         */
        fun parse(json: JSONObject): ReadCoupon {
            return ReadCoupon().apply {
                couponId = json.optInt("couponId")
                name = json.optString("name")
                desc = json.optString("desc")
                indate = json.optString("indateText")
                status = json.optInt("status")
                statusText = json.optString("statusText")
                type = json.optInt("type")
            }
        }
    }
}
