/*
 * Exposes methods to JavaScript running in a WebView so a story book page can read user data, save
 * and load book progress, buy goods, share, report events and show tips. Most methods follow one
 * path. getSceneBuilder sets the command and the current book id, and the method adds its own
 * parameters. doRequest then runs the request through RequestExecutor and wraps the reply. Each
 * result or failure goes back by loading, into webView, a script built by WebJsBridge.buildJsCall
 * from the callback name the page supplied. Purchases go through PayManager with four outcome
 * handlers. All methods share the constructor's bookId, activity and webView, and the tip helpers
 * are created lazily on the first showTips call.
 */
package com.tencent.story.sdk.platform

import android.support.v4.app.FragmentActivity
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.google.gson.GsonBuilder
import com.tencent.base.router.UrlRouter
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.netscene.base.GameHelperJsonScene
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.gamehelper.netscene.base.RequestBuilder
import com.tencent.smtt.sdk.WebView
import com.tencent.story.biz.manager.ServiceLocator
import com.tencent.story.biz.sharing.ShareManager2
import com.tencent.story.net.RequestExecutor
import com.tencent.story.net.ResponseHandler
import com.tencent.story.sdk.GameEvents
import com.tencent.story.sdk.report.BizReporter
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.JsonWrapper
import com.tencent.story.utils.TipToast
import com.tencent.story.wallet.pay.PayManager
import com.tencent.story.webview.PageTipLoader
import org.json.JSONObject

/**
 * @description: android与h5之间的交互类
 */

class PlatformInterface constructor(val bookId: Long, val activity: FragmentActivity, val webView: WebView?) {
    /**
     * Created on the first showTips call; while it is null, showTips treats tipsManager as not yet
     * set up.
     */
    var tipsUtil: TipToast? = null
    /**
     * Assigned together with tipsUtil in the first showTips call and read only once tipsUtil is
     * non-null, so reading it before any showTips call throws.
     */
    lateinit var tipsManager: PageTipLoader

    /**
     * Returns its result directly to the page instead of through a callback. The user info is
     * serialized by Gson and stored as a JSON string under "data" with code 0, or code 1 with an
     * empty data string when there is no user info; an empty object comes back if validation
     * fails.
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        val webJson = JsonWrapper()
        if (isRequestValidated(0)) {
            val userInfo = ServiceLocator.get().userInfo
            if (userInfo != null) {
                val gson = GsonBuilder().create()
                val json = gson.toJson(userInfo)
                val jsonData = JsonWrapper(json)
                webJson.putInt("code", 0)
                webJson.putString("data", jsonData.toJsonString())
            } else {
                webJson.putInt("code", 1)
                webJson.putString("data", "")
            }

        }
        return webJson.toJsonString()
    }

    /**
     * Saves the page's json string as content in slotId, sending currSlotId and title too. Unlike
     * the read methods, the request runs even with an empty callback, and doRequest then drops the
     * reply.
     */
    @JavascriptInterface
    fun saveBookHistory(bookId: Long, slotId: Int, currSlotId: Int, title: String, json: String, callback: String) {
        if (isRequestValidated(bookId)) {
            val request = getSceneBuilder("/book/saveBookHistory", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", slotId)
                .putParam("currSlotId", currSlotId)
                .putParam("title", title)
                .putParam("content", json)
                .build()
            doRequest(request, callback)

        }
    }

    /**
     * With an empty callback nothing could receive the list, so the request is skipped entirely.
     */
    @JavascriptInterface
    fun getBookHistoryList(bookId: Long, callback: String) {
        if (isRequestValidated(bookId) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookHistoryList", bookId)
                .putParam("bookId", bookId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookHistory(bookId: Long, historyId: Int, callback: String) {
        if (isRequestValidated(bookId) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookHistory", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", historyId)
                .build()
            doRequest(request, callback)
        }
    }

    /**
     * Like saveBookHistory, runs without a callback, and the reply is then dropped.
     */
    @JavascriptInterface
    fun deleteBookHistory(bookId: Long, historyId: Int, callback: String) {
        if (isRequestValidated(bookId)) {
            val request = getSceneBuilder("/book/deleteBookHistory", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", historyId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookLastHistory(bookId: Long, callback: String) {
        if (isRequestValidated(bookId) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookLastHistory", bookId)
                .putParam("bookId", bookId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookValues(bookId: Long, slotId: Int, callback: String) {
        if (isRequestValidated(bookId) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookValues", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", slotId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookValue(bookId: Long, slotId: Int, saleId: String, callback: String) {
        if (isRequestValidated(bookId) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookValue", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", slotId)
                .putParam("saleId", saleId)
                .build()
            doRequest(request, callback)
        }
    }

    /**
     * value is sent under the name "num".
     */
    @JavascriptInterface
    fun takeOffBookValue(bookId: Long, saleId: String, slotId: Int, value: Int, callback: String) {
        if (isRequestValidated(bookId)) {
            val request = getSceneBuilder("/book/takeOffBookValue", bookId)
                .putParam("bookId", bookId)
                .putParam("slotId", slotId)
                .putParam("saleId", saleId)
                .putParam("num", value)
                .build()
            doRequest(request, callback)
        }
    }

    /**
     * Makes no network call: the callback at once receives a fixed payload string.
     */
    @JavascriptInterface
    fun recharge(bookId: Long, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            val result = WebJsBridge.buildJsCall(callback, "{code:0, data: \"recharge\"}")
            webView?.loadUrl(result)
        }
    }

    /**
     * Starts payment through PayManager with four handlers, in order success, failure, cancel and
     * insufficient balance. The 50102 report after the pay call runs as soon as payment starts,
     * before any outcome, so every attempt is recorded with the price key left out.
     */
    @JavascriptInterface
    fun buyGoods(bookId: Long, saleId: String, num: Int, price: Int, callback: String) {
        if (isRequestValidated(bookId)) {
            PayManager.pay(activity, bookId, saleId, num, price,
                { bid, _, code, _, data ->
                    val result = JsonWrapper()
                    // On this path code is always 0, whatever code PayManager passes in.
                    result.putInt("code", 0)
                    if (data != null) {
                        val info = data["data"]
                        // data["data"] is forwarded only if it is a JSONObject, after being given
                        // this call's bookId and saleId so the page can tell which purchase
                        // finished; otherwise the callback gets just code 0.
                        if (info is JSONObject) {
                            //填充一下bookId
                            info.put("bookId", bookId)
                            info.put("saleId", saleId)
                            result.putJson("data", info)
                        }
                    }
                    // Success reports event 50120 with the price, using the bid handed back by
                    // PayManager.
                    buyGoodsReport(bid, saleId, 50120, 2010, num, price)
                    val js = WebJsBridge.buildJsCall(callback, result.toJsonString())
                    webView?.loadUrl(js)
                },
                { bid, _, code, msg ->
                    buyGoodsFailNotify(bid, saleId, code, msg, callback)
                    // Failure reports 50121 with price -1, so the price key is omitted.
                    buyGoodsReport(bookId, saleId, 50121, 2010, num, -1)
                },
                {
                    // Cancel and insufficient balance answer with the fixed codes -201 and -200
                    // and messages meaning "purchase cancelled" and "insufficient balance";
                    // neither sends a report.
                    buyGoodsFailNotify(bookId, saleId, -201, "取消购买", callback)
                },
                {
                    buyGoodsFailNotify(bookId, saleId, -200, "余额不足", callback)
                })
            buyGoodsReport(bookId, saleId, 50102, 2010, num, -1)
        }
    }

    /**
     * Builds {code, data:{msg, bookId, saleId}} for every failure path. The script is skipped when
     * the callback is empty, but the toast check still runs.
     */
    private fun buyGoodsFailNotify(bookId: Long, saleId: String, code: Int, msg: String, callback: String) {
        val result = JsonWrapper()
        result.putInt("code", code)
        result.putJson("data", JSONObject().put("msg", msg).put("bookId", bookId).put("saleId", saleId))
        if (callback.isNotEmpty()) {
            val js = WebJsBridge.buildJsCall(callback, result.toJsonString())
            webView?.loadUrl(js)
        }
        // Only code 1 shows a toast, so the fixed codes -200 and -201 never do.
        if (code == 1) {
            Toast.makeText(webView?.context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * price -1 means no price: num 2 with price -1 sends bookId, saleId and num="2" and no price
     * key, while price 6 adds price="6".
     */
    private fun buyGoodsReport(bookId: Long, saleId: String, eventId: Long, reportId: Long, num: Int, price: Int) {
        val data = mutableMapOf<String, String?>()
        data["bookId"] = bookId.toString()
        data["saleId"] = saleId
        data["num"] = num.toString()
        if (price != -1) {
            data["price"] = price.toString()
        }
        EventReporter.instance.reportIds(eventId, reportId, data)
    }

    /**
     * For example, platform [1, 2, 3] becomes "1,2,3" by appending each id and a comma, then
     * dropping the trailing comma. An empty array skips sharing, and the page gets no callback
     * either way.
     */
    @JavascriptInterface
    fun share(bookId: Long, title: String, summary: String, icon: String, url: String, platform: LongArray) {
        if (isRequestValidated(bookId) && platform.isNotEmpty()) {
            var platformStr = StringBuilder()
            platform.forEach {
                platformStr.append(it).append(",")
            }
            val platforms = platformStr.removeSuffix(",").toString()
            ShareManager2.getInstance().share(activity, title, summary, icon, url, platforms)
        }
    }

    @JavascriptInterface
    fun openButton(uri: String, param: String) {
        if (isRequestValidated(0)) {
            // uri and param are passed unchanged to UrlRouter, which is given the hosting
            // activity.
            UrlRouter.open(activity, uri, param)
        }
    }

    /**
     * Overload without parameters; forwards an empty param string to the four-argument form, which
     * repeats the validation check.
     */
    @JavascriptInterface
    fun report(bookId: Long, event: String, callback: String) {
        if (isRequestValidated(bookId)) {
            report(bookId, event, "", callback)
        }
    }

    @JavascriptInterface
    fun report(bookId: Long, event: String, param: String, callback: String) {
        if (isRequestValidated(bookId)) {
            val data = mutableMapOf<String, String?>()
            data["bookId"] = bookId.toString()
            // Each top-level key of param is copied as a string next to bookId, e.g.
            // {"a":1,"b":"x"} gives bookId, a="1", b="x". A key named bookId replaces the book id,
            // and if no object comes back only bookId is sent.
            val json = JsonWrapper.create(param).getJsonObject()
            if (json?.keys() != null) {
                for (key in json.keys()) {
                    if (key != null) {
                        data[key] = json.opt(key)?.toString()
                    }
                }
            }
            // Always reported under the fixed id "680".
            EventReporter.instance.reportEvent(event, "680", data)
            if (callback.isNotEmpty()) {
                // JavascriptInterface methods are called off the UI thread, so the acknowledgement
                // script is posted to it; the callback only ever gets code 0.
                activity.runOnUiThread {
                    val result = JsonWrapper()
                    result.putInt("code", 0)
                    val js = WebJsBridge.buildJsCall(callback, result.toJsonString())
                    webView?.loadUrl(js)
                }
            }
        }
    }

    @JavascriptInterface
    fun finishPage() {
        if (isRequestValidated(0)) {
            activity.finish()
        }
    }

    /**
     * On first use the tips load asynchronously, and the loader's completion shows the tip for
     * that first tipId. Later calls look tipId up at once in the loader already created, so their
     * sourceId is not used.
     */
    @JavascriptInterface
    fun showTips(sourceId: Long, tipId: String) {
        if (tipsUtil == null) {
            tipsUtil = TipToast(activity)
            tipsManager = PageTipLoader(sourceId, bookId) {
                val unit = tipsManager.findTipUnit(tipId)
                tipsUtil?.showTips(unit.tipIcon, unit.tipDesc)
            }
        } else {
            val unit = tipsManager.findTipUnit(tipId)
            tipsUtil?.showTips(unit.tipIcon, unit.tipDesc)
        }
    }

    /**
     * Lacks the JavascriptInterface annotation, so the page cannot call it.
     */
    fun sendRequest(cmd: String, param: String, callback: String) {
        if (isRequestValidated(0)) {
        }
    }

    /**
     * Wraps the page's event id and raw data string in a GameStateEvent and sends it through
     * EventCenter for native listeners.
     */
    @JavascriptInterface
    fun onEventNotify(eventId: Int, data: String) {
        if (isRequestValidated(0)) {
            EventCenter.getInstance().sendObjectEvent(GameEvents.GameStateEvent().apply {
                this.eventId = eventId
                this.param = data
            })
        }
    }

    @JavascriptInterface
    fun getUserPlatformData(callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            // Sends only the currentBookId added by getSceneBuilder; 0 is passed as the book id.
            val request = getSceneBuilder("/book/getUserPlatformData", 0)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookConsumeData(bookId: Long, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookConsumeData", bookId)
                .putParam("bookId", bookId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBusinessEventData(bookId: Long, eventId: String, optionIds: String, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBusinessEventData", bookId)
                .putParam("bookId", bookId)
                .putParam("eventId", eventId)
                .putParam("optionIds", optionIds)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun reportBusinessEvent(bookId: Long, eventId: String, optionId: String, callback: String) {
        // Skips both doRequest and the validation check. BizReporter's success data reaches the
        // callback unchanged, while errors are wrapped as {code, data:{msg}}, the same shape
        // doRequest uses.
        BizReporter.reportBookEvent(bookId, eventId, optionId, object : BizReporter.ReportCallback {
            override fun onSuccess(data: JSONObject) {
                if (callback.isNotEmpty()) {
                    val js = WebJsBridge.buildJsCall(callback, data.toString())
                    webView?.loadUrl(js)
                }
            }

            override fun onError(code: Int, msg: String) {
                val result = JsonWrapper()
                result.putInt("code", code)
                result.putJson("data", JSONObject().put("msg", msg))
                if (callback.isNotEmpty()) {
                    val js = WebJsBridge.buildJsCall(callback, result.toJsonString())
                    webView?.loadUrl(js)
                }
            }
        })
    }

    @JavascriptInterface
    fun getReadConfigInfo(bookId: Long, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getReadConfigInfo", bookId)
                .putParam("bookId", bookId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun getBookAbsInfo(bookId: Long, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            val request = getSceneBuilder("/book/getBookAbsInfo", bookId)
                .putParam("bookId", bookId)
                .build()
            doRequest(request, callback)
        }
    }

    @JavascriptInterface
    fun checkDirtyText(text: String, callback: String) {
        if (isRequestValidated(0) && callback.isNotEmpty()) {
            // Uses the constructor's bookId, not one from the page.
            val request = getSceneBuilder("/user/checkdirtytext", bookId)
                .putParam("bookId", bookId)
                .putParam("text", text)
                .build()
            doRequest(request, callback)
        }
    }

    /**
     * Returns true for every id, so each guard reduces to its other conditions, such as a
     * non-empty callback.
     */
    private fun isRequestValidated(bookId: Long): Boolean {
        return true
    }

    /**
     * Shared by every server call. parseResponse wraps the protocol response as {code: returnCode,
     * data}, and onSuccess passes the JSONObject it receives to the callback as text. Failures
     * become {code, data:{msg}}. An empty callback drops the reply in both cases, but the request
     * still runs.
     */
    private fun doRequest(request: GameHelperJsonScene, callback: String) {
        RequestExecutor.execute(request, object : ResponseHandler<JSONObject>() {
            override fun onSuccess(data: JSONObject, param: Map<*, *>) {
                if (callback.isNotEmpty()) {
                    val js = WebJsBridge.buildJsCall(callback, data.toString())
                    webView?.loadUrl(js)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                val response = JsonWrapper()
                response.putInt("code", code)
                response.putJson("data", JSONObject().put("msg", msg))
                if (callback.isNotEmpty()) {
                    val js = WebJsBridge.buildJsCall(callback, response.toJsonString())
                    webView?.loadUrl(js)
                }
            }

            override fun parseResponse(cmd: String, request: ProtocolRequest<*, *>, response: ProtocolResponse, extraParam: MutableMap<String, Any>): JSONObject {
                val result = JsonWrapper()
                result.putInt("code", response.returnCode)
                val data = response.data
                // data is left out when it is absent or not a JSONObject, so the page then gets
                // only the code.
                if (data != null && data is JSONObject) {
                    result.putJson("data", data)
                }
                return result.getJsonObject()
            }
        })
    }

    /**
     * Every request carries currentBookId from the constructor, separate from any bookId parameter
     * a caller adds: built with 42, a call for book 7 sends currentBookId=42 and bookId=7.
     */
    private fun getSceneBuilder(cmd: String, requestBookId: Long): RequestBuilder<GameHelperJsonScene, GameHelperJsonScene.Builder> {
        return GameHelperJsonScene.Builder()
            .setCmd(cmd)
            .putParam("currentBookId", this.bookId)
    }
}
