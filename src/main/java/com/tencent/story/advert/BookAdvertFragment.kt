/*
 * Shows adverts as swipeable cards in a ViewPager and closes itself when the user swipes onto a
 * blank last page. An advert list set by the host is shown directly; otherwise the repository's
 * stored list is shown first and is then replaced by the network result. setupPager always appends
 * a transparent end item, so the page listener can treat the last page as the close signal and
 * report every other page. Closing goes through onClose, which the host sets. mManager is assigned
 * in onViewCreated before any call that uses it.
 */
package com.tencent.story.advert

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.entity.HomePageFunction
import com.tencent.gamehelper.jump.Jumper
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.utils.TimeUtils
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.image2.display
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder
import com.tencent.story.utils.runDelayed

/**
 * 书籍介绍页
 */
class BookAdvertFragment: BaseFragment() {

    /**
     * Invoked by the close icon and by reaching the blank end page; while it is null, closing does
     * nothing.
     */
    var onClose: (()->Unit)? = null
    /**
     * Set by the host before the view is created; when it is null or empty, the fragment loads
     * adverts from local storage and then from the network.
     */
    var adverts: ArrayList<BookAdvertInfo>? = null

    private lateinit var viewPager: ViewPager
    private lateinit var closeIcon: View //关闭按钮

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_advert_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeIcon = view.findViewById(R.id.book_advert_close_icon)
        closeIcon.setOnClickListener { invokeOnClose() }


        viewPager = view.findViewById(R.id.view_pager)
        // Keeps two pages on each side alive, so neighbouring cards are already built while the
        // user swipes.
        viewPager.apply {
            //左右两侧预加载页面
            offscreenPageLimit = 2
            // The transformer is applied with reverse drawing order, so the pages are drawn in
            // reverse order.
            setPageTransformer(true, CardStackTransformer(context))
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The pager's adapter is always a MyPagerAdapter from setupPager, and it is
                    // null until a non-empty list has arrived.
                    val adapter = if (adapter != null) adapter as MyPagerAdapter else null
                    //滑动到了尾巴的空白页，自动关闭页面
                    if (adapter != null && position == adapter.count -1 && adapter.adverts[position].isEndTransparentLevel) {
                        runDelayed({
                            invokeOnClose()
                        }, 300)
                    } else {
                        //正常滑动，上报当前页
                        val advert = adapter?.adverts?.get(position)
                        // Every other selected page is reported with the url, name and jumpType of
                        // its button info and its position.
                        EventReporter.instance.reportIds(24002L, 660L, LinkedHashMap<String, String>().apply {
                            val function = HomePageFunction(advert?.buttonInfo)
                            put("url", function.url)
                            put("position", position.toString())
                            put("name", function.name)
                            put("jumpType", function.type.toString())
                        })
                    }
                }
            })
        }
        mManager = BookAdvertRepository(context!!)

        // Marks are recorded only for adverts passed in by the host; adverts loaded from the
        // repository are not marked here.
        reportAdImpressions() //记录展示标记

        (adverts?.takeIf { it.isNotEmpty() }?.let {
            setupPager(it)
        } ?: let {
            val advertLocal = mManager.getAdverts()
            setupPager(advertLocal)

            //请求网络数据
            requestDataFromNet()
        })
    }


    private fun invokeOnClose() {
        onClose?.invoke()
    }


    /**
     * 按展示频率记录广告的展示标记
     */
    private fun reportAdImpressions() {
        // Frequency 1 stores a once-only flag and frequency 2 stores today's date key; each is
        // keyed by game id and button id. Any other value records nothing.
        adverts?.forEach { info->
            when (info.frequent) {
                1-> {
                    //仅显示一次
                    GlobalPrefs.getInstance().putBoolean("ADVERTISEMENT_ONCE_${HostConfig.gameId}_${info.buttonId}", true)
                }
                2-> {
                    //每天显示一次
                    GlobalPrefs.getInstance().putString("ADVERTISEMENT_DAILY_${HostConfig.gameId}_${info.buttonId}", TimeUtils.getDateKey())
                }
            }
        }
    }

    private fun requestDataFromNet() {
        // The network result replaces the pager, and the first advert gets an exposure report at
        // position 0 only when the list is non-empty.
        mManager.loadButtons(HostConfig.gameId, { list: List<BookAdvertInfo>? ->
            setupPager(list)

            if (!list.isNullOrEmpty()) {
                //首个广告曝光上报
                val function = HomePageFunction(list.get(0)?.buttonInfo)
                EventReporter.instance.reportIds(24076L, 660L, MapBuilder.build {
                    put("url", function.url)
                    put("position", "0")
                    put("name", function.name)
                    put("jumpType", function.type.toString())
                })
            }
        })
    }

    private fun setupPager(list: List<BookAdvertInfo>?) {
        // A null or empty list leaves the current adapter in place, so an empty network result
        // keeps the locally stored adverts on screen.
        if (list.isNullOrEmpty()) {
            return
        }

        // Network callbacks can arrive after the fragment is gone; touching viewPager then would
        // act on a dead view.
        if (isDestroyed_()) {
            return //异步问题，可能页面已经销毁了，不再继续执行
        }
        //附加一个空白项
        val newList = mutableListOf<BookAdvertInfo>()
        // The input is copied so the caller's list is not changed; for example, 2 adverts become 3
        // pages, and the last of them is transparent.
        newList.addAll(list)
        val info = BookAdvertInfo()
        info.isEndTransparentLevel = true
        newList.add(info)
        // A fresh adapter replaces every page, including those built from the earlier local list.
        viewPager.adapter = MyPagerAdapter(childFragmentManager, newList)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private lateinit var mManager: BookAdvertRepository

    private class MyPagerAdapter(fm: FragmentManager, advertInfos: List<BookAdvertInfo>) : FragmentStatePagerAdapter(fm){

        val adverts = advertInfos

        /**
         * POSITION_NONE makes the pager rebuild every page on a data change instead of keeping
         * cached fragments.
         */
        override fun getItemPosition(`object`: Any)  = FragmentStatePagerAdapter.POSITION_NONE


        /**
         * Real adverts become AdItem cards, while the appended end item becomes an empty
         * transparent page.
         */
        override fun getItem(position: Int): Fragment {
            val advert = adverts[position]
            if (!advert.isEndTransparentLevel) {
                return AdItem.newInstance(position, advert)
            } else {
                return EmptyTransparentFragment()
            }
        }

        override fun getCount(): Int = adverts.size
    }


    class AdItem : Fragment(){

        companion object {
            /**
             * Position and advert are set directly on the new instance; onViewCreated binds the
             * card only when advert is non-null.
             */
            fun newInstance(position:Int, bookAdvertInfo: BookAdvertInfo): AdItem {
                val item = AdItem()
                item.position = position
                item.advert = bookAdvertInfo
                return item
            }
        }

        private var position = 0
        private var advert: BookAdvertInfo? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.book_advert_item, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val ivBg = view.findViewById<ImageView>(R.id.iv_advert_bg)
            // Loads the background image and makes the whole image clickable for the advert's
            // jump.
            advert?.let {
                ivBg.display(it.bgUrl)
                ivBg.setOnClickListener(AdClickListener(it, ivBg, this))
            }
        }


        override fun onDestroyView() {
            super.onDestroyView()
        }


        /**
         * 点击事件
         */
        private class AdClickListener(
                private val info: BookAdvertInfo,
                private val view: ImageView,
                private val item: AdItem
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                val function = HomePageFunction(info.buttonInfo)
                val context: Context? = item.activity
                // The jump uses the button info of the clicked advert together with the current
                // game info; the click is then reported with the same fields as a page view.
                Jumper.jumpWithGame(context, AccountMgr.getInstance().currentGameInfo, function)

                EventReporter.instance.reportIds(24000L, 660L, LinkedHashMap<String, String>().apply {
                    this.put("url", function.url)
                    this.put("position", item.position.toString())
                    this.put("name", function.name)
                    this.put("jumpType", function.type.toString())
                })
            }
        }
    }



    class EmptyTransparentFragment: Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // A bare view leaves the last page transparent, so the content behind shows through
            // just before the pager closes.
            return View(context)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    companion object {
        private val TAG = BookAdvertFragment::class.java.simpleName

    }


}
