/*
 * Hosts MedalDetailFragment and passes it the user id, group id and medal from the start methods
 * as fragment arguments under the same keys. It reports an event on creation. Opening and closing
 * use bottom slide animations.
 */
package com.tencent.story.medal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.story.R
import com.tencent.story.base.BaseActivity

class MedalDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideInternalActionBar()
        // If the intent or its extras are missing, both ids fall back to 0.
        val userId = intent?.getLongExtra("userId", 0) ?: 0
        val groupId = intent?.getLongExtra("group_id", 0) ?: 0
        val medal = intent?.getSerializableExtra("medal_info")
        addFragement(MedalDetailFragment().apply {
            arguments = android.os.Bundle().apply {
                putLong("userId", userId)
                putLong("group_id", groupId)
                putSerializable("medal_info", medal)
            }

        })
        MedalReporter.reportEvent24604()
    }

    companion object MedalDetailLauncher {
        fun start(ctx: Context, userId: Long, medal: MedalInfo) {
           // Without a group, 0 is passed as groupId.
           start(ctx, userId, 0, medal)
        }

        fun start(ctx: Context, userId: Long,groupId: Long, medal: MedalInfo) {
            val intent = Intent(ctx, MedalDetailActivity::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("group_id", groupId)
            intent.putExtra("medal_info", medal)
            // A non-Activity context has no task to join, so NEW_TASK is required. Only an
            // Activity can override its transition.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(intent)
            } else {
                ctx.startActivity(intent)
                ctx.overridePendingTransition(R.anim.activity_bottom_in, R.anim.fade_ani)
            }
        } }

    override fun finish() {
        super.finish()
        // Called after finish so the bottom-out slide replaces the default close animation.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }
}
