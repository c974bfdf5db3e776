/*
 * Generic callback that receives a single result of type T.
 */
package com.tencent.base.notification;

public interface ResultCallback<T> {
    void onResult(T result);
}
