/*
 * Opens a list screen for one user id. start stores the id under "userId". onCreate reads it back
 * and picks the my_fans or his_fans title by comparing it with the signed-in user's id. It then
 * hands addFragement a RelatedPersonFragment carrying the id and RELATION_TYPE 1. findCachedView
 * memoizes view lookups per id.
 */
package com.tencent.story.personcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity
import java.util.HashMap

class FansListActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, FansListActivity::class.java)
            intent.putExtra("userId", userId)
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or a missing extra gives 0.
        val userId = intent?.getLongExtra("userId", 0L) ?: 0L
        if (userId == AccountMgr.getInstance().getMyselfUserId()) {
            setTitle(R.string.my_fans)
        } else {
            setTitle(R.string.his_fans)
        }
        val fragment = RelatedPersonFragment()
        fragment.arguments = Bundle()
        fragment.arguments?.putLong("userId", userId)
        fragment.arguments?.putInt("RELATION_TYPE", 1)
        addFragement(fragment)
    }

    // Views looked up by id, kept so each id is resolved only once
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        // A null result is stored too but still fails this check, so an id not found yet is
        // searched again on every call.
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
