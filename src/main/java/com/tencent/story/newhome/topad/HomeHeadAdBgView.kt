/*
 * Stacks a background image and two role images, and moves each layer at its own rate as the page
 * scrolls. bindAd loads the three addresses from one ad, choosing the placeholder argument per
 * image by comparing the address with the image's loaded URI. setScrollPosition must be called
 * with the current scroll offset, and it sets every layer's translationY from that single value.
 */
package com.tencent.story.newhome.topad

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.story.R
import com.tencent.story.image2.displayWithPlaceholder
import com.tencent.story.image2.getLoadedUri
import com.tencent.story.newhome.HomeItem

/**
 * 首页头部广告背景，背景图和两个角色图随滚动做视差位移
 */
class HomeHeadAdBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        /**
         * The result is a float, so scroll offsets give sub-pixel translations.
         */
        private fun translateView(view: View, pos: Int, multiplier: Float) {
            view.translationY = pos * multiplier
        }
    }

    private val ivBg: ImageView
    private val ivRole1: ImageView
    private val ivRole2: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_home_head_ad_bg, this)
        ivBg = findViewById(R.id.iv_bg)
        ivRole1 = findViewById(R.id.iv_role1)
        ivRole2 = findViewById(R.id.iv_role2)
    }

    /**
     * A null ad leaves the currently shown images untouched.
     */
    fun bindAd(ad: HomeItem.HomeHeadAd?) {
        if (ad != null) {
            ivBg.apply {
                // 地址与已加载的相同时传 -2，否则传 0
                val loadedUri = getLoadedUri()
                // A null address never matches, so it always passes 0.
                displayWithPlaceholder(ad.bg, if (ad.bg != null && ad.bg == loadedUri) -2 else 0, false)
            }
            ivRole1.apply {
                val loadedUri = getLoadedUri()
                displayWithPlaceholder(ad.role1, if (ad.role1 != null && ad.role1 == loadedUri) -2 else 0, false)
            }
            ivRole2.apply {
                val loadedUri = getLoadedUri()
                displayWithPlaceholder(ad.role2, if (ad.role2 != null && ad.role2 == loadedUri) -2 else 0, false)
            }
        }
    }

    fun setScrollPosition(scrollY: Int) {
        // Negated so a positive scroll moves the layers up. For scrollY 100, pos is -100, which
        // puts ivBg at -60, ivRole2 at -40 and ivRole1 at -20, so the background shifts most and
        // the first role least.
        val pos = -scrollY
        Log.d("HomeHeadAdBgView", "setCurrentScrollPos:$pos, pos:$scrollY")

        translateView(ivBg, pos, 0.6f)
        Log.d("HomeHeadAdBgView",
            "setCurrentScrollPos:$pos, pos:$scrollY, ivBg:" + ivBg.translationY)
        translateView(ivRole2, pos, 0.4f)
        translateView(ivRole1, pos, 0.2f)
    }
}
