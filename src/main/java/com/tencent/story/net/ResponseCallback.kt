/*
 * Declares callbacks for a typed result or an error code with message.
 */
package com.tencent.story.net

interface ResponseCallback<T> {
    fun onSuccess(data: T);
    fun onFailure(code: Int, msg: String);
}
