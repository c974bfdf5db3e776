/*
 * Receives a request's outcome: a JSON object as a map, a JSON array as a list, or an error code
 * and message.
 */
package com.tencent.wegame.common.protocol.http;

import java.util.List;
import java.util.Map;

public interface HttpCallback {
    void onSuccess(Map<String, Object> result, boolean fromLocal);

    void onSuccess(List result, boolean fromLocal);

    void onError(int errorCode, String errorMsg);
}
