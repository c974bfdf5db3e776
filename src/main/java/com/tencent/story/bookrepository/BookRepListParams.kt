/*
 * Writes start and num into the request parameter map, overwriting any entries already under those
 * keys.
 */
package com.tencent.story.bookrepository

/**
 * 书库请求参数
 */
class BookRepListParams : (MutableMap<String, Any>) -> Unit {
    var start: Int = 0
    var num: Int = 0

    override fun invoke(params: MutableMap<String, Any>) {
        params["start"] = start
        params["num"] = num
    }
}
