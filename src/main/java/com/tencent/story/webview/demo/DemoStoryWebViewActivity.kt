/*
 * Opens a story web page from intent extras. launch builds the intent, initConfig copies the
 * extras into playConfig, and tryStartPlay loads the page whose address was stored under playUrl.
 * registerProtocols binds the file, http and https schemes to interceptors on pluginRegistry.
 */
package com.tencent.story.webview.demo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.bible.utils.NumberUtils
import com.tencent.story.sdk.intercept.FileInterceptor
import com.tencent.story.sdk.intercept.RemoteInterceptor
import com.tencent.story.webview.ReaderConfig
import com.tencent.story.webview.StoryWebViewActivity

open class DemoStoryWebViewActivity : StoryWebViewActivity() {

    companion object Launcher {
        fun launch(context: Context, url: String, isLandscape: Boolean, data: Bundle) {
            // isLandscape only picks which activity class starts; both classes run this same code.
            val intent = Intent(context, if (isLandscape) DemoStoryLandscapeWebViewActivity::class.java else DemoStoryWebViewActivity::class.java)
            // Starting an activity from a non-Activity context needs NEW_TASK, because there is no
            // existing task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Writes into the caller's bundle before copying it to the intent, so data still holds
            // playUrl after this call returns.
            data.putString("playUrl", url)
            intent.putExtras(data)
            context.startActivity(intent)
        }
    }

    override fun initConfig() {
        playConfig = ReaderConfig.fromBundle(intent.extras)
        // Keys map onto fields with unrelated names: playUrl lands in coverImage and offlineUrl
        // lands in author, and tryStartPlay reads coverImage.
        playConfig.author = intent.extras.getString("offlineUrl", "")
        playConfig.coverImage = intent.extras.getString("playUrl", "")
        playConfig.pkgSize = NumberUtils.toInt(intent.extras.getString("packSize"))
        playConfig.monNum = NumberUtils.toNumber(intent.extras.getString("momentCount"))
        playConfig.assocTopic = intent.extras.getString("momentId", "")
        playConfig.bookName = intent.extras.getString("bookName", "")
        // Only the exact string true sets favorStatus; a missing key or any other text gives
        // false.
        playConfig.favorStatus = "true" == intent.extras.getString("momentHasColl", "")
        playConfig.shareTitle = intent.extras.getString("shareTitle", "")
        playConfig.shareContent = intent.extras.getString("shareContent", "")
        playConfig.shareImgUrl = intent.extras.getString("shareImageUrl", "")
        playConfig.shareUrl = intent.extras.getString("shareUrl", "")
        playConfig.subtitle = intent.extras.getString("sharePlatform", "")
    }

    override fun initResourceManager() {

    }

    override fun tryStartPlay() {
        // An empty coverImage means no playUrl was passed, so nothing loads and a toast is shown
        // instead.
        if (playConfig.coverImage.isNotEmpty()) {
            showLoading()
            playConfig.autoPay = true
            webViewFragment.loadUrl(playConfig.coverImage)
        } else {
            showToast("Parameter error！")
        }
    }

    override fun registerProtocols() {
        pluginRegistry.register("file", FileInterceptor())
        pluginRegistry.register("http", RemoteInterceptor())
        pluginRegistry.register("https", RemoteInterceptor())
    }
}
