package com.tencent.story.home.redpoint

import android.support.v4.app.FragmentActivity
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.story.Events
import com.tencent.story.home.HomeTabController
import com.tencent.story.medal.MedalNetApi

/**
 * Marks the profile tab while the user owns lit medals whose gift is not received yet. The count
 * is loaded at start and again after each received gift, and is posted as a
 * HomeRedPointChangeEvent of tab type 10038.
 */
class MedalRedPoint(activity: FragmentActivity, index: Int, tabController: HomeTabController)
    : TabRedPoint(activity, index, tabController) {

    companion object {
        @Volatile
        private var count = 0

        fun redPointCount(): Int = count
    }

    private val medalListener = object : TypedListener<Events.MedalGetedEvent> {
        override fun onEvent(event: Events.MedalGetedEvent?) {
            load()
        }
    }

    init {
        EventCenter.getInstance().addTypedListener(Events.MedalGetedEvent::class.java, medalListener)
        load()
    }

    private fun load() {
        MedalNetApi().allowNachi(AccountMgr.getInstance().myselfUserId, { info ->
            count = info.medalInfos.count { it.isLight && it.isHaveGift }
            showDot(count > 0)
            EventCenter.getInstance().sendObjectEvent(Events.HomeRedPointChangeEvent(10038, count))
        })
    }

    override fun onDestroy() {
        EventCenter.getInstance().removeTypedListener(Events.MedalGetedEvent::class.java, medalListener)
    }
}
