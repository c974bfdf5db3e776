/*
 * Hosts any Fragment class in one generic activity. launch packs a title and the fragment class
 * into the Intent, and onCreate reads them back, sets the title and adds a new instance.
 */
package com.tencent.story.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

/**
 * 用来显示的 Containeractivity
 */
class BaseFragmentContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val title = intent.getStringExtra("title")
        val fragmentClz =
            intent.getSerializableExtra("fragmentClass") as Class<out Fragment>

        setTitle(title)

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, so adding it here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                getContentContainerId(),
                Fragment.instantiate(this, fragmentClz.name)
            ).commit()
        }
    }


    companion object {
        fun launch(
            context: Context, title: String,
            fragmentClass: Class<out Fragment>,
            initIntent: Intent.() -> Unit = {}
        ) {
            val intent = Intent(context, BaseFragmentContainerActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("fragmentClass", fragmentClass)
            // Runs after both extras are put, so the caller can add more extras or overwrite these
            // two.
            intent.initIntent()
            context.startActivity(intent)
        }
    }
}
