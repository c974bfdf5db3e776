/*
 * Both listeners are added to EventCenter in the constructor and removed in onDestroy. They only
 * ever show the dot. onTabSelected, which RedPointManager calls when this tab is chosen, is the
 * only step here that hides it.
 */
package com.tencent.story.home.redpoint

import android.support.v4.app.FragmentActivity
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.story.Events
import com.tencent.story.home.HomeTabController
import com.tencent.story.sdk.GameEvents

/**
 * Marks the bookrack tab when a book was added to it (favorited or downloaded) while the user was
 * elsewhere; opening the tab clears the mark.
 */
class BookRackRedPoint(activity: FragmentActivity, index: Int, tabController: HomeTabController)
    : TabRedPoint(activity, index, tabController) {

    /**
     * Held as fields so that onDestroy can pass the same instances to removeTypedListener.
     */
    private val favoriteListener = object : TypedListener<Events.BookFavoriteChangeEvent> {
        override fun onEvent(event: Events.BookFavoriteChangeEvent?) {
            // Unfavoriting leaves the dot as it is.
            if (event != null && event.isFavorite) showDot(true)
        }
    }

    private val downloadListener = object : TypedListener<GameEvents.BookDownloadFinishEvent> {
        override fun onEvent(event: GameEvents.BookDownloadFinishEvent?) {
            // Any finish event shows the dot, even a null one.
            showDot(true)
        }
    }

    init {
        EventCenter.getInstance().addTypedListener(Events.BookFavoriteChangeEvent::class.java, favoriteListener)
        EventCenter.getInstance().addTypedListener(GameEvents.BookDownloadFinishEvent::class.java, downloadListener)
    }

    override fun onTabSelected() {
        showDot(false)
    }

    override fun onDestroy() {
        EventCenter.getInstance().removeTypedListener(Events.BookFavoriteChangeEvent::class.java, favoriteListener)
        EventCenter.getInstance().removeTypedListener(GameEvents.BookDownloadFinishEvent::class.java, downloadListener)
    }
}
