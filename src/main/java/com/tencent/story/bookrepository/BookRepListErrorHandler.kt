/*
 * Forwards a failed book-list request's code and message to the callback, if one is set.
 */
package com.tencent.story.bookrepository

/**
 * 书库列表请求失败返回
 */
class BookRepListErrorHandler : (Int, String, Any?) -> Unit {
    var callback: BookRepManager.BookListCallback? = null
    override fun invoke(code: Int, msg: String, res: Any?) {
        callback?.onError(code, msg)
    }
}
