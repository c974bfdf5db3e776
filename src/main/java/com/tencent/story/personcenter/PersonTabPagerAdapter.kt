/*
 * Supplies one page per profile tab to a view pager, building each page from the tab's kind and
 * its param JSON. READ_BOOK tabs get a reading fragment keyed by the user id. MOMENT tabs get a
 * moment list whose variant depends on whether the profile belongs to the signed-in account. Every
 * other kind, or a missing tab, falls back to a not-supported placeholder. Page count and titles
 * come straight from the tab list, so a null list gives zero pages.
 */
package com.tencent.story.personcenter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.ui.moment.ContactMomentFragment
import com.tencent.gamehelper.ui.moment.ContextWrapper
import com.tencent.gamehelper.ui.moment.FriendMomentFragment
import com.tencent.gamehelper.ui.moment.MineMomentFragment
import com.tencent.gamehelper.ui.moment.MomentBaseFragment
import com.tencent.story.R
import com.tencent.story.base.SimpleEmptyFragment

/**
 * 功能:  个人详情顶部页面适配器 <br></br>
 */
class PersonTabPagerAdapter(
        fm: android.support.v4.app.FragmentManager,
        private var userId: Long,
        private val mContext: Context,
        private val tabInfos: List<PersonInfo.PersonTabInfo>?) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {

        // The tab's raw param JSON travels to the fragment as a string under TAB_PARAM; the moment
        // branch adds its own keys to this same bundle.
        val bundle = Bundle()
        val info: PersonInfo.PersonTabInfo? = tabInfos?.get(position)
        val params = info?.param
        if (params != null) {
            bundle.putString(PersonInfo.TAB_PARAM, params.toString())
        }
        var fragment: Fragment? = null

        info?.apply {
            when(key){
                PersonInfo.TabType.READ_BOOK -> {
                    fragment = ReadingBookFragment()
                    bundle.putLong(PersonInfo.USER_ID, userId)
                    fragment?.arguments = bundle
                }

                PersonInfo.TabType.MOMENT -> {
                    val contextWrapper = ContextWrapper()
                    // An essence value of 1 is the only case that turns on the tab labels below; a
                    // missing param or key gives 0.
                    var contacIsOpen: Int = param?.optInt("essence") ?: 0
                    var qzoneFrom = ""
                    var qqFrom = ""
                    var qzoneWhere = ""
                    var qqWhere = ""
                    // title is read as two pairs: element 0 gives the qzone from and where texts,
                    // and element 1 the qq ones; a missing pair leaves its texts empty.
                    param?.optJSONArray("title")?.apply {
                        val qzoneArray = optJSONArray(0)
                        val qqArray = optJSONArray(1)
                        qzoneArray?.apply {
                            qzoneFrom = optString(0)
                            qzoneWhere = optString(1)
                        }
                        qqArray?.apply {
                            qqFrom = optString(0)
                            qqWhere = optString(1)
                        }
                    }

                    val momentFragment: MomentBaseFragment
                    // Own profile: momentType 1 selects type 5 and a FriendMomentFragment,
                    // anything else selects type 1 and a MineMomentFragment; the same type goes to
                    // init and to the _st argument.
                    if (userId == AccountMgr.getInstance().getMyselfUserId()) {
                        var isOpen = param?.optInt("momentType") ?: 0  // 用0认为friendType 不存在
                        var fragment_tempfriendType = 1
                        if (isOpen == 1) {
                            fragment_tempfriendType = 5
                        } else {
                            fragment_tempfriendType = 1
                        }
                        contextWrapper.init(userId, 0, fragment_tempfriendType)

                        contextWrapper.reportScene = (1003)
                        momentFragment = if (fragment_tempfriendType == 1) {
                            MineMomentFragment()
                        } else {
                            FriendMomentFragment()
                        }
                        bundle.putLong("_fid", userId)
                        bundle.putInt("_sc", 0)
                        bundle.putInt("_st", fragment_tempfriendType)
                        momentFragment.arguments = bundle
                        momentFragment.setParams(contextWrapper)
                        // Passes the pixel size of 40dp for the current screen density, negated.
                        momentFragment.setListType(-DisplayUtils.dip2px(mContext, 40f))
                        momentFragment.setSelectedIndex(-2)
                        // Labels appear only for the type-1 MineMomentFragment, so when momentType
                        // is 1 the essence flag has no effect.
                        if (contacIsOpen == 1 && fragment_tempfriendType == 1) {
                            momentFragment.setTabLabels(true, qqFrom, qzoneFrom, qzoneWhere, qqWhere)
                        }
                    } else {
                        // Other users always get type 2 and a ContactMomentFragment; this branch
                        // attaches no arguments bundle to the fragment.
                        contextWrapper.init(userId, 0, 2)
                        momentFragment = ContactMomentFragment()
                        contextWrapper.reportScene = (1004)
                        momentFragment.setParams(contextWrapper)
                        momentFragment.setListType(-DisplayUtils.dip2px(mContext, 40f))
                        momentFragment.setSelectedIndex(-2)
                        if (contacIsOpen == 1) {
                            momentFragment.setTabLabels(true, qqFrom, qzoneFrom, qzoneWhere, qqWhere)
                        }
                    }
                    momentFragment.setHideHeaderView(true)
                    fragment = momentFragment
                }

                else -> {}
            }
        }


        // TODO 聊天、web页

        if (fragment == null) {
            // Reached for NONE, CIRCLE, TALK and WEB tabs, and when the tab list is null.
            val emptyFragment = SimpleEmptyFragment.newInstance(mContext.resources.getString(R.string.function_not_support))
            fragment = emptyFragment
        }
        // Cannot be null here, because the fallback above fills any gap.
        return fragment!!
    }

    override fun getCount(): Int {
        return tabInfos?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Gives an empty title when the list is null; an out-of-range position still throws from
        // get.
        return tabInfos?.get(position)?.name?:""
    }
}
