package com.tencent.story.wallet

import android.os.Bundle

import com.tencent.story.base.BaseActivity
import com.tencent.story.stats.EventReporter

class WalletHomeActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitle()
        // This adds a new fragment each time onCreate runs, including recreation.
        supportFragmentManager.beginTransaction()
                .add(contentContainerId, WalletHomeFragment())
                .commit()
        // Reports the id pair once per onCreate.
        EventReporter.reportIds(24075, 660)
    }

    private fun setupTitle() {
        title = "钱包"
    }

}
