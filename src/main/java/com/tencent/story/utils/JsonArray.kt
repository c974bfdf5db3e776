/*
 * Converts between org.json arrays and Kotlin lists. Reading walks indices 0 to length() - 1 in
 * order, and writing builds one new JSONObject per list element, which the caller's block fills.
 */
package com.tencent.story.utils

import org.json.JSONArray
import org.json.JSONObject

fun <T> JSONArray.mapJsonObjects(block: (JSONObject) -> T): List<T> {
  // An entry that is null or is not an object is passed on as a new empty JSONObject, so the
  // result keeps one item per array index.
  return mapIndexed { jsonArray, i -> block(jsonArray.optJSONObject(i) ?: JSONObject()) }
}

@JvmName("mapJsonObjectsOf")
fun <T> mapJsonObjects(jsonArray: JSONArray, block: (JSONObject) -> T): List<T> = jsonArray.mapJsonObjects(block)

fun <T> JSONArray.mapIndexed(block: (JSONArray, Int) -> T): List<T> {
  val jsonList = mutableListOf<T>()
  for (i in 0 until length()) {
     jsonList.add(block(this, i))
  }
  return jsonList
}

fun <T> List<T>.toJsonArray(block: (JSONObject, T) -> Unit): JSONArray {
  val jsonArray = JSONArray()
  forEach {
    jsonArray.put(JSONObject().apply { block(this, it) })
  }
  return jsonArray
}
