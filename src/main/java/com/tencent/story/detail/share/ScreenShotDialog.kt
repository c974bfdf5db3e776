/*
 * Shows a captured story image as a full-screen dialog fragment where the user can share it, save
 * it as a JPEG, or tap anywhere to close. The companion's showDialog creates the fragment and sets
 * its bitmap and bookId before show(), and the view callbacks then read those fields. The view
 * starts transparent and fades in after a short delay. Closing by tap or back key fades it out and
 * dismisses only once that animation ends. Share and save each also report an event carrying the
 * bookId.
 */
package com.tencent.story.detail.share

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.bible.utils.DisplayUtils
import com.tencent.common.util.StoragePaths
import com.tencent.gamehelper.view.TGTToast
import com.tencent.magnifiersdk.tools.TimeFormatterUtils
import com.tencent.gamehelper.R
import com.tencent.story.base.dialog.BaseStyleDialog
import com.tencent.story.share.ShareDialog
import com.tencent.story.stats.EventReporter
import com.tencent.story.stats.MapBuilder
import com.tencent.story.utils.GalleryHelper
import com.tencent.story.utils.doAsync
import com.tencent.story.utils.runDelayed
import java.io.File
import java.io.FileOutputStream

class ScreenShotDialog : BaseStyleDialog() {

    companion object {
        /**
         * Does nothing unless the context is a FragmentActivity. It also does nothing if a
         * fragment with this tag is already in the manager, so a repeated call while the dialog is
         * present is ignored.
         */
        fun showDialog(context: Context, bitmap: Bitmap, bookId: Long = 0) {
            if (context is FragmentActivity) {
                val manager = context.supportFragmentManager
                val fragment = manager.findFragmentByTag("ScreenShotDialog")
                if (fragment == null) {
                    val dialog = ScreenShotDialog()
                    dialog.bookId = bookId
                    dialog.bitmap = bitmap
                    dialog.show(manager, "ScreenShotDialog")
                }
            }
        }
    }

    /**
     * Set by showDialog before show(). While it is null, share, saveLocal and the preview setup in
     * onViewCreated all skip their work.
     */
    var bitmap: Bitmap? = null

    var bookId = 0L
        private set

    /**
     * Preview width in pixels, converted from 260dp in onCreate. onViewCreated reads it, and that
     * runs after onCreate.
     */
    private var imageWidth: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageWidth = DisplayUtils.dpToPx(context, 260f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_screen_shot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.root).setOnClickListener {
            fadeOutAndDismiss()
        }
        view.findViewById<FrameLayout>(R.id.btn_share).setOnClickListener {
            share()
            EventReporter.instance.reportIds(24047L, 660L, MapBuilder.build {
                this["bookId"] = bookId.toString()
            })
        }
        view.findViewById<FrameLayout>(R.id.btn_save).setOnClickListener {
            saveLocal()
            EventReporter.instance.reportIds(24048L, 660L, MapBuilder.build {
                this["bookId"] = bookId.toString()
            })
        }
        // Scales the height so the preview keeps the bitmap's aspect ratio at imageWidth. For
        // example, a 1080x1920 bitmap with imageWidth 780 gets 1920*780/1080 = 1386 after integer
        // division.
        bitmap?.let {
            val imageHeight = it.height * imageWidth / it.width
            val imageView = view.findViewById<ImageView>(R.id.image_view)
            imageView.layoutParams.height = imageHeight
            view.findViewById<ImageView>(R.id.image_view).setImageBitmap(it)
        }
        // Starts invisible so that the fadeIn posted 100 ms later animates alpha from 0 to 1
        // instead of the view appearing at once.
        view.alpha = 0f
        runDelayed({
            this.fadeIn()
        }, 100L)
    }

    private fun share() {
        // Returns silently when there is no bitmap or the fragment is no longer attached to a
        // context.
        val bitmap = bitmap ?: return
        val context = context ?: return
        ShareDialog.showBitmap(context, bitmap, 2)
    }

    private fun saveLocal() {
        if (bitmap == null) return
        // The first block writes the file and yields the saved File, or null on any exception. The
        // second block receives that value and, only on success, shows the toast and adds the file
        // to the gallery.
        doAsync({
            try {
                // The name is storybook plus a timestamp to the second. Two saves within the same
                // second therefore get the same path, and FileOutputStream overwrites the earlier
                // file.
                val fileName = "storybook" + TimeFormatterUtils.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + ".jpg"
                val savePath = File(StoragePaths.getPictureDir(), fileName)
                val fileOutputStream = FileOutputStream(savePath)
                // use closes the stream even if compress throws. JPEG quality 100 is the highest
                // setting.
                fileOutputStream.use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                savePath
            } catch (e: Exception) {
                null
            }
        }, {
            if (it != null) {
                TGTToast.showToast("已成功保存在相册中")
                GalleryHelper.addToGallery(activity, it)
            }
        })
    }

    private fun fadeOutAndDismiss() {
        val view = view ?: return
        // Animates from the current alpha down to 0, so it also works if fadeIn has not finished
        // yet.
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

            // Dismisses only after the fade ends. The state-loss variant does not throw if the
            // activity has already saved its state.
            override fun onAnimationEnd(p0: Animator?) {
                dismissAllowingStateLoss()
            }
        })
        animator.start()
    }

    private fun fadeIn() {
        val view = view ?: return
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        animator.start()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the dialog window to fill the screen in both directions and sets the
        // platform's default window animation on it.
        val window = dialog.window

        window?.let {
            val context = window.context
            val dm = context.resources.displayMetrics
            val w = ViewGroup.LayoutParams.MATCH_PARENT
            val h = ViewGroup.LayoutParams.MATCH_PARENT
            val win = window
            win.setLayout(w, h)
            val lp = win.attributes
            lp.windowAnimations = android.R.style.Animation// 设置窗口加载和退出动画
        }

        // Key code 4 is the back key. Consuming it sends back presses through the fade-out instead
        // of an immediate dismiss, and every other key is left to the default handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == 4) {
                fadeOutAndDismiss()
                true
            } else {
                false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
