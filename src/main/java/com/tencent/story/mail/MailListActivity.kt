/*
 * Screen that shows the mail list fragment under the mail title, opened through start.
 */
package com.tencent.story.mail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.gamehelper.R
import com.tencent.story.base.BaseActivity

class MailListActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MailListActivity::class.java)
            // Launching from a non-Activity context without NEW_TASK fails on Android, so the flag
            // is added only there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.mail)
        addFragement(MailListFragement())
    }

}
