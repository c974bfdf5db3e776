/*
 * Wraps an org.json JSONObject with put helpers and getters that return defaults instead of
 * throwing. The string constructor turns a parse failure into an empty object, while parseOrNull
 * reports it as null.
 */
package com.tencent.story.utils

import org.json.JSONObject

class JsonWrapper{

    private var json : JSONObject

    companion object {
        fun parseOrNull(jsonString: String): JSONObject? {
            return try {
                JSONObject(jsonString)
            } catch (e: Exception) {
                // Any exception during parsing, not only malformed text, yields null.
                null
            }
        }

        fun create(json: String): JsonWrapper {
            return JsonWrapper(json)
        }
    }

    constructor()  {
        this.json = JSONObject()
    }

    constructor(json: JSONObject)  {
        this.json = json
    }

    constructor(json: String)  {
        this.json = try {
            JSONObject(json)
        } catch (e: Exception){
            JSONObject()
        }
    }

    fun putInt(name: String, value: Int) {
        // put replaces any value already stored under the same name.
        json.put(name, value)
    }

    fun putString(name: String, value: String) {
        json.put(name, value)
    }

    fun putJson(name: String, value: JSONObject) {
        json.put(name, value)
    }

    fun toJsonString() : String{
        return json.toString()
    }

    fun getJsonObject() : JSONObject{
        return json
    }

    fun getString(name : String) : String {
        return json.optString(name)
    }

    fun getObject(name: String) : JSONObject {
        // A missing or non-object value gives a new empty object that is not stored in json, so
        // writes to it do not change this wrapper.
        return json.optJSONObject(name) ?: JSONObject()
    }

    fun getInt(name: String) : Int {
        // A missing or non-numeric value gives 0; numeric strings are coerced by optInt.
        return json.optInt(name, 0)
    }
}
