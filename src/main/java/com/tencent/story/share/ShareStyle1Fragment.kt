/*
 * Shows a share sheet with a preview of the shared content and a horizontal row of share targets,
 * and lets the user tap the preview to zoom it to the root's width. onViewCreated looks up the
 * views, builds the target list from shareParams and isDismissEnabled, then fills the preview with
 * a caller's view (type 1) or an image from a file path or bitmap (type 2). The animating and
 * expanded flags are shared by the expand and close animations, the preview tap and the back key.
 * This keeps one transition running at a time, and back first collapses an idle expanded preview.
 * The image to share is a capture of the preview container.
 */
package com.tencent.story.share

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.tencent.base.adapter.BaseAdapter2
import com.tencent.bible.utils.DisplayUtils
import com.tencent.gamehelper.R

import java.io.File

class ShareStyle1Fragment : BaseShareFragment() {

    private lateinit var contentContainer: ViewGroup
    private lateinit var shareViewContainer: ViewGroup
    private lateinit var imageView: ImageView
    private lateinit var rvShareItems: RecyclerView

    /**
     * True from the moment an expand or close animation starts until its onAnimationEnd fires;
     * both transition methods return early while it is set.
     */
    private var animating: Boolean = false
    /**
     * Flipped as soon as an animation starts, not when it ends, so it holds the state being
     * animated towards.
     */
    private var expanded: Boolean = false

    override fun getLayoutId() = R.layout.fragment_common_share

    /**
     * Captures the preview container as currently drawn, including any scale or translation
     * effects only if the capture helper honours them.
     */
    override fun createShareBitmap(): Bitmap? {
        return ViewSnapshot.captureView(shareViewContainer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: bindShareItems and showShareContent use the lateinit views, and touching
        // them before assignment throws UninitializedPropertyAccessException.
        bindViews()

        bindShareItems(configShareItems())
        showShareContent()
    }

    private fun bindViews() {
        // Background fades as the sheet is dragged: alpha = 1 - progress / maxProgress, so
        // progress 30 of 120 gives 0.75. The close button follows only while collapsed, because
        // expanding has already animated it to 0.
        dragDismissView?.onDragProgress = { progress, maxProgress ->
            val alpha = (1 - progress.toFloat() / maxProgress)
            bgView?.alpha = alpha
            if (!expanded) {
                requireView().findViewById<ImageView>(R.id.btn_close).alpha = alpha
            }
        }

        // 点击事件
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener { dismiss() }

        contentContainer = requireView().findViewById<FrameLayout>(R.id.fl_content_container)
        // Tapping the preview toggles between expanded and collapsed; each transition ignores the
        // tap while another animation is running.
        shareViewContainer = requireView().findViewById<FrameLayout>(R.id.fl_share_view_container).apply {
            setOnClickListener {
                if (!expanded) {
                    expandShareView()
                } else {
                    closeShareView()
                }
            }
        }
        imageView = requireView().findViewById(R.id.image_view)

        rvShareItems = requireView().findViewById<RecyclerView>(R.id.rv_share_items).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

    }

    private fun bindShareItems(shareItems: List<ShareItem>) {
        // Each row is inflated and bound by ShareItemBinder; the list is fixed once built here.
        val adapter = BaseAdapter2<ShareItem>(context, shareItems)
        adapter.setItemBinder(ShareItemBinder())
        rvShareItems.adapter = adapter
    }

    /**
     * Back collapses the preview only when expanded and idle; in every other case, including
     * mid-animation, it dismisses the sheet.
     */
    override fun onKeyEvent(keyCode: Int, event: KeyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (expanded && !animating) {
                closeShareView()
            } else {
                dismiss()
            }
        }
    }

    private fun showShareContent() {
        // Local copy so the nullable property can be smart-cast inside the checks below.
        val shareParams = shareParams

        if (shareParams != null) {

            // 1：分享View  2：分享图片
            when (shareParams.type) {

                // Any type other than 1 or 2 leaves the preview empty.
                1 -> {
                    val view = shareParams.view
                    if (view != null) {
                        // The caller's view fills the container's width and keeps its own height.
                        shareViewContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
                2 -> {
                    val path = shareParams.title  // title存放path
                    // A non-empty path wins; the bitmap is used only when the path is null or
                    // empty, and if both are missing the image stays blank.
                    if (!path.isNullOrEmpty()) {
                        imageView.setImageURI(Uri.fromFile(File(path)))
                    } else {
                        val bitmap = shareParams.bitmap
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns early while animating or already expanded, so repeated taps start nothing.
     */
    private fun expandShareView() {

        if (animating || expanded) {
            return
        }

        val targetWidth = root!!.width.toFloat()
        // Uniform scale that makes the preview as wide as the root: a 1080 px root and 810 px
        // container give 1080 / 810 = 1.33. The content is also nudged down 5 dp, the close button
        // fades out and the share row slides down by its own height.
        val scale = targetWidth / shareViewContainer.width
        AnimatorSet()
            .apply {
                play(ObjectAnimator.ofFloat(contentContainer, View.SCALE_X, scale))
                    .with(ObjectAnimator.ofFloat(contentContainer, View.SCALE_Y, scale))
                    .with(ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.btn_close), View.ALPHA, 0.0f))
                    .with(ObjectAnimator.ofFloat(contentContainer, View.TRANSLATION_Y, DisplayUtils.dpToPx(context, 5.0f).toFloat()))
                    .with(ObjectAnimator.ofFloat(rvShareItems, View.TRANSLATION_Y, rvShareItems.height.toFloat()))
                // Flags are set after start(); onAnimationEnd arrives later on the main thread, so
                // it still clears animating.
                start()
                addListener(object : BaseShareFragment.EmptyAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        animating = false
                    }
                })
                animating = true
                expanded = true
            }

    }

    /**
     * Restores scale 1, zero translations and full close-button alpha, undoing every property
     * expandShareView changed; returns early while animating or when already collapsed.
     */
    private fun closeShareView() {

        if (animating || !expanded) {
            return
        }

        AnimatorSet()
            .apply {
                play(ObjectAnimator.ofFloat(contentContainer, View.SCALE_X, 1.0f))
                    .with(ObjectAnimator.ofFloat(contentContainer, View.SCALE_Y, 1.0f))
                    .with(ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.btn_close), View.ALPHA, 1.0f))
                    .with(ObjectAnimator.ofFloat(contentContainer, View.TRANSLATION_Y, 0.0f))
                    .with(ObjectAnimator.ofFloat(rvShareItems, View.TRANSLATION_Y, 0.0f))
                addListener(object : BaseShareFragment.EmptyAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        animating = false
                    }
                })
                start()
                animating = true
                expanded = false
            }
    }


    /**
     * Builds targets in display order. Save-to-phone comes first, only for share types 1 and 2.
     * World and community friends follow, only when isDismissEnabled is false. The four WeChat and
     * QQ targets are always added last. Each onClick passes its item's type to doShare.
     */
    private fun configShareItems(): MutableList<ShareItem> {
        val items = ArrayList<ShareItem>()

        val shareParams = shareParams

        if (shareParams != null) {
            if (shareParams.type == 1 || shareParams.type == 2) {
                items.add(
                    ShareItem().let { item ->
                        item.type = BaseShareFragment.REQUEST_SAVE_LOCAL
                        item.iconRes = R.drawable.ic_share_save_img_local
                        item.title = "保存到手机"
                        item.onClick = {
                            doShare(item.type)
                        }
                        item
                    }
                )
            }
        }

        // Community targets appear only when dismissing is disabled; otherwise the list begins
        // with save-to-phone or the WeChat target.
        if (!isDismissEnabled) {
            items.add(
                ShareItem().let { item ->
                    item.type = BaseShareFragment.SHARE_TYPE_WORLD
                    item.iconRes = R.drawable.ic_share_word
                    item.title = "世界"
                    item.onClick = {
                        doShare(item.type)
                    }
                    item
                }
            )
            items.add(
                ShareItem().let { item ->
                    item.type = BaseShareFragment.SHARE_TYPE_FRIEND
                    item.iconRes = R.drawable.ic_share_friend
                    item.title = "社区好友"
                    item.onClick = {
                        doShare(item.type)
                    }
                    item
                }
            )

        }


        items.add(
            ShareItem().let { item ->
                item.type = BaseShareFragment.SHARE_TYPE_WX
                item.iconRes = R.drawable.ic_share_wx
                item.title = "微信好友"
                item.onClick = {
                    doShare(item.type)
                }
                item
            }
        )

        items.add(
            ShareItem().let { item ->
                item.type = BaseShareFragment.SHARE_TYPE_WX_MOMENT
                item.iconRes = R.drawable.ic_share_wx_moment
                item.title = "微信朋友圈"
                item.onClick = {
                    doShare(item.type)
                }
                item
            }
        )
        items.add(
            ShareItem().let { item ->
                item.type = BaseShareFragment.SHARE_TYPE_QQ
                item.iconRes = R.drawable.ic_share_qq
                item.title = "QQ好友"
                item.onClick = {
                    doShare(item.type)
                }
                item
            }
        )
        items.add(
            ShareItem().let { item ->
                item.type = BaseShareFragment.SHARE_TYPE_QZONE
                item.iconRes = R.drawable.ic_share_qq_zone
                item.title = "QQ空间"
                item.onClick = {
                    doShare(item.type)
                }
                item
            }
        )
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each row is a single TextView showing the item's icon above its title; taps are forwarded to
     * the item.
     */
    class ShareItemBinder : BaseAdapter2.ItemBinder<ShareItem>() {
        override fun inflateItem(holder: BaseAdapter2.BaseViewHolder<ShareItem>?) {
            holder?.setLayout(R.layout.list_item_common_share_type_item)
        }

        override fun bindItem(holder: BaseAdapter2.BaseViewHolder<ShareItem>?, data: ShareItem?) {
            val textView = holder?.findView(R.id.text) as TextView?
            if (textView != null && data != null) {
                // Sets the icon as the top compound drawable; a 0 leaves the other three sides
                // without a drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, data.iconRes, 0, 0)
                textView.text = data.title
                textView.setOnClickListener(ShareItemClickListener(data))
            }
        }

        class ShareItemClickListener(private val item: ShareItem) : View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the clicked view to the item's callback; an item without onClick ignores
                // the tap.
                item.onClick?.invoke(v)
            }
        }
    }

    /*-----------Factory--------------*/
    companion object {
        /**
         * shareParams is set before the fragment is shown, so onViewCreated can read it when
         * building the targets and preview.
         */
        fun newInstance(params: ShareParams): ShareStyle1Fragment {
            return ShareStyle1Fragment().apply {
                this.shareParams = params
            }
        }
    }
}
