/*
 * Adds onSuccess, which BasePbHttpProtocol requires in order to deliver a parsed result.
 */
package com.tencent.wegame.common.protocol;

public interface SuccessCallback<Result> extends ProtocolCallback{

    void onSuccess(Result result);
}
