/*
 * The fragment lists HomeItem modules in a RecyclerView inside a SwipeRefreshLayout. showChannel
 * sets channelId, fills items from HomeDataManager for that channel, then requests fresh data.
 * Pull-to-refresh and the channel switch in the bound action bar lead to the same request. On
 * success the action bar's channel list is refreshed, items are replaced only when the response
 * reports a change, and the theme is evaluated again. Scrolling while visible also re-evaluates
 * the theme.
 */
package com.tencent.story.newhome

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.base.adapter.BaseAdapter2
import com.tencent.story.base.BaseFragment
import com.tencent.story.home.HomeTabFragment
import com.tencent.story.home.HomeThemeManager

/**
 * The "recommend" page of the home tab: the modules of the current channel from /book/getHomeInfo,
 * shown from the cache first. The action bar's channel switch moves to the next channel.
 */
class HomeFragment : BaseFragment(), HomeThemeManager.ThemeAware {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * This is the same list handed to HomeAdapter, so each change must be followed by
     * notifyDataSetChanged.
     */
    private val items = ArrayList<HomeItem>()
    private var actionBar: HomeTabFragment.ActionBar? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * -1 means no channel is chosen yet. requestData adopts the manager's current channel once a
     * response arrives.
     */
    private var channelId = -1

    fun bindActionBar(actionBar: HomeTabFragment.ActionBar?) {
        this.actionBar = actionBar
        // When getNextChannel returns null the click does nothing. Otherwise the manager is told
        // first, then showChannel reloads the list for the new id.
        actionBar?.channelSwitchView?.setOnClickListener {
            HomeDataManager.getNextChannel(channelId)?.let {
                HomeDataManager.setCurrentChannelId(it.id)
                HomeDataManager.switchHomeChannel(it.id)
                actionBar.channelSwitchView.selectChannel(it.id, true)
                showChannel(it.id)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recycler = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = HomeAdapter(context, items)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only while the page is marked visible does scrolling change the shared
                    // theme.
                    if (userVisibleHint) onThemeChanged()
                }
            })
        }
        recyclerView = recycler
        return SwipeRefreshLayout(inflater.context).apply {
            addView(recycler)
            setOnRefreshListener { requestData() }
            refreshLayout = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showChannel(HomeDataManager.getCurrentChannelId())
    }

    private fun showChannel(id: Int) {
        channelId = id
        items.clear()
        // With id -1 the list stays empty until the request returns.
        if (id != -1) items.addAll(HomeDataManager.getItemsByChannel(id))
        recyclerView?.adapter?.notifyDataSetChanged()
        requestData()
    }

    private fun requestData() {
        HomeDataManager.requestHomeData(channelId, { isModify, list ->
            refreshLayout?.isRefreshing = false
            // Resolves a still-unset channel so that the switch below selects a real one.
            if (channelId == -1) channelId = HomeDataManager.getCurrentChannelId()
            actionBar?.channelSwitchView?.apply {
                setChannels(HomeDataManager.channels)
                selectChannel(channelId, false)
            }
            // When the response reports no change or carries no list, the items filled by
            // showChannel stay on screen.
            if (isModify && list != null) {
                items.clear()
                items.addAll(list)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
            onThemeChanged()
        }, { _, msg, _ ->
            refreshLayout?.isRefreshing = false
            // A failure only stops the spinner and shows the message, and the items are kept.
            showToast(msg)
        })
    }

    /** White over the top banner while the list is scrolled to its top, else black. */
    override fun onThemeChanged() {
        // Being at the top means nothing can scroll into view from above. Before the view exists
        // this is false, which gives BLACK. For example, a TOP_AD first item at the top gives
        // WHITE, and scrolling down even one pixel gives BLACK.
        val atTop = recyclerView?.canScrollVertically(-1) == false
        val onBanner = items.firstOrNull()?.type == HomeItem.MODULE_TYPE_TOP_AD
        HomeThemeManager.getOrCreate().changeTheme(
                if (atTop && onBanner) HomeThemeManager.Theme.WHITE else HomeThemeManager.Theme.BLACK)
    }

    private class HomeAdapter(context: Context, data: List<HomeItem>) : BaseAdapter2<HomeItem>(context, data) {
        init {
            registerViewType(HomeItem.MODULE_TYPE_TOP_AD, TopAdHeaderHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_RECOMMEND_BOOK, RecommendBooksHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_LONG_IMG_AD, LongImageAdHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_PLAYER_SAY, PlayerSayPagerHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_FACTORY_SET, FactorySetHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_THEME_ACTIVITY, ThemeActivityPagerHolder::class.java)
            registerViewType(HomeItem.MODULE_TYPE_UPDATE_EVENTS, UpdateEventListHolder::class.java)
        }

        /**
         * The module type doubles as the view type, matching the keys registered above.
         */
        override fun getItemViewType(position: Int): Int = getItem(position).type
    }
}
