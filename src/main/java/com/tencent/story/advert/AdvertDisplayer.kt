/*
 * Decides, for one activity, which advert buttons to pop up in a dialog. scheduleShow runs delayed
 * work that fetches the button list through BookAdvertRepository, then showEligibleAdverts moves
 * to a ThreadPool task. That task checks the foreground activity, the current game and each
 * button's frequency rule, and hands the buttons that pass to BookAdvertDialog. The actName given
 * at construction is the class-name fragment that the top activity's name must contain. The
 * instance also listens for SHOW_ADVERTISEMENT on its own EventRegistry, starting at construction.
 */
package com.tencent.story.advert

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.tencent.bible.utils.thread.ThreadPool
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.config2.HostConfig
import com.tencent.gamehelper.event.EventId
import com.tencent.gamehelper.event.EventRegistry
import com.tencent.gamehelper.event.ProcListener
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.utils.TimeUtils
import com.tencent.story.utils.runDelayed
import org.json.JSONException

class AdvertDisplayer(private val actName: String) : ProcListener {
    /**
     * Registration happens during construction, so the listener exists before any scheduleShow
     * call.
     */
    private val eventCenter = EventRegistry().also {
        it.register(EventId.SHOW_ADVERTISEMENT, this)
    }

    fun scheduleShow(activity: Activity) {
        // The fetch starts only when runDelayed fires with 1000, and the success callback then
        // filters the list against actName.
        runDelayed({
            val repository = BookAdvertRepository(activity)
            repository.loadButtons(HostConfig.gameId, { list ->
                list?.let {
                    showEligibleAdverts(activity, actName, it)
                }
            })
        }, 1000)
    }

    override fun eventProc(eventId: EventId, o: Any?) {
        when (eventId) {
            EventId.SHOW_ADVERTISEMENT -> {
                if (o != null && o is Int) {
                    o == AccountMgr.getInstance().currentGameInfo?.f_gameId ?: 0
                }
                // Runs on every SHOW_ADVERTISEMENT delivery, whatever the payload, and clears this
                // registry's registrations.
                eventCenter.unregisterAll()
            }
            else -> {
            }
        }
    }


    private fun showEligibleAdverts(activity: Activity, classNameFragment: String, adverts: List<BookAdvertInfo>) {
        // A finishing or destroyed activity gets no dialog and no background work.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        ThreadPool.execute(Runnable {
            // This check runs on the worker thread, after the delay and the network call, so it
            // tests the foreground activity at that later point.
            if (!topActivityMatches(activity, classNameFragment))
                return@Runnable

            val gameInfo = AccountMgr.getInstance().currentGameInfo ?: return@Runnable
            if (adverts == null || adverts.isEmpty()) {
                return@Runnable
            }

            val showAdverts = ArrayList<BookAdvertInfo>(0)
            var needShow = false
            try {
                for (advert in adverts) {
                    val buttonId = advert.buttonId
                    val frequent = advert.frequent
                    Log.d("aaaa", "aaaaaa1111=$buttonId,$frequent,${gameInfo.f_gameId}")
                    fun test(cond: Boolean) {
                        if (!cond) {
                            return
                        }
                        showAdverts.add(advert)
                        needShow = true
                    }
                    // Pref keys are the prefix plus gameId, '_' and buttonId, so game 20001 and
                    // button 7 give ADVERTISEMENT_ONCE_20001_7. Frequency 1 passes while the ONCE
                    // flag is unset. Frequency 2 also needs the stored DAILY value to differ from
                    // today's date key. Frequency 3 also needs the START_APP flag unset. Any other
                    // value is never added.
                    when (frequent) {
                        1 -> test(!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + gameInfo.f_gameId + "_" + buttonId))
                        2 -> test(!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + gameInfo.f_gameId + "_" + buttonId)
                                && !TextUtils.equals(TimeUtils.getDateKey(), GlobalPrefs.getInstance().getString("ADVERTISEMENT_DAILY_" + gameInfo.f_gameId + "_" + buttonId)))
                        3 -> test(!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + gameInfo.f_gameId + "_" + buttonId) && !GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_START_APP_" + gameInfo.f_gameId + "_" + buttonId))
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (needShow && !showAdverts.isEmpty()) {
                BookAdvertDialog.show(activity, showAdverts)
            }

        })
    }


    private fun topActivityMatches(activity: Activity?, s: String?): Boolean {
        if (activity == null || TextUtils.isEmpty(s)) {
            return false
        }
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasksInfo = activityManager.getRunningTasks(1)
        val topActivity = tasksInfo.get(0).topActivity

        // Fragment "Story" matches a top class named "com.x.StoryActivity". The empty check above
        // guarantees that s is non-empty here.
        return topActivity.className.contains(s!!)
    }
}
