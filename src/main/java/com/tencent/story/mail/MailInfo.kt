/*
 * Models one mail, filled from a server JSON object and stored as a database row through the
 * table, column and primary-key annotations (table version 3). fromJson starts from a default
 * instance and copies over only the fields it finds. The nested callback, activity.presentList and
 * extInfo.jumpButton objects are read only when present, so a missing one leaves its fields at
 * their defaults.
 */
package com.tencent.story.mail

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.bible.db.annotation.Table
import com.tencent.story.utils.mapJsonObjects

import java.io.Serializable

import org.json.JSONObject

@Table(version = 3)
class MailInfo {

    constructor() {
    }

    companion object {
        const val MAIL_ID_S = "mailId"

        const val MAIL_TYPE_READ_ONLY = 1
        const val MAIL_TYPE_GIFT = 2

        /**
         * A null json gives an all-default mail with mailId 0; the opt getters return empty
         * strings or 0 for absent keys instead of throwing.
         */
        fun fromJson(json: JSONObject?): MailInfo {
            val mail = MailInfo()
            if (null != json) {
                mail.mailContent = json.optString("content")
                mail.mailId = json.optLong(MAIL_ID_S)
                mail.mailIcon = json.optString("icon")
                mail.mailTime = json.optString("timeTxt")
                mail.mailTitle = json.optString("title")
                mail.mailType = json.optInt("type")
                // Only an isRead value of 1 counts as read; 0, any other number or a missing key
                // leaves it unread.
                mail.isReaded = json.optInt("isRead") == 1

                val callback = json.optJSONObject("callback")
                if (null != callback) {
                    mail.callBackCmd = callback.optString("api")
                    mail.callBackParam = callback.optString("param")
                }

                val activity = json.optJSONObject("activity")
                if (null != activity) {
                    val gifts = activity.optJSONArray("presentList")
                    if (null != gifts) {
                        // Each presentList entry becomes a GiftUnit built from its num, name and
                        // icon strings.
                        mail.gifts = gifts.mapJsonObjects {
                            GiftUnit(it.optString("num"), it.optString("name"), it.optString("icon"))
                        } as ArrayList<GiftUnit>
                    }
                }

                val extInfo = json.optJSONObject("extInfo")
                if (null != extInfo) {
                    val jumpButton = extInfo.optJSONObject("jumpButton")
                    if (null != jumpButton) {
                        // The jumpButton object is stored unparsed as its JSON text, so it fits a
                        // single string column.
                        mail.jumpStrs = jumpButton.toString()
                    }
                }
            }

            return mail
        }
    }

    /**
     * The same constant names both the JSON key and the primary-key column.
     */
    @PrimaryKey(columnName = MAIL_ID_S, type = 1)
    var mailId = 0L

    @Column
    var isReaded = false

    // 邮件icon字符串
    @Column
    var mailIcon = ""

    // 邮件标题字符串
    @Column
    var mailTitle = ""

    // 邮件时间字符串
    @Column
    var mailTime = ""

    // 邮件内容字符串
    @Column
    var mailContent = ""

    // 邮件类型
    @Column
    var mailType = 1

    // 邮件跳转按钮列表
    @Column
    var jumpStrs = ""

    // 邮件回调CMD
    @Column
    var callBackCmd = ""

    // 回调CMD参数
    @Column
    var callBackParam = ""

    // 礼物奖励列表
    @Column
    var gifts = ArrayList<GiftUnit>()

    data class GiftUnit(var giftNum: String = "", var giftName: String = "", var giftIcon: String = "") : Serializable
}
