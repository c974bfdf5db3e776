/*
 * Updates the buttons of a menu-bar dialog: the download icon from a flag-encoded state, the buy
 * button's visibility, label and icon, the collect button's selection and the moment count text.
 * Each button view is looked up lazily in the dialog's root view and then cached in a field. The
 * buy button falls back to the popup's menu layout when a popup is set. The small private classes
 * are no-argument functions that hold this instance and apply one update when invoked, through its
 * lookups and fields.
 */
package com.tencent.story.webview.menubar

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.gamehelper.R
import com.tencent.story.sdk.FlagUtils

class MenuBarButtons(activity: FragmentActivity, dialog: MenuBarDialog) {

    private val dialog: MenuBarDialog = dialog

    private var popup: MenuPopup? = null

    private val text: String? = null
    /**
     * Starts at -1, so the first setDownloadState call with any other value passes the repeat
     * check.
     */
    private var downloadState: Int = -1
    private var downloadView: TextView? = null

    /**
     * If the dialog has no root view yet, this returns null without caching, so a later call tries
     * again; once found, the view is never looked up again in this class.
     */
    private fun findDownloadButton(): TextView? {
        if (null == downloadView) {
            val root = dialog.getRootView() ?: return downloadView
            downloadView = root!!.findViewById<TextView>(R.id.tv_download_btn)
        }
        return downloadView
    }

    /**
     * The state is stored before the icon is chosen. A value that matches no branch, or one passed
     * while the button cannot be found, is still recorded, so repeating it does nothing.
     */
    fun setDownloadState(curState: Int) {
        if (downloadState == curState) {
            return
        }

        downloadState = curState

        var id = 0
        // Flag 1 wins over flag 2, and within each, flag 8 wins over flag 16. A state with flags
        // 1, 8 and 16 set gets the download pause icon, and one with only 2 and 16 gets the done
        // icon.
        if (FlagUtils.isFlag1Set(downloadState)) {
            if (FlagUtils.isFlag8Set(downloadState)) {
                id = R.drawable.ic_download_pause_w
            } else if (FlagUtils.isFlag16Set(downloadState)) {
                id = R.drawable.ic_download_done_w
            } else {
                id = R.drawable.ic_download_w
            }
        } else if (FlagUtils.isFlag2Set(downloadState)) {
            if (FlagUtils.isFlag8Set(downloadState)) {
                id = R.drawable.ic_update_pause_w
            } else if (FlagUtils.isFlag16Set(downloadState)) {
                id = R.drawable.ic_download_done_w
            } else {
                id = R.drawable.ic_update_w
            }
        }
        if (0 != id) {
            val view = findDownloadButton() ?: return
            val d = activity.getResources().getDrawable(id)
            view!!.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
        }
    }

    private var momentCount: Int = 0
    private var momentView: TextView? = null

    val activity: FragmentActivity = activity

    private fun findMomentButton(): TextView? {
        if (null == momentView) {
            val root = dialog.getRootView() ?: return momentView
            momentView = root!!.findViewById<TextView>(R.id.tv_moment_btn)
        }
        return momentView
    }


    private var collectView: ImageView? = null

    private fun findCollectButton(): ImageView? {
        if (null == collectView) {
            val root = dialog.getRootView() ?: return collectView
            collectView = root!!.findViewById<ImageView>(R.id.iv_collect_btn)
        }
        return collectView

    }

    private var buyButton: TextView? = null

    /**
     * A null root returns before the popup is tried. If the root exists but lacks the view and a
     * popup is set, the popup's menu layout is searched, and a hit there is cached too.
     */
    private fun findBuyButton(): TextView? {
        if (null == buyButton) {
            val root = dialog.getRootView() ?: return buyButton
            buyButton = root!!.findViewById<TextView>(R.id.tv_buy_btn)
        }
        if (null == buyButton && null != popup) {
            buyButton = popup!!.getMenuLayout().findViewById<TextView>(R.id.tv_buy_btn)
        }
        return buyButton
    }

    private class DismissAction internal constructor(internal val buttons: MenuBarButtons) : (() -> Unit) {
        override fun invoke() {
            this.buttons.dialog.dismiss()
        }
    }

    private class CollectStateUpdate internal constructor(internal val buttons: MenuBarButtons, private val selected: Boolean) : (() -> Unit) {

        override fun invoke() {
            run {
                val view = this.buttons.findCollectButton() ?: return
                view!!.isSelected = selected
            }
        }
    }

    /**
     * Hidden buttons become GONE; shown ones become visible and get either the bought label or the
     * buy label, each with its matching left icon.
     */
    private class BuyStateUpdate internal constructor(internal val buttons: MenuBarButtons, private val show: Boolean, private val bought: Boolean) : (() -> Unit) {

        override fun invoke() {
            if (show) {
                var view = this.buttons.findBuyButton() ?: return
                view!!.visibility = View.VISIBLE

                if (bought) {
                    view = this.buttons.findBuyButton() ?: return
                    view!!.text = "已购买"
                    val d = this.buttons.activity.getResources().getDrawable(R.drawable.ic_sets_ok_w)
                    view!!.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                } else {
                    view = this.buttons.findBuyButton() ?: return
                    view!!.text = "购买"
                    val d = this.buttons.activity.getResources().getDrawable(R.drawable.ic_buy_w)
                    view!!.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null)
                }
            } else {
                val view = this.buttons.findBuyButton() ?: return
                view!!.visibility = View.GONE
            }
        }
    }

    /**
     * The label is rewritten on every call, while setDownloadState changes the icon only when the
     * state differs from the last one.
     */
    private class DownloadStateUpdate internal constructor(
        internal val buttons: MenuBarButtons,
        private val curState: Int
    ) : (() -> Unit) {

        override fun invoke() {
            val view = this.buttons.findDownloadButton()
            view?.setText(this.buttons.text)
            buttons.setDownloadState(curState)
        }
    }

    private class MomentCountUpdate internal constructor(internal val buttons: MenuBarButtons) : (() -> Unit) {

        override fun invoke() {
            val view = this.buttons.findMomentButton() ?: return
            view!!.setText(this.buttons.momentCount.toString())
        }
    }
}
