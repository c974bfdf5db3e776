package com.tencent.story.stats

/**
 * 用法：
 * val p = build {
 *      this["k"] = "1"
 * }
 */
inline fun build(action: MutableMap<String, String>.() -> Unit): Map<String, String> {
    // Returns the filled map typed as read-only Map. Being inline, the lambda is not allocated.
    return mutableMapOf<String, String>().apply(action)
}
