/*
 * Hands a successful book list to the callback, with totalCount and lastId always reported as 0.
 */
package com.tencent.story.bookrepository

import com.tencent.story.bookinfo.ListBookInfo

/**
 * 书库列表请求成功返回
 */
class BookRepListSuccessHandler : (List<ListBookInfo>?) -> Unit {
    var callback: BookRepManager.BookListCallback? = null
    override fun invoke(result: List<ListBookInfo>?) {
        callback?.onSuccess(result!!, 0, 0)
    }
}
