/*
 * Shows a share panel that slides up from below on entry and back down on exit, and turns
 * shareParams into content a share target can use. bindViews hides root and the background, then
 * starts the enter animation after a 50 ms delay. The back key, dismiss() and a completed
 * DragDismissView swipe all end in onDismissed. doShare calls prepareShareContent, which may
 * render createShareBitmap into a temp file and store its path in shareParams.title. That path is
 * then either copied to DCIM by saveToLocal or passed to ShareDispatcher, and the temp file is
 * deleted in the background in onDestroy.
 */
package com.tencent.story.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.tencent.bible.utils.FileUtils
import com.tencent.common.util.StoragePaths
import com.tencent.gamehelper.ui.share.ShareUtil
import com.tencent.gamehelper.view.TGTToast
import com.tencent.magnifiersdk.tools.TimeFormatterUtils
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.utils.GalleryHelper
import com.tencent.story.utils.KeyEventListener
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.runDelayed
import java.io.File

/**
 * Subclasses supply getLayoutId and may override createShareBitmap. The layout must contain
 * R.id.root, because root is lateinit and is used by both animations.
 */
abstract class BaseShareFragment : BaseFragment(), KeyEventListener {

    companion object {

        /**
         * Content kinds compared with ShareParams.type. typeNone carries no image, typeBitmap and
         * typeUrl carry an image whose file path ends up in title, and any other value, typeExtra
         * included, makes prepareShareContent return false.
         */
        var typeNone = 3
            private set
        var typeBitmap = 1
            private set
        var typeUrl = 2
            private set
        var typeExtra = 4
            private set

        private const val REQUEST_CODE_FIRST = 5
        private const val REQUEST_CODE_SECOND = 7
        var REQUEST_CODE_THIRD = 6
            private set
        var REQUEST_CODE_FOURTH = 8
            private set
        /**
         * Used as a doShare target, it copies image content to the gallery instead of dispatching
         * a share.
         */
        var REQUEST_SAVE_LOCAL = 9
            private set

        /** Share targets, numbered as ShareUtil.ShareSource. */
        const val SHARE_TYPE_WX = 1
        const val SHARE_TYPE_WX_MOMENT = 2
        const val SHARE_TYPE_QQ = 3
        const val SHARE_TYPE_QZONE = 4
        const val SHARE_TYPE_FRIEND = 5
        const val SHARE_TYPE_WORLD = 8
    }

    /**
     * Assigned in bindViews and read by both animations, so neither can run before onViewCreated.
     */
    lateinit var root: View

    var dragDismissView: DragDismissView? = null
        private set

    var bgView: View? = null
        private set

    private var footerView: View? = null

    /**
     * Set only when prepareShareContent writes a rendered bitmap to disk.
     */
    private var tempFilePath: String? = null

    /**
     * For typeBitmap and typeUrl, title holds the image file path and is filled in by
     * prepareShareContent when it is null.
     */
    var shareParams: ShareParams? = null

    /**
     * Fired when the exit animation ends or the drag view finishes its dismiss slide; the fragment
     * does not remove itself.
     */
    var onDismissed: (() -> Unit)? = null

    /**
     * Receives the target after each doShare call whose content prepared successfully, including
     * REQUEST_SAVE_LOCAL.
     */
    var onShared: ((Int) -> Unit)? = null

    var isDismissEnabled = true

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        bgView = view.findViewById(R.id.iv_bg)
        root = view.findViewById(R.id.root)
        // The drag view is optional; when present, its dismiss goes through the same
        // notifyDismissed path as the exit animation.
        dragDismissView = view.findViewById<DragDismissView?>(R.id.drag_dismiss_view)?.also {
            it.onDismissed = {
                notifyDismissed()
            }
        }
        // Hidden first so the panel is not drawn at its resting place before the enter animation
        // moves it off screen.
        root.alpha = 0f
        bgView?.alpha = 0f
        // The delay lets layout run so root.height is usually known; playEnterAnimation still
        // falls back to the screen height when it is 0.
        runDelayed(50) {
            root.alpha = 1f
            playEnterAnimation()
        }
    }

    /**
     * Only starts the exit animation; onDismissed fires when it ends.
     */
    fun dismiss() {
        playExitAnimation()
    }

    fun notifyDismissed() {
        onDismissed?.invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteTempFile()
    }

    override fun onKeyEvent(keyCode: Int, event: KeyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
    }

    /**
     * Slides root down by its own height while fading the background and footer in the same set.
     */
    private fun playExitAnimation() {
        val animSet = AnimatorSet()
        val first = animSet.play(ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, root.height.toFloat()))
        bgView?.let {
            first.with(ObjectAnimator.ofFloat(it, View.ALPHA, 0f))
        }
        footerView?.let {
            first.with(ObjectAnimator.ofFloat(it, View.ALPHA, 0f))
        }
        animSet.start()
        // Dismissal is signalled by the end of the slide, not by the start.
        animSet.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                notifyDismissed()
            }
        })
    }

    private fun playEnterAnimation() {
        val animSet = AnimatorSet()
        // Example: if root has not been laid out, its height is 0, so on a 1920-pixel-tall screen
        // the panel starts 1920 px down and animates to 0.
        val translationHeight = when {
            root.height != 0 -> root.height
            else -> context!!.resources.displayMetrics.heightPixels
        }
        val first =
            animSet.play(ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, translationHeight.toFloat(), 0f))
        bgView?.let { bgView ->
            first.with(ObjectAnimator.ofFloat(bgView, View.ALPHA, 0f, 1f))
        }
        footerView?.let {
            first.with(ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f))
        }
        animSet.start()
    }

    private fun deleteTempFile() {
        doAsync {
            // Only the temp file written by prepareShareContent is deleted; a path the caller
            // supplied is left in place.
            val filePath = tempFilePath
            if (filePath != null) {
                // Repeats the condition under which tempFilePath was set.
                if (shareParams?.type == typeBitmap) {
                    val file = File(filePath)
                    if (file.exists()) file.delete()
                }
            }
        }
    }

    /**
     * Copies the file at shareParams.title into the public DCIM directory on a background thread.
     * The second lambda gets the copied File, or null after any exception, and only a successful
     * copy shows the toast and registers the image with the gallery.
     */
    fun saveToLocal() {
        val filePath = shareParams?.title
        if (filePath != null) {
            doAsync({
                var saveFile: File? = null
                try {
                    // The name is storybook plus a timestamp to the second, so two saves in the
                    // same second produce the same file name.
                    val fileName =
                        "storybook${TimeFormatterUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss")}.jpg"
                    saveFile = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath,
                        fileName
                    )
                    FileUtils.copyFile(
                        shareParams!!.title, saveFile.absolutePath
                    )
                } catch (e: Exception) {
                    saveFile = null
                }
                saveFile
            }, {
                if (it != null) {
                    TGTToast.showToast("已成功保存在相册中")
                    GalleryHelper.addToGallery(activity, it)
                }
            })
        }
    }

    /**
     * Returns whether shareParams can be shared, filling title with an image path when it is
     * missing.
     */
    fun prepareShareContent(): Boolean {
        val shareParams = shareParams ?: return false
        return when (shareParams.type) {
            typeBitmap -> {
                // Renders the subclass bitmap to a quality-100 JPEG in the temp directory; if
                // createShareBitmap returns null, title stays null and the result is false.
                if (shareParams.title == null && shareParams.view != null) {
                    createShareBitmap()?.let { shareBitmap ->
                        val tempFile =
                            File(StoragePaths.getTempDir(), "share_temp_${System.currentTimeMillis()}.tmp")
                        ShareUtil.saveBitmapToFile(shareBitmap, tempFile, Bitmap.CompressFormat.JPEG, 100)
                        shareParams.title = tempFile.absolutePath
                        tempFilePath = tempFile.absolutePath
                    }
                }
                shareParams.title != null
            }
            typeUrl -> {
                // Saves the bitmap to the gallery and uses the returned path as title.
                if (shareParams.title == null && shareParams.bitmap != null) {
                    shareParams.title = ShareUtil.saveBitmapToGallery(shareParams.bitmap)
                }
                shareParams.title != null
            }

            typeNone -> true
            else -> false
        }
    }

    /**
     * Returns null here, so typeBitmap shares without a title fail unless a subclass renders one.
     */
    open fun createShareBitmap(): Bitmap? {
        return null
    }

    fun doShare(target: Int) {
        // Null params or failed preparation only show a toast; onShared is not called.
        if (shareParams == null || !prepareShareContent()) {
            Toast.makeText(context, "分享内容格式不正确", Toast.LENGTH_SHORT).show()
        } else {
            shareParams?.also { shareParams ->
                // 0: no image, 1: image content, -1: unsupported
                val type = when (shareParams.type) {
                    typeNone -> 0
                    typeBitmap, typeUrl -> 1
                    else -> -1
                }
                if (type != -1) {
                    // Saving locally needs an image; with typeNone, REQUEST_SAVE_LOCAL is passed
                    // to ShareDispatcher like any other target.
                    if (type == 1 && (target == REQUEST_SAVE_LOCAL)) {
                        saveToLocal()
                    } else {
                        // title is passed last as the image path that prepareShareContent
                        // resolved.
                        ShareDispatcher.share(
                            activity!!,
                            target,
                            type,
                            shareParams.url,
                            shareParams.summary,
                            shareParams.link,
                            shareParams.imageUrl,
                            shareParams.mode,
                            shareParams.content,
                            shareParams.subtitle,
                            shareParams.extras,
                            shareParams.title,
                            { _: Int ->
                            },
                            { _: Int ->
                            },
                            { _: Int ->
                            }
                        )
                    }
                }
            }
            onShared?.invoke(target)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No-op listener so a caller overrides only what it needs, as playExitAnimation does with
     * onAnimationEnd.
     */
    open class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }
}
