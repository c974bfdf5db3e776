package com.tencent.story.stats

object MapBuilder {
    /**
     * 用法：
     * val p = build {
     *      this["k"] = "1"
     * }
     */
    inline fun build(action: MutableMap<String, String?>.() -> Unit): Map<String, String?> {
        // Returns the filled map typed as read-only Map. Being inline, the lambda is not allocated.
        return mutableMapOf<String, String?>().apply(action)
    }
}

/** Report parameters filled by p, e.g. for EventReporter.reportIds. */
fun buildParams(p: MutableMap<String, String?>.() -> Unit): Map<String, String?> = MapBuilder.build(p)

/** The filler itself, for EventReporter.buildAndReport, which fills a fresh map with it. */
fun buildReportParams(p: MutableMap<String, String>.() -> Unit): MutableMap<String, String>.() -> Unit = p
