/*
 * Holds one user's profile as a database-mapped record and builds it from a server JSON object.
 * The companion's parse fills the fields, counters, label icons, medals and tab list in one pass.
 * It reads the blacklist state from the friendship manager using the user id it has just parsed.
 * The tab list feeds getReadingTabIndex and, through PersonTabInfo, the pager adapter that turns
 * each tab into a page.
 */
package com.tencent.story.personcenter

import com.tencent.bible.db.annotation.Column
import com.tencent.bible.db.annotation.PrimaryKey
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.AppFriendShipManager
import com.tencent.story.medal.MedalInfo
import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import org.json.JSONObject

/**
 * 聊天Person相关数据
 */
@com.tencent.bible.db.annotation.Table(version = 4)
class PersonInfo{
    companion object {

        const val TAB_PARAM = "TAB_PARAM"

        const val USER_ID = "userId"

        const val SEX_MAIL = 1

        const val SEX_FEMAIL = 2

        const val BOOT_PRIVILEGE_QQ_ON  = 1

        const val BOOT_PRIVILEGE_WX_ON = 2

        /**
         * 从接口返回的 JSON 解析个人信息, json 为空时返回默认值
         */
        fun parse(json: JSONObject?):PersonInfo{
            // Fields start at their declared defaults, so a null json yields an empty profile with
            // userId 0 and isStrager true; absent keys fall back to the opt defaults of 0, false
            // or empty string.
            return PersonInfo().apply{
                json?.apply{
                    userId = json.optLong("userId")
                    coverUrl = json.optString("coverUrl")
                    headIcon = json.optString("avatar")
                    identity = json.optString("identity")
                    signature = json.optString("signature")
                    sex = json.optInt("sex")
                    nickName = json.optString("nickname")
                    launchLable = json.optInt("bootPrivileges")
                    isFriend = json.optBoolean("canChat")
                    // Defaults to true when canAdd is absent, matching the field's own default.
                    isStrager = json.optBoolean("canAdd",true)
                    // Must stay after the userId assignment, because it checks the parsed id
                    // against the current account's id.
                    isBlacklist = AppFriendShipManager.getInstance().isAppBlacklist(userId, AccountMgr.getInstance().getMyselfUserId())
                    menuArray = json.optString("menuList")
                    // Counters stay 0 when personData is missing, and each missing key inside it
                    // also gives 0.
                    json.optJSONObject("personData")?.apply{
                        readNum = optInt("read")
                        attentionNum = optInt("attention")
                        fansNum = optInt("fans")
                        visitorNum = optInt("visit")
                    }
                    // Appends to the existing list, turning each element into text with toString,
                    // so a JSON null element becomes the text null.
                    json.optJSONArray("achis")?.apply{
                        0.until(length()).forEach{
                            lableIcons.add(opt(it).toString())
                        }
                    }
                    json.optJSONObject("achievement")?.apply{
                        medalNum = optInt("num")
                        // The one xzUrl value is passed to every medal parsed from items.
                        val iconPath = optString("xzUrl")
                        optJSONArray("items")?.apply{
                            medalInfos = this.mapJsonObjects{
                                    MedalInfo.parse(it,iconPath,true)
                            } as ArrayList<MedalInfo>
                        }
                    }

                    json.optJSONArray("tags")?.apply{
                        tabInfos = mapJsonObjects{ tab->
                            val param = tab.optJSONObject("param")?.optJSONObject("empty")
                            // A tab's param.empty object supplies the empty-state icon (p) and
                            // message (t); the whole param object is also kept, and the adapter
                            // later forwards it to the page.
                            PersonTabInfo(TabType.parse(tab.optString("key")),tab.optString("name"),param?.optString("p"),param?.optString("t"),tab.optJSONObject("param"))
                        } as ArrayList<PersonTabInfo>
                    }
                }
            }
        }
    }

    /**
     * 用户id
     */
    @PrimaryKey(name = "userId", strategy = 1)
    var userId = 0L

    /**
     * 封面地址
     */
    @Column
    var coverUrl = ""

    /**
     * 头像地址
     */
    @Column
    var headIcon = ""

    /**
     * 身份
     */
    @Column
    var identity = ""

    /**
     * 签名档
     */
    @Column
    var signature = ""

    /**
     * 性别
     */
    @Column
    var sex = 0

    /**
     * 昵称
     */
    @Column
    var nickName = ""

    /**
     * 阅读数
     */
    @Column
    var readNum = 0

    /**
     * 关注
     */
    @Column
    var attentionNum = 0

    /**
     * 粉丝
     */
    @Column
    var fansNum = 0

    @Column
    var visitorNum = 0

    @Column
    var medalNum = 0

    /**
     * Raw bootPrivileges value, stored unchanged.
     */
    @Column
    var launchLable = 0

    /**
     * 是否是好友
     */
    @Column
    var isFriend = false

    /**
     * 是否是陌生人
     */
    @Column
    var isStrager = true

    /**
     * 是否拉黑了
     */
    @Column
    var isBlacklist = false

    /**
     * 菜单列表
     */
    @Column
    var menuArray = ""

    /**
     * 特殊标签性的头像数组 string
     */
    @Column
    var lableIcons = arrayListOf<String>()

    /**
     * 勋章列表
     */
    @Column
    var medalInfos = arrayListOf<MedalInfo>()

    var tabInfos = arrayListOf<PersonTabInfo>()

    /**
     * Returns -1 for no tabs, otherwise the position of the first READ_BOOK tab, or 0 when there
     * is none. For example, [MOMENT, READ_BOOK] gives 1, while [MOMENT, CIRCLE] runs index up to
     * 2, which equals the size, so the result is 0.
     */
    fun getReadingTabIndex():Int= if(tabInfos.isNotEmpty()){
        var index = 0
        for(info in tabInfos){
            if(info.key == TabType.READ_BOOK){
                break
            }
            index++
        }
        if(index>=tabInfos.size){
            0
        }else
            index
    } else
        -1

    enum class TabType:Serializable{
        NONE,
        MOMENT,
        READ_BOOK,
        CIRCLE,
        TALK,
        WEB;

        companion object {
            /**
             * Matching is exact and case-sensitive; any other key maps to NONE.
             */
            fun parse(tab:String):TabType{
                return when(tab){
                    "circle" -> CIRCLE
                    "moment" -> MOMENT
                    "web" -> WEB
                    "talk" -> TALK
                    "reading" -> READ_BOOK
                    else -> NONE
                }
            }
        }
    }

    /**
     * emptyIcon and emptyMsg stay null when the tab has no param.empty object.
     */
    data class PersonTabInfo(var key:TabType = TabType.NONE ,var name:String = "",var emptyIcon:String?,var emptyMsg:String?,var param:JSONObject?):Serializable
}
