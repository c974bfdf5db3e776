/*
 * Broadcasts WHITE or BLACK theme changes to registered listeners through a lazily created shared
 * instance. changeTheme posts delivery to the main looper, so listeners run on the main thread and
 * only after the current call returns, even with zero delay.
 */
package com.tencent.story.home

import android.os.Handler
import android.os.Looper
import com.tencent.bible.utils.collections.ListenerList
import com.tencent.common.log.TLog

class HomeThemeManager() {

    interface ThemeListener {
        fun onThemeChanged(theme: Theme)
    }

    enum class Theme { WHITE, BLACK }

    interface ThemeAware {
        fun onThemeChanged()
    }

    private val listeners = ListenerList<ThemeListener>()

    private val handler = Handler(Looper.getMainLooper())

    fun addListener(listener: ThemeListener) {
        listeners.add(listener)
    }

    fun changeTheme(theme: Theme, animated: Boolean = false) {
        TLog.d("HomeThemeManager", "changeTheme:${theme}")
        // animated only adds a 250 ms delay before delivery; listeners are told nothing about
        // animation.
        val duration = (if (animated) 250 else 0).toLong()
        handler.postDelayed({
            listeners.forEach {
                it?.onThemeChanged(theme)
            }
        }, duration)
    }

    companion object {

        private var instance: HomeThemeManager? = null

        fun getOrCreate(): HomeThemeManager {
            if (instance == null) {
                instance = HomeThemeManager()
            }
            return instance!!
        }

    }

}
