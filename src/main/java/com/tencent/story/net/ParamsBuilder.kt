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

object ParamsBuilder {

    fun buildParams(p: MutableMap<String, Any>.() -> Unit): MutableMap<String, Any> =
        com.tencent.story.net.buildParams(p)

    /**
     * A builder for BaseRequester.requestWithParamBuilder: fills the request's map with the values
     * put in p.
     */
    fun <V : Any> build(p: MutableMap<String, V>.() -> Unit): (MutableMap<String, Any>) -> Unit =
        { params -> params.putAll(mutableMapOf<String, V>().apply(p)) }
}
