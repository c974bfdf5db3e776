/*
 * Batches one role's heart and diamond taps and sends them once the taps pause. addPraise adds
 * counts under PraiseHitManager's shared lock, and each schedule call restarts a 500 ms delayed
 * flush on the main handler, so only the last call in the window fires. flush removes this role's
 * entry from PraiseHitManager.hitTasks and sends one request per nonzero count: type 2 for hearts
 * and type 1 for diamonds, passing the stored callbacks.
 */
package com.tencent.story.rolepraise.praise

import com.tencent.common.log.TLog
import org.json.JSONObject

class PraiseSender(private val bookId: Long, private val bookTitle: String?, private val roleId: Long, private val roleName: String?, private val praiseHelper: PraiseHitManager) {
    /**
     * Both callbacks are read when flush runs, so they must be set before the delayed flush fires.
     */
    private var onSuccess: ((Long, Long, Int, Int, JSONObject?) -> Unit)? = null
    private var onError: ((Int, String, Long, Long, Int, Int) -> Unit)? = null

    fun setOnSuccess(l: ((bookId: Long, roleId: Long, type: Int, num: Int, rsp: JSONObject?) -> Unit)?) {
        onSuccess = l
    }

    fun setOnError(l: ((code: Int, msg: String, bookId: Long, roleId: Long, type: Int, num: Int) -> Unit)?) {
        onError = l
    }

    private var heartCount: Int = 0
    private var diaCount: Int = 0

    fun addPraise(heartCount: Int, diaCount: Int) {
        synchronized(PraiseHitManager.lock) {
            this.heartCount += heartCount
            this.diaCount += diaCount
        }
    }

    fun schedule() {
        cancelScheduled()
        PraiseHitManager.mainHandler.postDelayed(flushTask, 500L)
    }

    private fun cancelScheduled() {
        PraiseHitManager.mainHandler.removeCallbacks(flushTask)
    }

    @Synchronized
    private fun flush() {
        // Takes the same lock as addPraise, so taps cannot change the counts while they are read.
        synchronized(PraiseHitManager.lock) {
            PraiseHitManager.hitTasks.remove(roleId)
            cancelScheduled()
            TLog.d("PraiseHelper", "doSend, littleHeartCount:$heartCount, needToExchangeDiamondLittleHeartCount:$diaCount, roleId:$roleId")
            if (heartCount > 0) {
                PraiseHitManager.requestHitList(bookId, bookTitle, roleId, roleName, heartCount, 2, onSuccess, onError)
            }
            if (diaCount > 0) {
                PraiseHitManager.requestHitList(bookId, bookTitle, roleId, roleName, diaCount, 1, onSuccess, onError)
            }
        }
    }

    /**
     * A single instance lets removeCallbacks match the runnable already posted; a fresh lambda
     * each time would never be cancelled.
     */
    private val flushTask = Runnable { flush() }

    companion object
}
