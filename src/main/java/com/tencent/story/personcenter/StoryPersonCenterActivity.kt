/*
 * Hosts the person center screen. The companion navigator packs a user id, plus either a tab index
 * or a tab key, into an Intent. onCreate reads the user id back and hands it to a
 * StoryPersonCenterFragement as a fragment argument. The tab extras are not read in this class, so
 * whatever reads them must use the strings returned by getTabIndexKey and getTabKey. Both sides
 * use RelatedPersonInfo.USER_ID as the extra name.
 */
package com.tencent.story.personcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.story.base.BaseActivity

class StoryPersonCenterActivity : BaseActivity() {
    companion object StoryPersonCenterNavigator {

        private var tabIndexKey = "to_tab_index"
        private var tabKey = "to_tab_key"

        fun getTabIndexKey() = tabIndexKey

        fun getTabKey() = tabKey

        fun start(context: Context, userId: Long) {
            // Opens on tab index 0.
            startWithTabIndex(context, userId, 0)
        }

        fun startWithTabIndex(context: Context, userId: Long, tabIndex: Int) {
            val intent = Intent(context, StoryPersonCenterActivity::class.java)
            intent.putExtra(RelatedPersonInfo.USER_ID, userId)
            intent.putExtra(getTabIndexKey(), tabIndex)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context, so the flag is added only
            // in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startWithTabKey(context: Context, userId: Long, toTabKey: String) {
            val intent = Intent(context, StoryPersonCenterActivity::class.java)
            intent.putExtra(RelatedPersonInfo.USER_ID, userId)
            intent.putExtra(getTabKey(), toTabKey)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideInternalActionBar()

        val personCenterFM = StoryPersonCenterFragement()
        // A null intent or a missing extra gives 0, and that 0 is passed on to the fragment as the
        // user id.
        val userId = intent?.getLongExtra(RelatedPersonInfo.USER_ID, 0) ?: 0L
        personCenterFM.arguments = Bundle()
        personCenterFM.arguments?.putLong(RelatedPersonInfo.USER_ID, userId)
        addFragement(personCenterFM)
    }
}
