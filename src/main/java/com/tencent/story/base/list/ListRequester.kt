/*
 * Wraps BaseRequester.sendRequest for list commands, typing the result as ListResponse. The
 * default parser yields an empty ListResponse, and the default callbacks do nothing.
 */
package com.tencent.story.base.list

import com.tencent.story.net.BaseRequester

object ListRequester {
    fun <T> sendRequest(
        cmd: String,
        param: Map<String, Any>,
        parseResponse: (String, Map<String, Any>, Any?) -> ListResponse<T> = { _, _, _ -> ListResponse() },
        success: (ListResponse<T>) -> Unit = {},
        fail: (Int, String, Any?) -> Unit = { _, _, _ -> },
        list: List<T>? = null
    ) {
        var response: ListResponse<T>? = null
        // A null list passes null as the last argument; any non-null list, even an empty one, is
        // wrapped in a fresh ListResponse.
        if (list != null) {
            response = ListResponse<T>()
            response.list = list
        }
        BaseRequester.sendRequest<ListResponse<T>>(cmd, param, parseResponse, success, fail, response)
    }

    class ListResponse<T> {
        /**
         * Stays -1 unless a parser sets it.
         */
        var errorCode: Int = -1
        var list: List<T> = ArrayList()
        var cmd: String? = null
        var param: Map<String, Any>? = null
        val extras: MutableMap<String, Any?> = LinkedHashMap()
    }
}
