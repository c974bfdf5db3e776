/*
 * Opens the wallet screen: it sets the title, adds the home fragment to the content container and
 * reports a stats event.
 */
package com.tencent.story.wallet

import android.os.Bundle

import com.tencent.story.base.BaseActivity
import com.tencent.story.stats.EventReporter

class WalletHomeActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTitle()
        // This adds the fragment on first creation; on recreation it is restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(contentContainerId, WalletHomeFragment())
                    .commit()
        }
        // Runs on every onCreate, including recreation, unlike the fragment add above.
        EventReporter.reportIds(24075, 660)
    }

    private fun setupTitle() {
        title = "钱包"
    }

}
