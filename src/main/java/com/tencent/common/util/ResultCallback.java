package com.tencent.common.util;

/**
 * Receives the result of an operation.
 */
public interface ResultCallback {

    void onResult(Object result);
}
