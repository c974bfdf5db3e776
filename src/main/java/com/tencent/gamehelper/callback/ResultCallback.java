package com.tencent.gamehelper.callback;

/**
 * Outcome of a request: onSuccess with the response, or onFailure with the code and message.
 * requestId tells requests of one caller apart.
 */
public interface ResultCallback<T> {

    void onSuccess(int requestId, T response, Object extra);

    void onFailure(int requestId, int errorCode, String errorMessage);
}
