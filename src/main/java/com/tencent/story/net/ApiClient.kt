package com.tencent.story.net

import org.json.JSONObject

/**
 * JSON requests whose result is the response's JSON object (null when the data is not one).
 */
object ApiClient {

    fun getWithParams(
        cmd: String,
        params: Map<String, Any>,
        onSuccess: (JSONObject?) -> Unit,
        onError: (errorCode: Int, errorMsg: String, data: Any?) -> Unit
    ) {
        BaseRequester.sendRequest(cmd, params, { _, _, data -> data as? JSONObject }, onSuccess, onError)
    }
}
