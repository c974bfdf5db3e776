/*
 * Fills the bottom strip of a share card with a QR code image. At construction it first shows the
 * URL saved under QRCODE_URL in shared preferences, then requests /game/qrcode. A String response
 * is shown in the same ImageView and saved back under that key, so the next instance starts from
 * the newer URL.
 */
package com.tencent.story.share.shareview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.bible.utils.PreferenceUtils
import com.tencent.common.log.TLog
import com.tencent.story.R
import com.tencent.story.image2.loadImage
import com.tencent.story.net.BaseRequester
import com.tencent.story.utils.doAsync

/**
 * 设置shareView的底部区域,包括icon(二维码)
 */
class ShareBottomView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Built from the application context. The same preferences object is read in setupQRCode and
     * written in requestQRCode.
     */
    private val prefs = PreferenceUtils.getSharedPreferences(context.applicationContext)

    init {
        // The layout must be inflated before setupQRCode, because both QR code paths look up
        // iv_left_icon with findViewById.
        inflate(context, R.layout.view_share_bottom_view, this)
        setupQRCode()
    }

    private fun setupQRCode() {
        // 先显示缓存的二维码，再请求最新的
        doAsync({
            prefs.getString("QRCODE_URL", null)
        }, {
            findViewById<ImageView>(R.id.iv_left_icon).loadImage(it, circle = false)
        })
        requestQRCode()
    }

    private fun requestQRCode() {
        // The response is typed Any?, and only a String response is used. Any other type, or a
        // failure (whose three arguments are ignored), leaves the current image and the cache
        // unchanged.
        BaseRequester.sendRequest<Any?>(
            "/game/qrcode", success = { response ->
                TLog.d("ShareBottomView", "requestQRCode:$response")
                if (response is String) {
                    findViewById<ImageView>(R.id.iv_left_icon).loadImage(response, circle = false)
                    prefs.edit().putString("QRCODE_URL", response).apply()
                }
            }, fail = { _, _, _ -> }
        )
    }

    companion object
}
