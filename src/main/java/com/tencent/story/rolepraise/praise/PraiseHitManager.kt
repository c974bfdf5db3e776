/*
 * Collects praise hits per canId and sends hit-list and hit-info requests. submitHitTask finds or
 * creates one PraiseSender per canId in hitTasks while holding lock, replaces its callbacks, adds
 * the count and calls schedule. requestHitList and loadHitInfo call BaseRequester directly and
 * report through the callbacks they are given.
 */
package com.tencent.story.rolepraise.praise

import android.os.Handler
import android.os.Looper
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object PraiseHitManager {
    /**
     * Keyed by canId only, so a sender keeps the bookId and names from the call that created it,
     * and later calls for the same canId with other values reuse it.
     */
    val hitTasks: ConcurrentHashMap<Long, PraiseSender> = ConcurrentHashMap<Long, PraiseSender>()
    val mainHandler = Handler(Looper.getMainLooper())
    val lock = Any()

    fun submitHitTask(
        bookId: Long,
        bookName: String?,
        canId: Long,
        canName: String?,
        num: Int,
        type: Int,
        onSuccess: ((Long, Long, Int, Int, JSONObject?) -> Unit)?,
        onError:   ((Int, String, Long, Long, Int, Int) -> Unit)?
    ) {
        // The lock makes lookup and insert one step, so two threads with the same canId cannot
        // each create a sender.
        synchronized(lock) {
            var sender = hitTasks[canId]
            if (sender == null) {
                sender = PraiseSender(bookId, bookName, canId, canName, this)
                hitTasks[canId] = sender
            }
            // Callbacks are replaced on each call, so the shared sender holds only the latest
            // caller's handlers.
            sender.setOnSuccess(onSuccess)
            sender.setOnError(onError)
            sender.addPraise(num, type)
            sender.schedule()
        }
    }

    fun requestHitList(
        bookId: Long,
        bookName: String?,
        canId: Long,
        canName: String?,
        num: Int,
        type: Int,
        onSuccess: ((Long, Long, Int, Int, JSONObject?) -> Unit)?,
        onError:   ((Int, String, Long, Long, Int, Int) -> Unit)?
    ) {
        // Any type other than 2, including 1, uses the hitListByDia path.
        val url = when (type) {
            1    -> "/book/hitListByDia"
            2    -> "/book/hitListByHeart"
            else -> "/book/hitListByDia"
        }
        BaseRequester.sendRequest<JSONObject?>(
            url,
            ParamsBuilder.buildParams {
                put("bookId", bookId)
                put("canId", canId)
                put("num", num)
                bookName?.let { put("bookName", it) }
                canName?.let { put("canName", it) }
            },
            success = { json: JSONObject? ->
                onSuccess?.invoke(bookId, canId, type, num, json)
            },
            fail = { code: Int, msg: String, _: Any? ->
                onError?.invoke(code, msg, bookId, canId, type, num)
            }
        )
    }

    fun loadHitInfo(
        success: (PraiseInfo?) -> Unit,
        failed:  (Int, String, Any?) -> Unit
    ) {
        // A null response object is parsed as an empty JSONObject, so PraiseInfo.parse never gets
        // null.
        BaseRequester.sendRequest<PraiseInfo?>(
            "/book/getInfoForHit",
            emptyMap(),
            { _, _, obj ->
                PraiseInfo.parse( (obj as JSONObject?) ?: JSONObject() )
            },
            success,
            failed,
            null
        )
    }
}
