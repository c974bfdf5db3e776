package com.tencent.story.net

import com.tencent.gamehelper.netscene.base.ProtocolRequest
import com.tencent.gamehelper.netscene.base.ProtocolResponse

/**
 * Response handler abstract class.
 */
abstract class ResponseHandler<T> {

    /**
     * 解析服务器返回的response
     * @param cmd   服务器返回response的cmd
     * @param req   发送给服务器的request请求
     * @param rsp   服务器端返回的数据
     * @param params    用于在返回结果中携带从请求携带的额外信息，传递给客户端Runnable的onSuccess方法中
     *
     * @return      服务器端发送给客户端的数据
     */
    abstract fun parseResponse(
        cmd: String,
        req: ProtocolRequest<*, *>,
        rsp: ProtocolResponse,
        params: MutableMap<String, Any>
    ): T

    /**
     * @param data      服务器端发送给客户端的数据
     * @param params    用于在返回结果中携带从请求携带的额外信息，传递给客户端Runnable的onSuccess方法中。
     */
    abstract fun onSuccess(data: T, params: Map<*, *>)

    /**
     * RequestExecutor calls this on the main thread with -1 when parseResponse throws
     * ClassCastException, otherwise with the server return code.
     */
    abstract fun onFailure(code: Int, msg: String)

}
