package com.tencent.story.net

/**
 * Runs p with a new map as receiver and returns that map, e.g. buildParams { put("id", 1) } gives
 * {id=1}.
 */
fun buildParams(
    p: MutableMap<String, Any>.() -> Unit
): MutableMap<String, Any> {
    val params = mutableMapOf<String, Any>()
    params.apply(p)
    return params
}
