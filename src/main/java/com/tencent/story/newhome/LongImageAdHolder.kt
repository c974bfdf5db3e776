/*
 * Shows a long image ad card whose background, decor and role images shift in parallax as the list
 * scrolls. bindData loads the images and text from HomeItem.longImageAd and sets hasImages.
 * onRecyclerScrolled uses that flag to decide whether updateParallax runs. updateParallax maps the
 * card's top edge to a 0..1 fraction and moves each image's y by that fraction of how much taller
 * the image is than the card. maxOffset is fixed in initViews, while minOffset is recomputed from
 * the card height on every update.
 */
package com.tencent.story.newhome

import android.os.Build
import android.support.v4.math.MathUtils
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.base.router.UrlRouter
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R
import com.tencent.story.image2.display
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.buildParams

class LongImageAdHolder
    : BaseHomeHolder<HomeItem>() {

    companion object {
        // 将 y 限制在 [min, max] 内后设置给 view
        private fun setClampedY(view: View, y: Float, min: Float, max: Float) {
            view.y = MathUtils.clamp(y, min, max)
        }
    }

    private var container: View? = null
    private lateinit var ivBg: ImageView
    private lateinit var ivDecor: ImageView
    private lateinit var ivRole: ImageView
    private var tvTitle: TextView? = null
    private var tvSubTitle: TextView? = null
    private var minOffset: Int = 0
    private var maxOffset: Int = 0
    private var hasImages = true

    override fun initViews() {
        super.initViews()

        setContentView(R.layout.rv_item_long_image_ad)
        container = findViewById(R.id.container)
        ivBg = findViewById(R.id.iv_bg)
        ivDecor = findViewById(R.id.iv_decor)
        ivRole = findViewById(R.id.iv_role)
        tvTitle = findViewById(R.id.tv_title)
        tvSubTitle = findViewById(R.id.tv_sub_title)
        // The top position where the parallax fraction is 0: 52dp above the screen bottom.
        maxOffset = context.resources.displayMetrics.heightPixels - DisplayUtils.dpToPx(context, 52F)
        container?.setOnClickListener {
            getData()?.longImageAd?.run {
                // A jumpType of 0 makes the click a no-op, so nothing is opened or reported.
                if (this.jumpType == 0) {
                    return@setOnClickListener
                }
                UrlRouter.open(context, this.jumpType, this.jumpUri, this.params)
                EventReporter.instance.report(24061, 660, buildParams {
                    put("type", jumpType.toString())
                    put("uri", jumpUri)
                })
            }
        }
    }

    override fun bindData(position: Int, item: HomeItem?) {
        if (item == null) {
            return
        }
        item.longImageAd?.apply {
            ivBg.display(picBg)

            ivDecor.displayWithPlaceholder(picDecor, 0)
            ivRole.displayWithPlaceholder(picRole, 0)

            // False only when both the decor and role URLs are null or empty; the background then
            // gets the shorter 176dp height instead of 226dp, and parallax stops updating.
            hasImages = !(picDecor.isNullOrEmpty() &&
                    picRole.isNullOrEmpty())
            ivBg.layoutParams.run {
                if (hasImages) {
                    height = DisplayUtils.dpToPxHeight(context, 226F)
                } else {
                    height = DisplayUtils.dpToPxHeight(context, 176F)
                }
                // Needed because changing the layoutParams height in place does not trigger a new
                // layout by itself.
                ivBg.requestLayout()
            }

            tvTitle?.text = title
            // INVISIBLE keeps the text's space, so the layout does not shift when the title is
            // empty.
            tvTitle?.visibility = if (title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            tvSubTitle?.text = subTitle
            tvSubTitle?.visibility = if (subTitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun onRecyclerScrolled(position: Int, recyclerView: RecyclerView) {
        // Both branches end in updateParallax, so it runs whenever hasImages is true, attached or
        // not.
        if (hasImages) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (container?.isAttachedToWindow == true) {
                    updateParallax()
                    return
                }
            }
            updateParallax()
        }
    }

    private fun updateParallax() {
        val scrollY = itemView?.top ?: 0

        val h = (container?.height ?: 0)
        minOffset = - h

        val offset = when {
            scrollY < minOffset -> minOffset
            scrollY > maxOffset -> maxOffset
            else -> scrollY
        }
        // per is 0 when the top sits at maxOffset and 1 when the card has scrolled its own height
        // above its parent's top. Example: with maxOffset 1764 and a 600px card, minOffset is
        // -600, and a top of 582 yields (1764-582)/2364 = 0.5.
        val per = (maxOffset - offset).toFloat() / (maxOffset - minOffset)

        applyParallax(ivBg, per, h)
        applyParallax(ivDecor, per, h)
        applyParallax(ivRole, per, h)
    }

    // extraHeight is the card height, so height is how much taller the image is than the card; y
    // moves from 0 up to minus that amount and is clamped to that range. Example: an 800px image
    // in a 600px card at per 0.5 gets y = -100.
    private fun applyParallax(v: View, per: Float, extraHeight: Int) {
        val height = v.height - extraHeight
        setClampedY(v, -height * per, -height.toFloat(), 0F)
    }
}
