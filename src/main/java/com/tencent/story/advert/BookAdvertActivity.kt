/*
 * Hosts BookAdvertFragment full screen, with a transparent status bar and content drawn beneath
 * it; no advert list or close callback is passed, so the fragment loads its own adverts.
 */
package com.tencent.story.advert

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.tencent.story.R
import com.tencent.wegame.common.utils.StatusBarUtil

/**
 * 书籍广告页，全屏实现， 背景透明，左右滑动
 */
class BookAdvertActivity : FragmentActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏透明且将内容显示全屏
        StatusBarUtil.setActivityFullscreen(this, true)

        setContentView(R.layout.activity_book_advert_main)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.container, BookAdvertFragment())
        }.commitAllowingStateLoss()
    }

    companion object {

        private val TAG = BookAdvertActivity::class.java.simpleName
    }



}
