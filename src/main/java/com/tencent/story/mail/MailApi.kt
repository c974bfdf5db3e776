/*
 * Sends mail requests through BaseRequester, building parameters with ParamsBuilder and reporting
 * back through caller-supplied success and failure callbacks.
 */
package com.tencent.story.mail

import com.tencent.story.net.BaseRequester
import com.tencent.story.net.ParamsBuilder

class MailApi {

    fun sendCommand(
        cmd: String,
        params: String,
        onSuccess: (Long) -> Unit,
        onFailed: (Int, String, Any?) -> Unit
    ) {
        // When cmd and params are both empty, no request is made and neither callback runs.
        if (cmd.isNotEmpty() || params.isNotEmpty()) {
            BaseRequester.requestWithParamBuilder<Long>(
                cmd, ParamsBuilder.buildParams { put("param", params) },
                { c, buf, listener -> 1L },
                onSuccess, onFailed
            )
        }
    }

    fun deleteMails(mailId: ArrayList<Long>, onSuccess: (Long) -> Unit, onFailed: (Int, String, Any?) -> Unit) {
        BaseRequester.requestWithParamBuilder<Long>(
            "/mail/delmail",
            ParamsBuilder.buildParams {
                var arg = ""
                mailId.forEach {
                    // Each id is followed by a pipe, so [5, 9] becomes "5|9|" and an empty list
                    // sends an empty string.
                    arg += "${it}|"
                }
                put("mailIds", arg)
                put("gameId",107)
            }, { cmd, buf, lisenter -> 1L }, onSuccess, onFailed
        )
    }
}
