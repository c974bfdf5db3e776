/*
 * Holds the demo's settings and starts the book authorization check. Apart from enabled, which
 * lives only in memory, every value is stored in the private SharedPreferences file "demo_config".
 * Each setter writes with apply(), so the disk write is asynchronous, and each getter falls back
 * to "" or 0 when nothing is stored. consumeClearFlag reads the clear flag and resets it in one
 * step. checkBookAuth builds a /book/checkAuthOfBook request and hands a BookAuthCallback to
 * RequestExecutor, which reports the result through the two lambdas.
 */
package com.tencent.story.webview.demo

import android.content.Context
import android.content.SharedPreferences

import com.tencent.gamehelper.netscene.base.GameHelperJsonScene
import com.tencent.story.net.RequestExecutor

/**
 * 记录 Demo 里面的参数配置
 */
object DemoConfig {
    /**
     * Lives only in memory, so it is false again after the process restarts.
     */
    private var enabled = false
    fun setEnabled(b: Boolean) {
        enabled = b
    }

    fun setClearFlag(context: Context, b: Boolean) {
        getPrefs(context).edit().putBoolean("clear_flag", b).apply()
    }

    /**
     * The flag fires once: a stored true is returned a single time, and later calls return false
     * until setClearFlag(context, true) runs again.
     */
    fun consumeClearFlag(context: Context?): Boolean {
        if (context == null) return false
        val clearFlag = getPrefs(context).getBoolean("clear_flag", false)
        if (clearFlag) {
            setClearFlag(context, false)
        }
        return clearFlag
    }

    fun setLaunchUrl(context: Context, url: String) {
        getPrefs(context).edit().putString("launch_url", url).apply()
    }
    fun getLaunchUrl(context: Context): String {
        return getPrefs(context).getString("launch_url", "") ?: ""
    }

    fun setBookId(context: Context, bookId: String) {
        getPrefs(context).edit().putString("bookId", bookId).apply()
    }

    fun getBookId(context: Context): String {
        return getPrefs(context).getString("bookId", "") ?: ""
    }

    fun setTabPosition(context: Context, position: Int) {
        getPrefs(context).edit().putInt("tab_position", position).apply()
    }
    fun getTabPosition(context: Context): Int {
        return getPrefs(context).getInt("tab_position", 0)
    }

    /**
     * bookId is private, so callers cannot read it, but it still takes part in equals and
     * hashCode.
     */
    data class BookAuth(private val bookId: Long, val auth: Boolean, val isLandscape: Boolean)

    /**
     * The key is the id's decimal string, for example 42 gives "42", and it shares the same file
     * as the named keys above.
     */
    fun setBookFlag(context: Context, bookId: Long, isLandscape: Boolean) {
        getPrefs(context).edit().putBoolean(bookId.toString(), isLandscape).apply()
    }

    fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("demo_config", Context.MODE_PRIVATE)
    }

    /**
     * Both callbacks default to no-ops, so a caller can fire the check without handling its
     * result.
     */
    fun checkBookAuth(
        bookId: Long,
        onSuccess: (BookAuth) -> Unit = {},
        onFail: (Int) -> Unit = {},
    ) {
        val request = GameHelperJsonScene.Builder()
                .setCmd("/book/checkAuthOfBook")
                .putParam("bookId", bookId)
                .build()
        RequestExecutor.execute(request, BookAuthCallback(bookId, onSuccess, onFail))
    }
}
