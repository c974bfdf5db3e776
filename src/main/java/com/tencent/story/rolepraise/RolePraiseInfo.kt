/*
 * Mutable holder for one role's praise data, background and top-ranked entry.
 */
package com.tencent.story.rolepraise

class RolePraiseInfo {

    var tabType: Int = 1
    var roleName: String? = null
    var roleInfo: RoleOrCpInfo? = null
    var bgInfo: BgInfo? = null
    var topPraise: PraiseRankItem? = null
    var visible = true

    companion object

}
