/*
 * Sends person-center analytics events through the shared EventReporter instance, each call
 * passing an event code string and a second code that is always "502" or "503". Some methods send
 * one fixed pair. The paired methods take a Boolean and choose between two event codes, sending
 * "502" with the first code and "503" with the second. The named-action methods at the end go
 * through one private helper that sends a name string as the event code and can also pass a
 * parameter map. No state is kept between calls, so they can happen in any order.
 */
package com.tencent.story.personcenter

import com.tencent.story.stats.EventReporter

/**
 * 统计上报
 */
object PersonCenterReporter {

    // 点击个人中心
    fun report21520() {
        // Takes no arguments, so every call reports exactly this pair; EventReporter.instance is
        // read at each call rather than held in a field.
        EventReporter.instance.reportEvent("21520", "502")
    }

    // 个人中心展光
    fun report21521() {
        EventReporter.instance.reportEvent("21521", "502")
    }

    // （502：主页）点击【其他用户头像】进入个人中心；（503：个人中心）点击【头像区域】
    fun report21522Or21613(isHomePage: Boolean) {
        // The two branches are complementary, so exactly one event fires per call: true sends
        // 21522 with "502", false sends 21613 with "503".
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21522", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21613", "503")
            }
        }
    }

    //（502：主页）点击【我的头像】写故事者进入个人中心；（503：个人中心）点击【头像区域】
    fun report21523Or21614(isHomePage: Boolean) {
        // Same split as the method above: true gives 21523 with "502", false gives 21614 with
        // "503".
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21523", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21614", "503")
            }
        }
    }

    // 编辑头像
    fun report21606() {
        // From here through report21611 the fixed methods send only "503", with no "502" variant.
        EventReporter.instance.reportEvent("21606", "503")
    }

    // 编辑签名
    fun report21607() {
        EventReporter.instance.reportEvent("21607", "503")
    }

    // 编辑我的兴趣
    fun report21608() {
        EventReporter.instance.reportEvent("21608", "503")
    }

    // 双击切换可见度
    fun report21609() {
        EventReporter.instance.reportEvent("21609", "503")
    }

    // 更新自己的昵称（双击切换可见度）
    fun report21610() {
        EventReporter.instance.reportEvent("21610", "503")
    }

    // 跳转他人昵称（双击切换可见度）
    fun report21611() {
        EventReporter.instance.reportEvent("21611", "503")
    }

    // 点击【个人中心-简介区域】进入创作者个人中心
    fun report21524Or21615(isHomePage: Boolean) {
        // true gives 21524 with "502", false gives 21615 with "503".
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21524", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21615", "503")
            }
        }
    }

    // 点击【个人中心-简介区域】进入写故事者个人中心
    fun report21525() {
        // Unlike report21524Or21615 there is no Boolean here, so this action is only ever reported
        // with "502".
        EventReporter.instance.reportEvent("21525", "502")
    }

    // 点击【信息区域-我的关注】进入（个人中心/创作者个人中心/写故事者个人中心）的[关注页面]
    fun report21526Or21616(isHomePage: Boolean) {
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21526", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21616", "503")
            }
        }
    }

    // 点击【信息区域-我的粉丝】进入（个人中心/创作者个人中心/写故事者个人中心）的[我的粉丝页面]
    fun report21527Or21617(isHomePage: Boolean) {
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21527", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21617", "503")
            }
        }
    }

    // 点击【勋章点击-我有效勋章】进入【我有效勋章】的勋章墙
    fun report21528() {
        // This method and the next have no Boolean and always send "502".
        EventReporter.instance.reportEvent("21528", "502")
    }

    // 点击【勋章点击-我无效勋章】进入【我无效勋章】的勋章墙
    fun report21529() {
        EventReporter.instance.reportEvent("21529", "502")
    }

    // 点击【勋章区域-有效勋章】进入（创作者个人中心/写故事者个人中心）的【有效勋章】的勋章墙
    fun report21530Or21619(isHomePage: Boolean) {
        // true gives 21530 with "502", false gives 21619 with "503"; the next method follows the
        // same split with 21531 and 21620.
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21530", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21619", "503")
            }
        }
    }

    // 点击【勋章区域-无效勋章】进入（创作者个人中心/写故事者个人中心）的【无效勋章】的勋章墙
    fun report21531Or21620(isHomePage: Boolean) {
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21531", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21620", "503")
            }
        }
    }

    // 点击【阅读书籍】进入阅读记录列表
    fun report21532() {
        EventReporter.instance.reportEvent("21532", "502")
    }

    // 点击【阅读记录-阅读书籍列表】进入BOOK会场
    fun report21533Or21622(isHomePage: Boolean) {
        // The event code and the second code change together, so a caller passing the wrong
        // Boolean moves the event to the other code pair, not only to the other page value.
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21533", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21622", "503")
            }
        }
    }

    // 点击【（创作/写故事者）个人中心-去阅读】直接进入BOOK会场
    fun report21534Or21623(isHomePage: Boolean) {
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21534", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21623", "503")
            }
        }
    }

    // 点击【阅读记录-进入列表】进入查看列表
    // 点击【阅读记录-查看更多】进入查看到页面内
    fun report21535Or21536(isSeeMore: Boolean) {
        // Here the Boolean is isSeeMore rather than isHomePage, but the pairing is the same: true
        // sends 21535 with "502", false sends 21536 with "503".
        when {
            isSeeMore -> {
                EventReporter.instance.reportEvent("21535", "502")
            }
            !isSeeMore -> {
                EventReporter.instance.reportEvent("21536", "503")
            }
        }
    }

    // 点击【关注\粉丝\访客列表-关注查看个人中心】进入该用户（创作/写故事）者个人中心【创作者/写故事者】
    fun report21537Or21624(isHomePage: Boolean) {
        // true gives 21537 with "502", false gives 21624 with "503"; the next method does the same
        // with 21538 and 21625.
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21537", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21624", "503")
            }
        }
    }

    // 点击【关注\粉丝\访客列表-粉丝查看个人中心】进入该用户（创作/写故事）者个人中心【创作者/写故事者】
    fun report21538Or21625(isHomePage: Boolean) {
        when {
            isHomePage -> {
                EventReporter.instance.reportEvent("21538", "502")
            }
            !isHomePage -> {
                EventReporter.instance.reportEvent("21625", "503")
            }
        }
    }

    // The actions below have no numbered event above; each is reported under its own name, on
    // page 502 for the user's own center and 503 for another user's.
    private fun reportNamed(name: String, isMySelf: Boolean, params: Map<String, String?>? = null) {
        // The name string is sent as the event code, so renaming one of the strings below changes
        // what is reported. params defaults to null, and only reportBookVisibility supplies a map.
        EventReporter.instance.reportEvent(name, if (isMySelf) "502" else "503", params)
    }

    /**
     * isMySelf is fixed to true, so this is sent with "502"; the Boolean is turned into the string
     * "true" or "false" under the key "visible".
     */
    fun reportBookVisibility(visible: Boolean) = reportNamed("reportBookVisibility", true, mapOf("visible" to visible.toString()))
    /**
     * These four pass the caller's isMySelf through, so true sends "502" and false sends "503".
     */
    fun reportReadBookTab(isMySelf: Boolean) = reportNamed("reportReadBookTab", isMySelf)
    fun reportMomentTab(isMySelf: Boolean) = reportNamed("reportMomentTab", isMySelf)
    fun reportVisitorClick(isMySelf: Boolean) = reportNamed("reportVisitorClick", isMySelf)
    fun reportVisitClick(isMySelf: Boolean) = reportNamed("reportVisitClick", isMySelf)
    /**
     * These two are fixed to true and always send "502".
     */
    fun reportEditInfoClick() = reportNamed("reportEditInfoClick", true)
    fun reportLaunchSourceClick() = reportNamed("reportLaunchSourceClick", true)
    /**
     * From here to the end isMySelf is fixed to false, so all eight of these actions are sent with
     * "503".
     */
    fun reportMoreClick() = reportNamed("reportMoreClick", false)
    fun reportFollowClick() = reportNamed("reportFollowClick", false)
    fun reportUnfollowClick() = reportNamed("reportUnfollowClick", false)
    fun reportUnfollowDialogClick() = reportNamed("reportUnfollowDialogClick", false)
    fun reportChatClick() = reportNamed("reportChatClick", false)
    fun reportReportUserClick() = reportNamed("reportReportUserClick", false)
    fun reportBlacklistClick() = reportNamed("reportBlacklistClick", false)
    fun reportDeleteFriendClick() = reportNamed("reportDeleteFriendClick", false)
}
