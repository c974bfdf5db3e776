/*
 * Wraps ListBookInfo.fromJson as a function object, so each book-list JSON item becomes one
 * ListBookInfo.
 */
package com.tencent.story.bookrepository

import com.tencent.story.bookinfo.ListBookInfo
import org.json.JSONObject

/**
 * 书库列表item解析
 */
object BookRepListItemMapper : (JSONObject) -> ListBookInfo {
    override fun invoke(json: JSONObject): ListBookInfo {
        return ListBookInfo.fromJson(json)
    }
}
