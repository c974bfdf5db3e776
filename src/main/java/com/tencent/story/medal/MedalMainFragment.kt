/*
 * Shows the user's medal overview as a one-page list that is loaded through the base list fragment
 * with the command returned by getCmd. parseResponse splits each response three ways: it stores
 * the share fields, binds the first medal group and the activity medals to a header and a footer,
 * and returns the remaining groups as list rows. After the first load it either scrolls once to a
 * group worth attention or slides a hint image up from the bottom. A scroll listener fades the
 * title bar in as the list moves. Medal events that arrive between onViewCreated and onDestroy
 * trigger a full refresh.
 */
package com.tencent.story.medal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.common.util.DensityUtil
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.list.BaseListFragment
import com.tencent.story.base.list.ListRequester
import com.tencent.story.share.ShareDialog
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class MedalMainFragment : BaseListFragment<MedalGroup>(), TypedListener<Any> {

    /**
     * Command path for the single request whose JSON reply parseResponse reads.
     */
    override fun getCmd(): String {
        return "/user/getallachievement"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept as a ViewGroup so the hint image can be added to and removed from it later; the
        // cast fails if the base class returns a view that is not a ViewGroup.
        rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        return rootView
    }

    override fun parseResponse(cmd: String, params: Map<String, Any>, data: Any?, fromCache: Boolean): ListRequester.ListResponse<MedalGroup> {
        // A null or non-object reply yields empty lists, since every read below is null-safe.
        val originData = data as JSONObject?
        val xzUrl = originData?.optString("xzUrl") ?: ""
        // The share fields stay as they were, empty at first, when the reply has no share object;
        // the share button reads whatever they hold.
        originData?.optJSONObject("share")?.let {
            shareUrl = it.optString("url")
            shareTitle = it.optString("title")
            shareSubTitle = it.optString("subTitle")
            sharePic = it.optString("pic")
        }
        // Every group and activity medal is parsed with the same xzUrl value; a missing key gives
        // an empty string.
        val medalGroups = originData?.optJSONArray("items")?.mapJsonObjects { json -> MedalGroup.parse(json, xzUrl) } ?: ArrayList()
        val activityMedals = originData?.optJSONObject("activity")?.optJSONArray("items")?.mapJsonObjects { json -> MedalInfo.parse(json, xzUrl, false) } ?: ArrayList()
        val medalActivityTitle = originData?.optJSONObject("activity")?.optString("title")
        // Header, footer and positioning work is posted rather than done inline, and it runs only
        // while the fragment still has a view.
        ThreadPool.post(object : Runnable {
            override fun run() {
                if (view != null) {
                    val showToMedalActivityBtn = MedalGroup.hasLightItemWithoutGift(medalGroups) || MedalInfo.hasLightItemWithoutGift(activityMedals)
                    headView.bind(medalGroups.getOrNull(0), originData, showToMedalActivityBtn)
                    footView.setMedals(activityMedals, medalActivityTitle ?: "")
                    // Chooses a target for the one-time scroll: the index of the first gift group,
                    // or medalGroups.size when no group qualifies but an activity medal does,
                    // which points at the row after the last group.
                    var position = MedalGroup.indexOfFirstGiftGroup(medalGroups)
                    if (position < 0 && MedalInfo.hasLightItemWithGift(activityMedals)) {
                        position = medalGroups.size
                    }
                    // The 800 ms delay gives the list time to fill before its item count is read.
                    ThreadPool.postDelayed(object : Runnable {
                        override fun run() {
                            val count = recyclerView?.adapter?.itemCount
                            if (count != null) {
                                val activity = activity
                                val isValid = activity != null && !activity!!.isFinishing() && !activity!!.isDestroyed()
                                if (isValid) {
                                    val itemCount = count!! - 1
                                    // Example: with 4 groups, none of them gift groups, and a gift
                                    // among the activity medals, position is 4. With an adapter
                                    // count of 5, itemCount is 4, so the scroll branch runs. A
                                    // negative position, or one past itemCount, shows the hint
                                    // image instead.
                                    if (position < 0 || itemCount < position) {
                                        // 没有可定位的条目时，在底部弹出提示图片
                                        if (toastEnabled) {
                                            rootView?.let {
                                                val toastView = ImageView(it.context)
                                                toastView.setImageResource(R.drawable.medal_toast)
                                                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                                layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                                                layoutParams.bottomMargin = DensityUtil.dp2px(it?.context, 50.0f)
                                                val toastHeight = DensityUtil.dp2px(it?.context, 28.0f)
                                                it.addView(toastView, layoutParams)
                                                val toastAnimatorSet = AnimatorSet()
                                                // The hint starts below its final place by its
                                                // bottom margin plus its height, so it rises from
                                                // outside the bottom edge. It slides in over 300 ms,
                                                // holds for 1000 ms, then slides back out over 300
                                                // ms.
                                                val toastShowAnimator = ObjectAnimator.ofFloat(toastView, View.TRANSLATION_Y, layoutParams.bottomMargin.toFloat() + toastHeight, 0f).setDuration(300)
                                                toastShowAnimator.interpolator = DecelerateInterpolator()
                                                val toastStayAnimator = ObjectAnimator.ofFloat(toastView, View.TRANSLATION_Y, 0f, 0f).setDuration(1000)
                                                val toastHideAnimator = ObjectAnimator.ofFloat(toastView, View.TRANSLATION_Y, 0f, layoutParams.bottomMargin.toFloat() + toastHeight).setDuration(300)
                                                toastHideAnimator.interpolator = AccelerateInterpolator()
                                                toastHideAnimator.addListener(object : Animator.AnimatorListener {
                                                    override fun onAnimationRepeat(p0: Animator?) {

                                                    }

                                                    // Takes the hint view out of the root once it has
                                                    // slid away, so repeated hints do not pile up views.
                                                    override fun onAnimationEnd(p0: Animator?) {
                                                        rootView?.removeView(toastView)
                                                    }

                                                    override fun onAnimationCancel(p0: Animator?) {

                                                    }

                                                    override fun onAnimationStart(p0: Animator?) {

                                                    }

                                                })
                                                toastAnimatorSet.playSequentially(toastShowAnimator, toastStayAnimator, toastHideAnimator)
                                                toastAnimatorSet.start()
                                            }
                                        }
                                    } else if (toastEnabled) {
                                        // Aims one row past the target when that row exists,
                                        // otherwise at the target itself. In the example above,
                                        // position + 1 = 5 is not below the count of 5, so the
                                        // list scrolls to 4.
                                        if (position + 1 < count) {
                                            recyclerView?.smoothScrollToPosition(position + 1)
                                        } else {
                                            recyclerView?.smoothScrollToPosition(position)
                                        }
                                        toastEnabled = false
                                    }
                                }
                            }
                            // Cleared on every path, including a missing adapter or a finishing
                            // activity, so later refreshes never scroll or show the hint again.
                            toastEnabled = false
                        }
                    }, 800L)
                }
            }
        })
        val result = ListRequester.ListResponse<MedalGroup>()
        // The first group is shown in the header, so the list gets the rest. With no groups, minOf
        // gives 0 and the list is empty.
        result.list = medalGroups.subList(minOf(1, medalGroups.size), medalGroups.size)
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: on a screen with a density of 3, the 180 dp threshold becomes 540 px.
        scrollThreshold = DensityUtil.dp2px(context, 180.0f).toFloat()
        headView = MedalMainHeadView(context!!)
        recyclerView?.addHeaderView(headView)
        footView = MedalMainFooterView(context!!)
        recyclerView?.addFooterView(footView)
        recyclerView?.setLoadMoreEnabled(true)
        // Switches the title bar between its light and dark looks as the list scrolls, using the
        // ratio of the vertical scroll offset to scrollThreshold.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerView!!.let {
                    val scrollY = it.computeVerticalScrollOffset()
                    // Example with a 540 px threshold: an offset of 400 gives a ratio of about
                    // 0.74, so the dark icons show and the background alpha becomes 0.74. At 300
                    // the ratio is about 0.56, so the background is cleared and the light icons
                    // return.
                    if (scrollY / scrollThreshold > 0.7) {
                        titleBgView.alpha = scrollY / scrollThreshold
                        backView.setImageResource(R.drawable.ic_back_b)
                        shareView.setImageResource(R.drawable.icon_sets_share_b)
                        titleView.setTextColor(context!!.resources.getColor(R.color.BC3))
                    } else {
                        titleBgView.alpha = 0f
                        backView.setImageResource(R.drawable.ic_back_w)
                        shareView.setImageResource(R.drawable.ic_share_w)
                        titleView.setTextColor(context!!.resources.getColor(R.color.BC1))
                    }
                    // The divider appears only once the offset reaches the full threshold, which
                    // happens after the background has already started to show.
                    if (scrollY >= scrollThreshold) {
                        titleBottomLine.visibility = View.VISIBLE
                    } else {
                        titleBottomLine.visibility = View.INVISIBLE
                    }
                }
            }
        })
        // Listens for both medal events from this point until onDestroy removes the listener.
        EventCenter.getInstance().addTypedListener(Events.MedalGetedEvent::class.java, this)
        EventCenter.getInstance().addTypedListener(Events.MedalWearedEvent::class.java, this)
    }

    override fun createAdapter(data: MutableList<MedalGroup>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MedalGroupAdapter(context, data)
    }

    /**
     * Always false, so the list stays a single page even though load-more is turned on above.
     */
    override fun hasMore(result: ListRequester.ListResponse<MedalGroup>?): Boolean {
        return false
    }

    override fun getTitleLayoutId(): Int? {
        return R.layout.layout_medal_main_title_view
    }

    override fun initTitleView() {
        backView = findViewById(R.id.ic_back) as ImageView
        backView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
            }
        })
        shareView = findViewById(R.id.share_view) as ImageView
        shareView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the share values from the most recent parseResponse, which are empty
                // strings until a reply that carries a share object has been parsed.
                ShareDialog.showWithOptions(context!!, shareUrl, shareTitle, shareSubTitle, sharePic)
                MedalReporter.reportEvent24601()
            }
        })
        titleView = findViewById(R.id.title_text) as TextView
        var paint = titleView.paint
        paint.isFakeBoldText = true
        titleBgView = findViewById(R.id.title_bg)
        titleBottomLine = findViewById(R.id.title_bottom_line)
    }

    /**
     * Any non-null event reloads the whole list, which runs parseResponse again. After the first
     * load toastEnabled is false, so the header and footer are rebound without a new scroll or
     * hint.
     */
    override fun onEvent(evt: Any?) {
        evt?.let {
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes both listeners added in onViewCreated, so the event center no longer holds this
        // fragment.
        EventCenter.getInstance().removeTypedListener(Events.MedalGetedEvent::class.java, this)
        EventCenter.getInstance().removeTypedListener(Events.MedalWearedEvent::class.java, this)
    }

    private lateinit var headView: MedalMainHeadView
    private lateinit var footView: MedalMainFooterView
    private lateinit var backView: ImageView
    private lateinit var shareView: ImageView
    private lateinit var titleView: TextView
    private lateinit var titleBgView: View
    private lateinit var titleBottomLine: View

    /**
     * Set in onCreateView and read when the hint is added and removed.
     */
    private var rootView: ViewGroup? = null
    /**
     * Scroll offset, in pixels, at which the title divider appears; set in onViewCreated.
     */
    private var scrollThreshold = 0f
    /**
     * The four share fields are written by parseResponse and read by the share button's click
     * handler.
     */
    private var shareUrl = ""
    private var shareTitle = ""
    private var shareSubTitle = ""
    private var sharePic = ""
    // 仅在首次加载后定位条目或弹出提示一次
    private var toastEnabled = true
}
