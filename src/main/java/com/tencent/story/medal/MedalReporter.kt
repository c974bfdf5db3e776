/*
 * Gathers the medal module's analytics calls. Each method sends one fixed event id through
 * EventReporter.reportEvent together with the shared module name. The object keeps no state, so
 * the methods can be called in any order.
 */
package com.tencent.story.medal

import com.tencent.story.stats.EventReporter

/**
 * 勋章系列数据上报统计点汇总
 */
internal object MedalReporter {
    /**
     * This value is sent with every event below, so changing it moves all of them together.
     */
    private const val MODULE_NAME = "710"

    fun reportEvent24600() {
        EventReporter.reportEvent("24600", MODULE_NAME)
    }

    fun reportEvent24601() {
        EventReporter.reportEvent("24601", MODULE_NAME)
    }

    /**
     * [徽章详情] - 点击查看徽章【某等级】详情
     */
    fun reportEvent24603() {
        EventReporter.reportEvent("24603", MODULE_NAME)
    }

    fun reportEvent24608() {
        EventReporter.reportEvent("24608", MODULE_NAME)
    }

    fun reportEvent24604() {
        EventReporter.reportEvent("24604", MODULE_NAME)
    }

    fun reportEvent24605() {
        EventReporter.reportEvent("24605", MODULE_NAME)
    }

    fun reportEvent24606() {
        EventReporter.reportEvent("24606", MODULE_NAME)
    }

    fun reportEvent24609() {
        EventReporter.reportEvent("24609", MODULE_NAME)
    }

    fun reportEvent24610() {
        EventReporter.reportEvent("24610", MODULE_NAME)
    }

    fun reportEvent24611() {
        EventReporter.reportEvent("24611", MODULE_NAME)
    }
}
