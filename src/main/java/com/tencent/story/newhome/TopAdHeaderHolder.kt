/*
 * Hosts the rotating top ad view at the head of the home feed and keeps it aligned as either the
 * list or the header scrolls. updateHeaderHeight sizes the header to how much taller the ad view
 * is than its container and shifts the ad's base position up by that amount. Both scroll callbacks
 * move the ad view through scrollBy. onHeaderScrolled records the offset that gates the
 * list-driven path. Auto-sliding stops while the list moves and resumes when it goes idle or when
 * resumeAd is called.
 */
package com.tencent.story.newhome

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup
import com.tencent.gamehelper.R
import com.tencent.story.newhome.topad.HomeHeadAdView

class TopAdHeaderHolder : BaseHomeHolder<HomeItem>() {

    companion object {
        private const val TAG = "VHTopAd"
    }

    private var headAdView: HomeHeadAdView? = null
    private var container: ViewGroup? = null
    /**
     * Last offset from onHeaderScrolled; list-driven scrolling of the ad is applied only while
     * this is zero or negative.
     */
    private var headerOffset = 0


    override fun initViews() {
        super.initViews()
        setLayout(R.layout.rv_item_ad_header)
        container = findViewById(R.id.container)
        headAdView = findViewById(R.id.hha)
    }

    override fun updateHeaderHeight() {
        super.updateHeaderHeight()
        // The part of the ad view that is taller than its container
        val containerHeight = container?.layoutParams?.height ?: 0
        val headAdViewHeight = headAdView?.layoutParams?.height ?: 0
        // Example: an ad view 600 high in a 400 container gives offset 200, so the header height
        // is 200 and the base position is -200. A missing layoutParams counts as height 0.
        val offset = headAdViewHeight - containerHeight
        headerLayout?.setHeaderHeight(offset)
        headAdView?.setBasePosition(-offset)
    }

    fun resumeAd() {
        headAdView?.startAutoSlide()
    }

    fun pauseAd() {
        headAdView?.stopAutoSlide()
    }

    override fun onRecyclerScrolled(position: Int, recyclerView: RecyclerView) {
        // Follow the header's top while it is the first visible item
        val headerView = (recyclerView?.layoutManager as? LinearLayoutManager)
            ?.findViewByPosition(0)
        // Acts only when the view at adapter position 0 is this holder's container and the header
        // is not at a positive offset.
        if (headerView != null && headerView == container && headerOffset <= 0) {
            Log.d(TAG, "handleRecyclerScoll: headerView.Top:${headerView.top}")
            // isAttachedToWindow exists from KitKat on, so only those versions skip scrolling a
            // detached ad view; older versions scroll without the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (headAdView?.isAttachedToWindow == true) {
                    // The top is negative once the header moves up, for example -120 when 120
                    // pixels are above the list's top.
                    headAdView?.scrollBy(headerView.top)
                }
            } else {
                headAdView?.scrollBy(headerView.top)

            }
        }
    }

    override fun onHeaderScrolled(offset: Int, scrollRange: Int) {
        Log.e(TAG, "handleHeaderScroll:${offset}")
        // Moves the ad view by the header offset and stores it for the check in
        // onRecyclerScrolled.
        headAdView?.scrollBy(offset)
        headerOffset = offset
    }

    override fun bindData(position: Int, item: HomeItem?) {
        // A null item leaves the current ads in place.
        item?.let {
            headAdView?.updateAds(it.topHeadAdList, true)
        }
    }

    override fun onRecyclerScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
        // Sliding runs only while the list is idle, so dragging or flinging pauses it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            headAdView?.startAutoSlide()
        } else {
            headAdView?.stopAutoSlide()
        }
    }
}
