/*
 * Shows a user's visitor list. start puts the user id into an Intent. onCreate picks the title by
 * comparing that id with AccountMgr's myselfUserId, then adds a RelatedPersonFragment whose
 * arguments carry the id and the visitors relation type.
 */
package com.tencent.story.personcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity

class VisitorListActivity : BaseActivity() {
    companion object VisitorListNavigator {

        fun start(context: Context, userId: Long) {
            val intent = Intent(context, VisitorListActivity::class.java)
            intent.putExtra(RelatedPersonInfo.USER_ID, userId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives 0, which selects the his_visitor title unless myselfUserId is also
        // 0.
        val userId = intent?.getLongExtra(RelatedPersonInfo.USER_ID, 0) ?: 0L
        if (userId == AccountMgr.getInstance().myselfUserId) {
            setTitle(R.string.my_visitor)
        } else {
            setTitle(R.string.his_visitor)
        }
        val personCenterFM =
            RelatedPersonFragment()

        personCenterFM.arguments = Bundle()
        personCenterFM.arguments?.putLong(RelatedPersonInfo.USER_ID, userId)
        // The key "RELATION_TYPE" is a literal here, so the fragment has to read exactly this
        // string; the value 3 selects the visitors list.
        personCenterFM.arguments?.putInt(
            "RELATION_TYPE",
            RelatedPersonInfo.RELEATION_TYPE_VISITORS)
        addFragement(personCenterFM)
    }
}
