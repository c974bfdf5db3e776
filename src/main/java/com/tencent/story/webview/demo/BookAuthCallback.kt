/*
 * Turns the reply to a book authorization request into a DemoConfig.BookAuth and sends it to one
 * of two listeners. parseResponse hands the work to parseAuth, which reads hasAuth and reads
 * bookInfo.contentShowType only when access is granted. onSuccess then calls successListener only
 * when auth is true; otherwise it calls failListener with -1. A transport or server failure
 * reaches onFailure, which passes its code unchanged to failListener.
 */
package com.tencent.story.webview.demo

import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse
import com.tencent.story.net.ResponseHandler
import com.tencent.story.utils.JsonWrapper

import org.json.JSONObject

internal class BookAuthCallback(
    private val bookId: Long,
    private val successListener: (DemoConfig.BookAuth) -> Unit,
    private val failListener: (Int) -> Unit,
) : ResponseHandler<DemoConfig.BookAuth>() {
    override fun parseResponse(
        cmd: String,
        request: ProtocolRequest<*, *>,
        response: ProtocolResponse,
        extraParam: MutableMap<String, Any>
    ): DemoConfig.BookAuth {
        return parseAuth(cmd, request, response, extraParam)
    }

    private fun parseAuth(
        cmd: String,
        request: ProtocolRequest<*, *>,
        response: ProtocolResponse,
        extraParam: Map<String, Any?>
    ): DemoConfig.BookAuth {
        val data = response.data
        var auth = false
        var isLandscape = false
        if (data != null) {
            // The cast throws if the reply data is present but is not a JSONObject.
            val json = JsonWrapper(data as JSONObject)
            auth = json.getInt("hasAuth") == 1
            if (auth) {
                val bookInfo = json.getObject("bookInfo")
                if (bookInfo != null) {
                    // contentShowType 1 gives true; any other value, or a missing key (which
                    // defaults to 2), leaves isLandscape false.
                    isLandscape = (bookInfo.optInt("contentShowType", 2) == 1)
                }
            }
        }
        // A null reply or a denied check still yields an object, with auth and isLandscape both
        // false.
        return DemoConfig.BookAuth(bookId, auth, isLandscape)
    }

    override fun onSuccess(data: DemoConfig.BookAuth, param: Map<*, *>) {
        handleAuth(data, param)
    }

    private fun handleAuth      (
        auth: DemoConfig.BookAuth,
        param: Map<*, *>
    ) {
        if (auth.auth) {
            successListener.invoke(auth)
        } else {
            // -1 marks a reply that arrived but denied access, which is separate from the codes
            // passed through by onFailure.
            failListener.invoke(-1)
        }
    }

    override fun onFailure(code: Int, msg: String) {
        failListener.invoke(code)
    }
}
