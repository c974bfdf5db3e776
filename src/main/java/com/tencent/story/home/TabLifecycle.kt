package com.tencent.story.home

import android.support.v4.app.FragmentActivity

/**just like activity onStart/onStop*/
interface TabLifecycle {
    fun onTabEnter(activity: FragmentActivity, state: Int)

    fun onTabExit(activity: FragmentActivity, state: Int)

    /** State codes passed to onTabEnter and onTabExit. */
    companion object TabState {
        // idleState equals inactiveState (0), and activeState equals selectedState (1).
        val idleState = 0
        var activeState = 1
            private set
        val inactiveState = 0
        var selectedState = 1
            private set
    }


}
