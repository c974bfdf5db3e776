/*
 * No-op HttpCallback, so a subclass overrides only the methods it needs.
 */
package com.tencent.wegame.common.protocol.http;

import java.util.List;
import java.util.Map;

public class EmptyHttpCallback implements HttpCallback {
    @Override
    public void onSuccess(Map<String, Object> result, boolean fromLocal) {

    }

    @Override
    public void onSuccess(List result, boolean fromLocal) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }
}
