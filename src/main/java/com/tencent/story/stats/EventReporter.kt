/*
 * Sends analytics events. Every entry point turns its ids into strings and ends in reportEvent,
 * which packs modId and the parameters into a Properties object and hands them, with the event id,
 * to StatHelper using the GameTools context.
 */
package com.tencent.story.stats

import com.tencent.gamehelper.config2.GameTools
import com.tencent.wegame.common.analytics.StatHelper
import java.util.Properties

object EventReporter {

    val instance: EventReporter get() = this

    fun report(eventId: Long, modId: Long, params: Map<String, String?>? = null) = reportIds(eventId, modId, params)

    /**
     * @param eventId 事件id
     * @param modId 模块id
     * @param params 事件参数
     */
    fun buildAndReport(eventId: Long, modId: Long, params: MutableMap<String, String>.() -> Unit) {
        // Runs the caller's lambda on a new empty map: for example, { this["k"] = "1" } yields
        // {k=1}.
        val map = mutableMapOf<String, String>().apply(params)
        reportIds(eventId, modId, map)
    }

    fun reportIds(eventId: Long, modId: Long, params: Map<String, String?>? = null) {
        reportEvent(eventId.toString(), modId.toString(), params)
    }

    fun reportEvent(eventId: String, modId: String, params: Map<String, String?>? = null) {
        val p = Properties().apply {
            put("modId", modId)
            params?.forEach {
                // Properties rejects null values, so null parameters become empty strings. A
                // parameter named "modId" replaces the module id set above.
                put(it.key, it.value ?: "")
            }
        }
        val gameTools = GameTools.getInstance()
        StatHelper.trackKVEventWithCommon(gameTools.context, eventId, p)
    }

}
