/*
 * Sends JSON protocol requests by command name through the shared NetSceneQueue and delivers each
 * outcome on the main thread. Both requestWithParamBuilder forms end in sendRequest, which copies
 * every parameter into a JsonRequest builder and attaches a ProtocolAdapter as the listener. The
 * adapter runs processResponse on the thread that delivers the response, then posts success or
 * fail to the main looper. A non-null fixedResult turns every outcome, including server or parse
 * failure, into success(fixedResult).
 */
package com.tencent.story.net

import android.os.Handler
import android.os.Looper
import com.tencent.common.log.TLog
import com.tencent.gamehelper.netscene.NetSceneQueue
import com.tencent.gamehelper.netscene.base.JsonRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolRequestListener
import com.tencent.gamehelper.netscene.base.ProtocolResponse

object BaseRequester {

    /**
     * Bound to the main looper, so every posted callback runs on the UI thread whichever thread
     * delivers the response.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The builder lambda fills a fresh empty map before sending. The default processResponse is an
     * unchecked cast to T, so a wrong T does not throw inside it but only where the value is later
     * used.
     */
    fun <T> requestWithParamBuilder(
        cmd: String,
        param: (params: MutableMap<String, Any>) -> Unit,
        processResponse: (cmd: String, params: Map<String, Any>, data: Any?) -> T = { _, _, data -> data as T },
        success: (data: T) -> Unit = {},
        fail: (errorCode: Int, errorMsg: String, data: Any?) -> Unit = { _, _, _ -> },
        fixedResult: T? = null
    ) {
        val paramMap = mutableMapOf<String, Any>()
        // Runs synchronously, so the map is complete before sendRequest copies it into the
        // request.
        param(paramMap)
        sendRequest(cmd, paramMap, processResponse, success, fail, fixedResult)
    }

    /** The same with the parameters already built, as by buildParams. */
    fun <T> requestWithParamBuilder(
        cmd: String,
        param: Map<String, Any>,
        processResponse: (cmd: String, params: Map<String, Any>, data: Any?) -> T = { _, _, data -> data as T },
        success: (data: T) -> Unit = {},
        fail: (errorCode: Int, errorMsg: String, data: Any?) -> Unit = { _, _, _ -> },
        fixedResult: T? = null
    ) {
        // The same map instance is also held by the adapter and read again when the response
        // arrives, so entries changed after this call show up in processResponse and the logs.
        sendRequest(cmd, param, processResponse, success, fail, fixedResult)
    }

    /**
     * With the default empty map, the request carries only the command.
     */
    fun <T> sendRequest(
        cmd: String,
        param: Map<String, Any> = mutableMapOf(),
        processResponse: (cmd: String, params: Map<String, Any>, data: Any?) -> T = { _, _, data -> data as T },
        success: (data: T) -> Unit = {},
        fail: ((errorCode: Int, errorMsg: String, data: Any?) -> Unit) = { _, _, _ -> },
        fixedResult: T? = null
    ) {
        TLog.d("BaseRequester", "request cmd $cmd params: $param ")
        NetSceneQueue.getInstance().apply {
            val builder = JsonRequest.JsonRequestBuilder().setCmd(cmd)
            param.forEach {
                builder.putParam(it.key, it.value)
            }
            builder.setListener(
                ProtocolAdapter(cmd, param, processResponse, fixedResult, success, fail)
            )
            // Returns immediately; the result reaches the caller later through the
            // ProtocolAdapter.
            sendAsync(builder.buildRequest())
        }

    }

    /**
     * Bridges ProtocolRequestListener callbacks to the caller's lambdas, keeping cmd and params
     * for logging and for processResponse.
     */
    class ProtocolAdapter<T>(
        private val cmd: String,
        private val params: Map<String, Any>,
        private val processResponse: (cmd: String, params: Map<String, Any>, data: Any?) -> T, // 服务器返回数据
        private val fixedResult: T?, // 不因为服务器返回结果而改变，用于接口没有返回结果/不关注返回结果的场景
        private val success: (data: T) -> Unit,
        private val fail: (errorCode: Int, errorMsg: String, data: Any?) -> Unit
    ) : ProtocolRequestListener {

        override fun onSuccess(
            cmd: String,
            req: ProtocolRequest<*, *>,
            rsp: ProtocolResponse
        ) {
            TLog.i(
                "BaseRequester",
                "request cmd $cmd params: $params success, r:${rsp.returnCode}"
            )
            try {
                // Runs off the main thread, before the post; any Exception it throws is caught
                // below and reported instead of success.
                val result = processResponse(cmd, params, rsp.data)
                mainHandler.post {
                    // The parsed result is still computed but discarded here; for example,
                    // fixedResult = Unit gives success(Unit) whatever data the server sent.
                    if (fixedResult != null) {
                        success(fixedResult)
                    } else {
                        success(result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                TLog.e(
                    "BaseRequester",
                    "request cmd $cmd params: $params Parse server response data error ",
                    e
                )
                // A parse failure reports code -1 and "process response: " plus the exception
                // message, along with the raw data, unless fixedResult is set.
                mainHandler.post {
                    if (fixedResult != null) {
                        success(fixedResult)
                    } else fail(
                        -1,
                        "process response: ${e.message ?: ""}",
                        rsp.data
                    )
                }
            }
        }

        override fun onFailure(
            cmd: String,
            req: ProtocolRequest<*, *>,
            rsp: ProtocolResponse
        ) {
            TLog.w(
                "BaseRequester",
                "onRequestFailed cmd $cmd params: $params code:${rsp.returnCode} msg:${rsp.message}"
            )
            // Server failure passes on its returnCode and its message, using an empty string when
            // the message is null.
            mainHandler.post {
                if (fixedResult != null) {
                    success(fixedResult)
                } else fail(
                    rsp.returnCode,
                    rsp.message ?: "",
                    rsp.data
                )
            }
        }

    }


}
