/*
 * The answer of an asynchronous service: a success with its result, or a failure.
 */
package com.tencent.wegame.common.servicecenter;

public interface ServiceCallback {
    enum ServiceState {
        SUCCESS, FAIL
    }

    void onResult(ServiceState state, Object result);
}
