/*
 * Turns a book-list response into a list of ListBookInfo. It reads the bookInfoList array, maps
 * each object through BookRepListItemMapper, saves the list through the manager and returns it.
 * The manager must be assigned before the parser is invoked.
 */
package com.tencent.story.bookrepository

import com.tencent.story.bookinfo.ListBookInfo
import com.tencent.story.utils.mapJsonObjects
import org.json.JSONObject

class BookRepListParser : (String, Map<String, Any?>, Any?) -> List<ListBookInfo> {
    lateinit var manager: BookRepManager

    override fun invoke(url: String, params: Map<String, Any?>, result: Any?): List<ListBookInfo> {
        return try {
            val jsonArray = (result as JSONObject).optJSONArray("bookInfoList")
            val bookList = mapJsonObjects(jsonArray, BookRepListItemMapper)
            manager.saveBookList(bookList)
            bookList
        } catch (e: Exception) {
            e.printStackTrace()
            val list = ArrayList<ListBookInfo>()
            manager.saveBookList(list)
            list
        }
    }
}
