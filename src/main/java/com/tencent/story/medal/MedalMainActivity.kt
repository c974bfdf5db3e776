/*
 * Opens the medal screen: launch builds the intent, and onCreate hides the action bar, hosts a
 * MedalMainFragment and reports an event each time the activity is created.
 */
package com.tencent.story.medal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.story.base.BaseActivity

class MedalMainActivity : BaseActivity() {

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, MedalMainActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideInternalActionBar()
        addFragement(MedalMainFragment())
        MedalReporter.reportEvent24600()
    }
}
