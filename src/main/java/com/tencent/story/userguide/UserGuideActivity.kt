package com.tencent.story.userguide

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.base.BaseActivity

/**
 * The new user guide (story://userGuide): page 1 (the door), then page 2 (sex, tags and
 * recommended books). Opening it clears the user's guide flag, so it is shown once.
 */
class UserGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        GlobalPrefs.getInstance().putBoolean("SHOULD_SHOW_USER_GUIDE" + AccountMgr.getInstance().myselfUserId, false)

        val page2 = UserGuideViewPage2(this).apply { visibility = View.INVISIBLE }
        val page1 = UserGuideViewPage1(this)
        page1.callback = { delay -> page2.show(delay) }
        page2.recommendBook.setOnCompleteListener { finish() }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(0xFF000000.toInt())
            addView(page2)
            addView(page1)
        })
    }
}
