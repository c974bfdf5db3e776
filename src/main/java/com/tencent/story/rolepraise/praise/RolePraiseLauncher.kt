/*
 * Opens the role praise dialog and reuses a cached PraiseInfo when one exists. With a cache, the
 * dialog appears at once from cached data; a fresh load then updates the cache in place and
 * refreshes the dialog, or shows a toast and dismisses it on failure. Without a cache, a loading
 * indicator shows, the dialog is built only after a successful load, and the result becomes the
 * cache. Each call reports an event whichever branch runs.
 */
package com.tencent.story.rolepraise.praise

import android.content.Context
import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.tencent.story.base.BaseActivity
import com.tencent.story.rolepraise.BgInfo
import com.tencent.story.stats.EventReporter

object RolePraiseLauncher {

    /**
     * Kept for the life of the process; it is only updated in place after the first load, so open
     * dialogs holding it see new balances.
     */
    private var cachedInfo: PraiseInfo? = null

    fun show(context: Context, fm: FragmentManager, bookId: Long, bookTitle: String?, roleId: Long, roleName: String?, type: Int, bgInfo: BgInfo?) {
        if (cachedInfo != null) {
            val dialog = buildDialog(fm, cachedInfo!!, bookId, bookTitle, roleId, roleName, type, bgInfo)
            PraiseHitManager.loadHitInfo({ info ->
                if (info != null) {
                    // Copying into the cached object keeps the instance the dialog already holds.
                    cachedInfo!!.copyFrom(info)
                    dialog.updateHitInfo(info)
                }
            }, { _, msg, _ ->
                showToast(context, "网络请求失败:$msg")
                // A failed refresh closes the dialog that was already shown.
                dialog.dismiss()
            })
        } else {
            showLoading(context)
            PraiseHitManager.loadHitInfo({ info ->
                if (info != null) {
                    cachedInfo = info
                    buildDialog(fm, cachedInfo!!, bookId, bookTitle, roleId, roleName, type, bgInfo)
                }
                // Runs whether or not info was null, so a null result leaves no dialog and no
                // message.
                hideLoading(context)
            }, { _, msg, _ ->
                hideLoading(context)
                showToast(context, "网络请求失败:$msg")
            })
        }
        // Sent right away, before the load finishes, on both paths.
        EventReporter.instance.buildAndReport(50140L, 2010L) {
            this["type"] = type.toString()
            this["bookId"] = bookId.toString()
            this["roleId"] = roleId.toString()
            // A null roleName is reported as an empty string.
            this["roleName"] = roleName ?: ""
        }
    }

    private fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showLoading(context: Context) {
        // Only a BaseActivity gets a loading indicator; other contexts show nothing while loading.
        if (context is BaseActivity) {
            context.setLoading(true)
        }
    }

    private fun hideLoading(context: Context) {
        if (context is BaseActivity) {
            context.hideLoading()
        }
    }

    private fun buildDialog(fragmentManager: FragmentManager, info: PraiseInfo, bookId: Long, bookTitle: String?, roleId: Long, roleName: String?, type: Int, bgInfo: BgInfo?): RolePraiseDialog {
        val dialog = RolePraiseDialog()
        dialog.hitInfo = info
        dialog.bookId = bookId
        dialog.roleId = roleId
        dialog.roleOrCpKey = bookTitle
        dialog.roleName = roleName
        dialog.praiseType = type
        dialog.bgInfo = bgInfo
        // Exceptions from show are swallowed, such as a commit after the state is saved, so the
        // dialog is returned even when it never appeared.
        try {
            dialog.show(fragmentManager, "RolePraiseDialog")
        } catch (e: Exception) {
        }
        return dialog
    }
}
