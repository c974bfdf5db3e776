/*
 * Builds the book detail header: a paged gallery of images and videos with an "n/total" index
 * label, plus an optional activity banner that can open a routed link. Data arrives through
 * setBookInfo, which rebuilds the pager only when the media list size differs from the previously
 * stored info. It then shows or hides the banner and stores the info for the banner's click
 * handler. MyAdapter turns each Picture into an image or video page fragment and remembers the
 * primary page, so pauseVideo and resumeVideo can reach the video being shown. Views are looked up
 * in onViewCreated, so setBookInfo expects the view to exist already.
 */
package com.tencent.story.detail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.RouteRequest
import com.tencent.base.router.UrlRouter
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.common.widget.SimpleFragmentPagerAdapter
import com.tencent.story.imagepreview.ImagePageFragment
import com.tencent.story.imagepreview.VideoPageFragment
import com.tencent.story.utils.ViewAnimationUtils
import com.tencent.story.utils.runDelayed
import java.io.Serializable

// 头部：图片或者视频，支持翻页查看；展示活动信息
class BookDetailHeadInfoFragment : BaseFragment() {

    private lateinit var pager: ViewPager
    private var indexView: TextView? = null
    private var currentPosition = 0
    /**
     * Set by setPictures; read by the page listener for the total count and by pauseVideo and
     * resumeVideo for the primary page.
     */
    private var adapter: MyAdapter? = null
    /**
     * The last info passed to setBookInfo, compared against the next one and read when the banner
     * is tapped.
     */
    private var bookInfo: BookInfo? = null
    private lateinit var flActivityContainer: View
    private lateinit var ivMore: View
    private lateinit var tvActivity: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_detail_head_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        pager = view!!.findViewById(R.id.my_view_pager)
        indexView = view!!.findViewById(R.id.tv_index)
        flActivityContainer = view!!.findViewById(R.id.fl_activity_container)
        ivMore = view!!.findViewById(R.id.iv_more)
        tvActivity = view!!.findViewById(R.id.tv_activity)
        pager.addOnPageChangeListener(onPageChangeListener)
        flActivityContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bookInfo?.activityInfo?.apply {
                    // A jumpType of 0 means the banner has no target, which matches setBookInfo
                    // hiding the "more" arrow in that case.
                    if (jumpType != 0) {
                        UrlRouter.open(context, RouteRequest(jumpType, uri, param))
                    }
                }
            }
        })
    }

    fun setBookInfo(info: BookInfo?) {
        if (activity == null) return
        // The pictures are rebuilt in a deferred block, while the banner below updates at once.
        if (hasUrlListChanged(info)) {
            runDelayed(10) {
                setPictures(info?.urlList)
            }
        }
        // A null info leaves the banner as it was, but it is still stored as bookInfo.
        info?.apply {
            if (activityInfo == null) {
                flActivityContainer.visibility = View.GONE
            } else {
                flActivityContainer.visibility = View.VISIBLE
            }
            activityInfo?.apply {
                tvActivity.text = tips
                if (jumpType == 0) {
                    ivMore.visibility = View.GONE
                } else {
                    ivMore.visibility = View.VISIBLE
                }
            }
        }
        bookInfo = info
    }

    /**
     * Only list sizes are compared, so a list of the same length with different URLs counts as
     * unchanged. The first call always returns true, and a null new info returns false. Example: a
     * stored list of 3 and a new list of 4 gives 3 != 4, so true. A stored null list gives 0 and a
     * new null list gives -1, so it is true and setPictures then returns on the null list.
     */
    private fun hasUrlListChanged(info: BookInfo?): Boolean {
        if (bookInfo == null) return true
        info?.let {
            if (bookInfo?.urlList?.size ?: 0 != it.urlList?.size ?: -1) return true
        }
        return false
    }

    private fun setPictures(list: List<BookMediaUrlInfo>?) {
        if (list == null) return
        val pictures = list.map { Picture.fromMediaUrlInfo(it) }
        if (pictures.isNotEmpty()) {
            setIndexText(1, pictures.size)
            // A new adapter is built on each call rather than updating the old one, and the label
            // restarts at "1/n".
            adapter = MyAdapter(childFragmentManager, pictures)
            pager.adapter = adapter
            // currentPosition keeps its initial 0 in this class, so the pager goes back to its
            // first page.
            pager.currentItem = currentPosition
            // 只有一个封面，不显示数字提示
            if (pictures.size == 1) {
                ViewAnimationUtils.setGoneAnimated(indexView)
            } else {
                ViewAnimationUtils.setVisibleAnimated(indexView)
            }
        }
    }

    private fun setIndexText(position: Int, count: Int) {
        indexView?.text = "$position/$count"
    }

    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            val count = adapter?.pictures?.size ?: 0
            // getCount equals the list size, so position is already below count and index equals
            // position. The label is 1-based: position 2 of 5 shows "3/5".
            val index = position % count
            setIndexText(index + 1, count)
        }
    }

    class MyAdapter(fm: FragmentManager, val pictures: List<Picture>) : SimpleFragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // The modulo maps the position into the list; with getCount equal to the size, it is
            // the position itself.
            val index = position % pictures.size
            val picture = pictures[index]
            // A picType equal to PIC_TYPE_VIDEO gets a video page with url as the poster; every
            // other type, GIF included, gets a center-cropped image page.
            return if (picture.picType == Picture.PIC_TYPE_VIDEO) {
                VideoPageFragment.create(index, picture.videoUrl, picture.url, false)
            } else {
                ImagePageFragment.create(
                    index,
                    picture.url,
                    false,
                    false,
                    ImageView.ScaleType.CENTER_CROP
                )
            }
        }

        var currentFragment: Fragment? = null

        override fun getCount(): Int {
            return pictures.size
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the ViewPager treat every existing page as gone when the data
            // set changes, so pages are rebuilt instead of reused.
            return PagerAdapter.POSITION_NONE
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            // Kept so that pauseVideo and resumeVideo act on the page the user is looking at.
            currentFragment = `object` as Fragment?
        }
    }

    class Picture : Serializable {

        companion object {
            fun fromMediaUrlInfo(info: BookMediaUrlInfo): Picture {
                val picture = Picture()
                // A urlType of 1 maps to 0 (PIC_TYPE_IMAGE) and any other value maps to 1
                // (PIC_TYPE_VIDEO), so this factory never yields the GIF type.
                picture.picType = if (info.urlType == 1) 0 else 1
                picture.url = info.picUrl
                picture.videoUrl = info.videoUrl
                return picture
            }

            val PIC_TYPE_IMAGE = 0
            var PIC_TYPE_VIDEO = 1
            var PIC_TYPE_GIF = 2

            val VIDEO_TYPE_TX = 0
            var VIDEO_TYPE_NORMAL = 1
        }

        var picType = PIC_TYPE_IMAGE
        var url: String? = null
        var cacheUrl: String? = null

        fun isGif(): Boolean {
            return picType == PIC_TYPE_GIF
        }

        var videoUrl: String? = null
        var videoType = VIDEO_TYPE_NORMAL
    }

    /**
     * Does nothing when no adapter exists yet or when the primary page is not a VideoPageFragment.
     */
    fun pauseVideo() {
        (adapter?.currentFragment as? VideoPageFragment)?.pauseIfPlaying()
    }

    fun resumeVideo() {
        (adapter?.currentFragment as? VideoPageFragment)?.onShow()
    }

}
