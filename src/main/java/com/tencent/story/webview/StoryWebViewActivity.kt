/*
 * Hosts a story reader that plays a book inside a web view fragment, and starts only once three
 * asynchronous inputs have arrived: the fragment's view is ready, the book info has loaded, and
 * the download info has been fetched. Each of these callbacks writes its part into the shared
 * playConfig and then calls tryStartPlay, which waits until every flag is set and then loads the
 * URL exactly once. Event-bus and network listeners registered in initViews report page
 * completion, verification failures, state changes and connection changes while the book runs.
 * onDestroy removes the same listeners. The companion object launches the screen, optionally after
 * a traffic confirmation dialog.
 */
package com.tencent.story.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.tencent.bible.utils.AppUtils
import com.tencent.gamehelper.event.EventCenter
import com.tencent.gamehelper.event.TypedListener
import com.tencent.smtt.sdk.WebView
import com.tencent.story.Events
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.base.dialog.AlertDialog
import com.tencent.story.bookinfo.BookInfo
import com.tencent.story.detail.BookDetailManager
import com.tencent.story.sdk.BookDownloadListener
import com.tencent.story.sdk.BookInfoLoader
import com.tencent.story.sdk.FlagUtils
import com.tencent.story.sdk.GameEvents
import com.tencent.story.sdk.PlayTimeTracker
import com.tencent.story.sdk.StoryDownloader
import com.tencent.story.sdk.crypto.ResourceInfo
import com.tencent.story.sdk.download.BookDownloadInfo
import com.tencent.story.sdk.download.BookFileUtils
import com.tencent.story.sdk.intercept.CacheInterceptor
import com.tencent.story.sdk.intercept.InterceptRequestFactory
import com.tencent.story.sdk.intercept.RemoteInterceptor
import com.tencent.story.sdk.platform.PlatformCode
import com.tencent.story.sdk.platform.WebJsBridge
import com.tencent.story.share.ShareDialog
import com.tencent.story.stats.EventReporter
import com.tencent.story.utils.ViewFadeUtils
import com.tencent.story.utils.runDelayed
import com.tencent.story.wallet.pay.PayManager
import com.tencent.story.webview.demo.SimpleWebViewActivity
import com.tencent.story.webview.menubar.DraggableButtonView
import com.tencent.story.webview.menubar.OnMenuItemClickListener
import com.tencent.wegame.common.utils.NetTools

/**
 * Open so that subclasses can override the protected hooks (initConfig, initResourceManager,
 * registerProtocols, tryStartPlay); the companion starts StoryLandscapeWebViewActivity instead
 * when landscape is requested.
 */
open class StoryWebViewActivity : BaseActivity() {

    protected lateinit var webViewFragment: StoryWebViewFragment
    protected lateinit var playConfig: ReaderConfig

    /**
     * Assigned in initViews once playConfig exists, because it needs the book id from the intent.
     */
    private lateinit var resourceManager: StoryDownloader
    private lateinit var reporter: PlayTimeTracker

    private var startTime = 0L
    /**
     * Stays null until the download callback succeeds; the fragment reads it through
     * getInterceptConfig, and tryStartPlay copies the online URL into its extra field.
     */
    private var secureInfo: ResourceInfo? = null
    private lateinit var draggableButton: DraggableButtonView
    private var loadingAnimation: LottieAnimationView? = null
    private lateinit var loadingView: View
    /**
     * Set while a favourite toggle request is in flight, so that repeated menu taps are ignored
     * until one of its callbacks clears it.
     */
    private var favorPending = false
    /**
     * Starts as an empty instance so that hasSize can be read safely before the download callback
     * arrives, for example by the network listener.
     */
    private var updateInfo = BookDownloadInfo()

    /**
     * Maps URL schemes to request interceptors; the fragment receives this instance through
     * getInterceptor.
     */
    protected val pluginRegistry = InterceptRequestFactory()

    private val resourceCallback = object : BookDownloadListener {
        override fun onSuccess(
            hasSize: Boolean,
            bookId: Long,
            info: BookDownloadInfo,
            secure: ResourceInfo
        ) {
            // Copies the download results into playConfig; setting nightMode to true is the flag
            // tryStartPlay waits on from this callback.
            updateInfo = info
            updateInfo.hasSize = hasSize
            secureInfo = secure
            playConfig.currentBookId = updateInfo.allSize
            playConfig.nightMode = true
            playConfig.pkgSize = updateInfo.maxThreads
            // Chooses the source of monNum by a bit in pkgSize: updateInfo.progress when the bit
            // is set, otherwise the value just stored in currentBookId.
            if (FlagUtils.isFlag8Set(playConfig.pkgSize)) {
                playConfig.monNum = updateInfo.progress
            } else {
                playConfig.monNum = playConfig.currentBookId
            }
            tryStartPlay()
        }

        override fun onFail(i: Int, msg: String) {
            // When the activity is no longer active the detail text is dropped, so the dialog
            // shows only the generic message.
            val error = if (!AppUtils.isActive(this@StoryWebViewActivity)) {
                null
            } else {
                msg
            }
            showPlayErrorWarning(error)
        }
    }

    private val networkListener = object : NetTools.NetworkListener {
        override fun onNetworkChanged(type: NetTools.NetworkType?) {
            // Only a known connection that is neither Wi-Fi nor INVALID counts as metered; a null
            // type counts as unmetered.
            val isMetered = type != null
                    && type != NetTools.NetworkType.WIFI
                    && type != NetTools.NetworkType.INVALID

            // Returns whether a dialog was shown; confirming sends the resume event to the page
            // and cancelling closes the reader.
            val shown = TrafficConfirmHelper.showTrafficDialog(
                updateInfo.hasSize,
                playConfig.showPrompt,
                isMetered,
                this@StoryWebViewActivity,
                onConfirmClick = {
                    WebJsBridge.notifyEvent(
                        webViewFragment.getWebView(), PlatformCode.EventId.EVENT_ON_RESUME
                    )
                },
                onCancelClick = { finish() }
            )

            // Pauses the page while the traffic dialog is visible; the dialog's confirm action
            // resumes it.
            if (shown) {
                WebJsBridge.notifyEvent(webViewFragment.getWebView(), PlatformCode.EventId.EVENT_ON_PAUSE)
            }

            // showPrompt is set to true by buildPlayUrl only for offline play, so this toast
            // appears only when the book plays from the online URL.
            if (type == NetTools.NetworkType.INVALID && !playConfig.showPrompt) {
                showToast("无网络，请打开网络设置")
            }
        }
    }

    private val dataErrorListener = object : TypedListener<GameEvents.VerifyFailEvent> {
        override fun onEvent(e: GameEvents.VerifyFailEvent) {
            val error = if (!AppUtils.isActive(this@StoryWebViewActivity)) {
                null
            } else {
                // Type 0 and type 1 get their own prefix; any other type gives an empty prefix, so
                // the message starts with the colon.
                val prefix = when (e.type) {
                    0 -> "解密失败"
                    1 -> "MD5校验失败"
                    else -> ""
                }
                // Removes the book directory from the failing path so that only the relative part
                // is shown; for example, if getBookDir returned D, then D/a.js becomes /a.js.
                val relative = e.path.replace(BookFileUtils.getBookDir(playConfig.bookId), "", false)
                "$prefix:\r\n$relative"
            }
            showPlayErrorWarning(error)
        }
    }

    private val finishListener = object : TypedListener<GameEvents.GameStateEvent> {
        override fun onEvent(c: GameEvents.GameStateEvent) {
            // Other event ids are ignored.
            if (c.eventId == 100) {
                finish()
            }
        }
    }

    private val statsListener = object : TypedListener<GameEvents.WebViewPageFinishEvent> {
        override fun onEvent(f: GameEvents.WebViewPageFinishEvent) {
            // Page completion drives the UI: the loading overlay fades out after a delay, and the
            // floating button starts its fade timer.
            hideWebLoading()
            draggableButton.scheduleFade()
            EventReporter.buildAndReport(50070L, 2000L) {
                put("bookId", playConfig.bookId.toString())
            }
        }
    }

    private val menuListener = object : OnMenuItemClickListener {
        override fun onMenuItemClick(context: Context, i: Int) {
            // The when branches compare against values returned by calls on DraggableButtonView,
            // and the menu is dismissed after any item, matched or not.
            when (i) {
                DraggableButtonView.exitId() -> {
                    handleExitGame()
                }
                DraggableButtonView.shareId() -> {
                    ShareDialog.showWithOptions(
                        context,
                        playConfig.shareUrl, playConfig.bookName, "精彩剧情，速来体验",
                        playConfig.coverVertical, 10005, "story://bookdetail?bookId=${playConfig.bookId}"
                    )
                }
                DraggableButtonView.favorId() -> {
                    if (!favorPending) {
                        handleAddFavor()
                    }
                }
                DraggableButtonView.debugId() -> {
                    SimpleWebViewActivity.start(context, "http://debugtbs.qq.com")
                }
            }
            draggableButton.dismissMenu()
        }
    }

    /**
     * Window features must be requested before setContentView, so both come ahead of
     * super.onCreate and the layout.
     */
    override fun onCreate(bundle: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        super.onCreate(bundle)
        setContentView(R.layout.activity_story_webview)
        // initViews assigns reporter and playConfig, so it must run before the lines below touch
        // them or the lateinit properties throw.
        initViews()

        startTime = System.currentTimeMillis()
        reporter.start()
        reporter.reportBook()

        EventCenter.getInstance().sendObjectEvent(
            Events.BookReadedEvent(playConfig.bookId)
        )

        EventReporter.buildAndReport(50069L, 2000L) {
            put("bookId", playConfig.bookId.toString())
        }
    }

    private fun initViews() {
        draggableButton = findViewById(R.id.drag_button)
        draggableButton.setMenuCallback(menuListener)
        loadingView = findViewById(R.id.ll_loading)
        loadingAnimation = findViewById(R.id.play_loading_animation_view)

        hideInternalActionBar()
        // The commit is scheduled rather than run at once, so the fragment's listener callbacks
        // run after playConfig is assigned further down.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, createWebViewFragment())
            .commitAllowingStateLoss()

        registerProtocols()

        playConfig = ReaderConfig.fromBundle(intent.extras)

        resourceManager = StoryDownloader(this, playConfig.bookId)
        initResourceManager()

        reporter = PlayTimeTracker(this, playConfig.bookId)

        // Each registration here has a matching removal in onDestroy; a listener added here
        // without that removal would keep this activity reachable after it is destroyed.
        NetTools.getInstance().addListener(networkListener)
        EventCenter.getInstance().addTypedListener(
            GameEvents.WebViewPageFinishEvent::class.java, statsListener
        )
        EventCenter.getInstance().addTypedListener(
            GameEvents.VerifyFailEvent::class.java, dataErrorListener
        )
        EventCenter.getInstance().addTypedListener(
            GameEvents.GameStateEvent::class.java, finishListener
        )

        initConfig()
    }

    private fun createWebViewFragment(): StoryWebViewFragment {
        // The listener reads playConfig and secureInfo lazily on each call, so the values it
        // returns follow later updates.
        webViewFragment = StoryWebViewFragment().also { fragment ->
            fragment.setListener(object : StoryWebViewFragment.FragmentListener {
                override fun getBookId(): Long = playConfig.bookId
                override fun getInterceptConfig(): ResourceInfo? = secureInfo
                override fun onViewReady() {
                    // Remote web content debugging is switched on only on API 19 and above, and
                    // only for a debuggable app build.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && 0 != applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
                    ) {
                        WebView.setWebContentsDebuggingEnabled(true)
                    }
                    // Marks the view-ready input of tryStartPlay.
                    playConfig.landscape = true
                    tryStartPlay()
                }
                override fun getInterceptor(): InterceptRequestFactory = pluginRegistry
            })
        }
        return webViewFragment
    }

    /**
     * On failure the callback does nothing, so onlineReadUrl is not filled in here and
     * tryStartPlay keeps returning early.
     */
    protected open fun initConfig() {
        BookInfoLoader.loadBookInfo(
            this,
            playConfig.bookId,
            object : ((Boolean, Int, BookInfo?) -> Unit) {
                override fun invoke(success: Boolean, success2: Int, bookInfo: BookInfo?) {
                    if (success) {
                        ReaderConfig.applyBookInfo(playConfig, bookInfo)
                        // When the second value is not 1 and the book info left no online URL, a
                        // toast reports bad parameters; the button state is still synced either
                        // way.
                        if (success2 != 1) {
                            if (playConfig.onlineReadUrl.isEmpty()) {
                                showToast("参数错误！")
                            }
                        }
                        draggableButton.setPinned(playConfig.favorStatus)
                        tryStartPlay()
                    }
                }
            }
        )
    }

    /**
     * Open so that a subclass can fetch its resources another way; resourceCallback fills
     * updateInfo and secureInfo.
     */
    protected open fun initResourceManager() {
        resourceManager.fetchDownloadInfo(resourceCallback)
    }

    private fun showPlayErrorWarning(error: String?) {
        val message = if (error != null) {
            "运行中出现数据错误，请退出重试！\r\n$error"
        } else {
            "运行中出现数据错误，请退出重试！"
        }
        // The only button finishes the activity, so any data error ends the reading session.
        AlertDialog.showConfirm(
            this, "数据错误", message, "确定",
            { _, _ -> finish() }
        )
    }

    private fun hideWebLoading() {
        // The 500 ms delay holds the loading overlay briefly after the page reports completion;
        // the animation is stopped after the view starts fading.
        runDelayed(500L) {
            ViewFadeUtils.setGoneAnimated(loadingView, true)
            if (loadingAnimation != null) {
                loadingAnimation!!.cancelAnimation()
            }
        }
    }

    /**
     * Subclasses can override this to register other schemes; the registry is cleared in
     * onDestroy.
     */
    protected open fun registerProtocols() {
        pluginRegistry.register("file", CacheInterceptor())
        pluginRegistry.register("http", RemoteInterceptor())
        pluginRegistry.register("https", RemoteInterceptor())
    }

    /**
     * Each guard stands for one asynchronous input: landscape from the fragment, a non-empty
     * online URL from book info, nightMode from the download callback; autoPay is the one-shot
     * latch that stops a second load.
     */
    protected open fun tryStartPlay() {
        if (!playConfig.landscape) return
        if (playConfig.autoPay) return
        if (playConfig.onlineReadUrl.isEmpty()) return
        if (!playConfig.nightMode) return

        // The latch is set before loading, so callbacks that arrive later return at the autoPay
        // check.
        playConfig.autoPay = true
        val bundle = intent.extras
        val url = buildPlayUrl(updateInfo.hasSize, playConfig.onlineReadUrl, bundle)
        playConfig.coverImage = url
        secureInfo?.also { it.extra = playConfig.onlineReadUrl }
        webViewFragment.loadUrl(playConfig.coverImage)

        // Because && binds tighter than ||, the dialog shows when hasSize is true and the confirm
        // type is not type one, or when showNetworkConfirmOnShow is set regardless of the rest.
        if (updateInfo.hasSize && !playConfig.isNetworkConfirmTypeOne()
            || playConfig.showNetworkConfirmOnShow
        ) {
            TrafficConfirmHelper.showTrafficDialog(
                updateInfo.hasSize,
                playConfig.showPrompt,
                activity = this,
                onCancelClick = { finish() }
            )
        }
    }

    /**
     * When hasSize is true the offline URL is empty and the online URL is used with mode 0;
     * otherwise the downloader's index file path is tried, and the online URL is still used if
     * that path is empty.
     */
    private fun buildPlayUrl(hasSize: Boolean, onlineUrl: String, bundle: Bundle): String {
        var offlineUrl = if (hasSize) {
            ""
        } else {
            val bookId = ReaderConfig.getBookIdFromBundle(bundle)
            StoryDownloader.getIndexFilePath(bookId)
        }

        var mode: Int
        val playUrl: String

        // A non-empty offline path selects mode 1 and turns on showPrompt; mode is shared, so the
        // onlineUrl extra written below also carries mode 1 in that case.
        if (offlineUrl.isNotEmpty()) {
            playConfig.showPrompt = true
            mode = 1
            playUrl = appendModeParam(offlineUrl, mode)
            bundle.putString("offlineUrl", playUrl)
        } else {
            mode = 0
            playUrl = appendModeParam(onlineUrl, mode)
        }

        bundle.putString("onlineUrl", appendModeParam(onlineUrl, mode))
        bundle.putString("playUrl", playUrl)
        return playUrl
    }

    private fun appendModeParam(url: String, mode: Int): String {
        // The mode parameter is joined as a further query parameter when the URL already has a
        // query, and starts the query otherwise.
        return if (url.contains("?")) {
            "$url&&mode=$mode"
        } else {
            "$url?mode=$mode"
        }
    }

    private fun handleAddFavor() {
        favorPending = true
        BookDetailManager.toggleFavor(
            playConfig.bookId,
            playConfig.favorStatus,
            object : (Long?) -> Unit {
                override fun invoke(bookId: Long?) {
                    // The success callback flips the local state rather than reading it back from
                    // the server, then mirrors it on the floating button.
                    playConfig.favorStatus = !playConfig.favorStatus
                    draggableButton.setPinned(playConfig.favorStatus)

                    if (playConfig.favorStatus) {
                        showToast("订阅成功！")
                    } else {
                        showToast("取消订阅成功！")
                    }
                    favorPending = false
                }
            },
            object : (Int, String, Any?) -> Unit {
                override fun invoke(status: Int, msg: String, data: Any?) {
                    // favorStatus has not changed yet, so a true value here means the failed
                    // request was an unsubscribe.
                    if (playConfig.favorStatus) {
                        showToast("取消订阅失败！")
                    } else {
                        showToast("订阅失败！")
                    }
                    favorPending = false
                }
            }
        )
    }

    private fun handleExitGame() {
        // The confirm action is a no-op; leaving happens only through the dialog's other button
        // inside confirmExit.
        confirmExit({})
        EventReporter.buildAndReport(50004L, 2000L) {
            put("bookId", playConfig.bookId.toString())
        }
    }

    private fun confirmExit(onConfirm: () -> Unit) {
        // The labels are inverted: the confirm button keeps reading, and the cancel button reports
        // the exit and finishes the activity. cancelable is false, so the dialog cannot be
        // dismissed without choosing one.
        AlertDialog.showWithCancel(
            this,
            "确定退出阅读吗？",
            cancelText = "退出阅读",
            onConfirm = { _, _ -> onConfirm() },
            onCancel = {
                EventReporter.buildAndReport(50003L, 2000L) {
                    put("bookId", playConfig.bookId.toString())
                }
                finish()
            },
            cancelable = false,
            confirmText = "再看看"
        )
    }

    override fun onDestroy() {
        pluginRegistry.clear()
        NetTools.getInstance().removeListener(networkListener)
        EventCenter.getInstance().removeTypedListener(GameEvents.WebViewPageFinishEvent::class.java, statsListener)
        EventCenter.getInstance().removeTypedListener(GameEvents.VerifyFailEvent::class.java, dataErrorListener)
        EventCenter.getInstance().removeTypedListener(GameEvents.GameStateEvent::class.java, finishListener)
        // Shuts down the play-time tracker started in onCreate before the activity itself is
        // destroyed.
        reporter.stop()
        reporter.pause()
        super.onDestroy()
    }

    /**
     * super is not called, so the back key only opens the exit confirmation and never closes the
     * screen directly.
     */
    override fun onBackPressed() {
        handleExitGame()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // On a finger lift while the menu is open, the menu closes unless the button view reports
        // that it handled the touch position; the event is still passed on in every case.
        if (event.action == MotionEvent.ACTION_UP
            && draggableButton.isMenuShowing()
            && !draggableButton.dispatchOutsideTouch(event.rawX.toInt(), event.rawY.toInt())
        ) {
            draggableButton.dismissMenu()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Open so that a subclass can change the purchase outcome; on success it shows a confirmation
     * and marks the book as bought in the shared config.
     */
    open class BuySuccessCallback(
        private val activity: StoryWebViewActivity
    ) : Function5<Long, String, Int, PayManager.PayType, Map<String, Any?>, Unit> {
        override fun invoke(
            bookId: Long,
            payMode: String,
            status: Int,
            payType: PayManager.PayType,
            extras: Map<String, Any?>
        ) {
            AlertDialog.showConfirm(activity, "购买成功")
            activity.playConfig.bought = true
        }
    }

    open class BuyFailureCallback(
        private val activity: StoryWebViewActivity
    ) : Function4<Long, String, Int, String, Unit> {
        override fun invoke(bookId: Long, payMode: String, status: Int, msg: String) {
            AlertDialog.showConfirm(activity, "购买失败", msg)
        }
    }

    companion object {
        /**
         * The bundle argument is passed to startActivity as activity options, not as extras; only
         * the book id and the two confirmation values travel as extras.
         */
        private fun startPage(
            context: Context,
            bookId: Long,
            isLandscape: Boolean,
            isShowNetworkConfirmOnShow: Boolean,
            showNetworkConfirmType: Int,
            bundle: Bundle?
        ) {
            val intent = Intent(
                context,
                if (isLandscape) StoryLandscapeWebViewActivity::class.java
                else StoryWebViewActivity::class.java
            )
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("bookId", bookId)
            intent.putExtra("isShowNetworkConfirmOnShow", isShowNetworkConfirmOnShow)
            intent.putExtra("showNetworkConfirmType", showNetworkConfirmType)
            context.startActivity(intent, bundle)
        }

        /**
         * Plain entry point that always passes false for showing the network confirmation when the
         * reader opens.
         */
        fun launch(
            activity: FragmentActivity,
            bookId: Long,
            isLandscape: Boolean,
            bundle: Bundle? = null,
            callback: ((Int) -> Unit)? = null
        ) {
            launchInternal(activity, bookId, isLandscape, false, bundle, callback)
        }

        fun launchInternal(
            activity: FragmentActivity,
            bookId: Long,
            isLandscape: Boolean,
            isShowNetworkConfirmOnShow: Boolean,
            bundle: Bundle? = null,
            callback: ((Int) -> Unit)? = null
        ) {
            // When confirmation on show is requested, a fixed state value is used instead of
            // asking the downloader for this book's status.
            val downloadState = if (isShowNetworkConfirmOnShow) {
                32
            } else {
                StoryDownloader.getStatus(bookId)
            }

            // Callback codes: 1 after the user confirms, 2 after cancelling, and 0 when the
            // default handler starts the page without a dialog decision. Confirming always starts
            // the page with isShowNetworkConfirmOnShow false, while the default handler passes
            // true.
            TrafficConfirmHelper.showTrafficDialog(
                isShowNetworkConfirmOnShow,
                FlagUtils.isFlag16Set(downloadState),
                activity = activity,
                onConfirmClick = {
                    val networkType = if (isShowNetworkConfirmOnShow) 1 else 0
                    startPage(activity, bookId, isLandscape, false, networkType, bundle)
                    EventReporter.buildAndReport(50002L, 2000L) {
                        put("bookId", bookId.toString())
                    }
                    callback?.invoke(1)
                },
                onCancelClick = {
                    callback?.invoke(2)
                },
                defaultHandler = object : () -> Unit {
                    override fun invoke() {
                        startPage(activity, bookId, isLandscape, true, 0, bundle)
                        callback?.invoke(0)
                    }
                }
            )

            // Reports one of two statistics events depending on the same flag that was passed to
            // the traffic dialog.
            if (!isShowNetworkConfirmOnShow && FlagUtils.isFlag16Set(downloadState)) {
                EventReporter.buildAndReport(50001L, 2000L) {
                    put("bookId", bookId.toString())
                }
            } else {
                EventReporter.buildAndReport(50000L, 2000L) {
                    put("bookId", bookId.toString())
                }
            }
        }
    }
}
