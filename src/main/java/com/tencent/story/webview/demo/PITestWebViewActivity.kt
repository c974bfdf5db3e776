/*
 * Test screen that puts a PlatformInterface on its WebView under the JavaScript name platform and
 * lets buttons call its methods directly with fixed sample arguments. onCreate must run before
 * fire, since both lateinit fields are set there. Most calls pass a callback name string instead
 * of using a return value.
 */
package com.tencent.story.webview.demo

import android.os.Bundle
import android.view.View
import com.tencent.smtt.sdk.WebView
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.sdk.platform.PlatformInterface

class PITestWebViewActivity : BaseActivity() {

    companion object {}

    private lateinit var webView: WebView
    private lateinit var platformInterface: PlatformInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pit)
        webView = findViewById(R.id.webview)
        // The same instance serves both the page, through addJavascriptInterface, and the native
        // buttons in fire.
        platformInterface = PlatformInterface(24, this@PITestWebViewActivity, webView)
        webView.addJavascriptInterface(platformInterface, "platform")
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    fun fire(v: View) {
        when (v.id) {
            R.id.save_book_history -> {
                platformInterface.saveBookHistory(100, 100, 100,
                        "第一章 卧虎藏龙", "[\"data:\":1000]", "callback")
            }
            R.id.get_book_history_list -> {
                platformInterface.getBookHistoryList(25, "getHistoryCallback")
            }
            R.id.get_book_history -> {
                platformInterface.getBookHistory(25, 100, "callback")
            }
            R.id.delete_book_history -> {
                platformInterface.deleteBookHistory(100, 100, "callback")
            }
            R.id.get_book_last_history -> platformInterface.getBookLastHistory(25, "callback")
            R.id.get_book_values -> platformInterface.getBookValues(25, 100, "callback")
            R.id.get_book_value -> platformInterface.getBookValue(25, 100, "1000005", "callback")
            // The buy_goods button calls share, passing five article ids as a long array.
            R.id.buy_goods -> {
                val articleList = longArrayOf(1, 2, 3, 4, 5)
                platformInterface.share(100,
                        "这是我看过最好看的书", "sss",
                        "http://fanyi.bdstatic.com/static/translation/img/header/logo_cbfea26.png",
                        "http://www.share.example",
                        articleList)
            }
            R.id.btn_get_upd -> {
                platformInterface.getUserPlatformData("callback")
            }
            R.id.btn_get_bcd -> {
                platformInterface.getBookConsumeData(2, "callback")
            }
            R.id.btn_get_bed -> {
                platformInterface.getBusinessEventData(2, "1000", "10,20,30", "callback")
            }
            R.id.btn_biz_report -> {
                platformInterface.reportBusinessEvent(2, "1000", "10", "callback")
            }
            // getUserInfo and share are the only calls here that pass no callback name.
            R.id.btn_get_ui -> {
                platformInterface.getUserInfo()
            }
        }
    }
}
