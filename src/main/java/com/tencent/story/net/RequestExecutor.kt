/*
 * Sends a prebuilt JsonRequest through NetSceneQueue and routes the outcome to a ResponseHandler.
 * The handler's parseResponse runs on the delivering thread, and its onSuccess or onFailure is
 * then posted to the main thread.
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

object RequestExecutor {

    private val TAG = RequestExecutor::class.java.simpleName
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> execute(
        request: JsonRequest,
        listener: ResponseHandler<T>
    ) {
        // The listener is attached before sendAsync, so the response is never delivered to a
        // request without one.
        request.setProtocolRequestListener(ResponseAdapter<T>(listener))
        val pos = NetSceneQueue.getInstance()
        pos.sendAsync(request)
    }

    class ResponseAdapter<T>(private val listener: ResponseHandler<T>
    ) : ProtocolRequestListener {
        override fun onSuccess(
            cmd: String,
            req: ProtocolRequest<*, *>,
            rsp: ProtocolResponse
        ) {
            try {
                // A fresh map for each response; parseResponse may fill it, and the same map is
                // handed to onSuccess.
                val params = hashMapOf<String, Any>()
                val data = listener.parseResponse(
                    cmd,
                    req,
                    rsp,
                    params
                )
                mainHandler.post {
                    listener.onSuccess(data, params)
                }
            } catch (e: ClassCastException) {
                // Only a ClassCastException from parsing is turned into a failure, reported as
                // code -1 with a fixed message.
                TLog.e(TAG, e)
                mainHandler.post {
                    listener.onFailure(-1, "数据异常！")
                }
            }
        }

        override fun onFailure(
            cmd: String,
            req: ProtocolRequest<*, *>,
            rsp: ProtocolResponse
        ) {
            // The server's returnCode is passed through, and a null message becomes an empty
            // string.
            mainHandler.post {
                listener.onFailure(rsp.returnCode, rsp.message ?: "")
            }
        }
    }


}
