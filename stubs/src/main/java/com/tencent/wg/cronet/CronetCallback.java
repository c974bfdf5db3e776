// Stand-in for the WeGame Cronet network library CronetCallback.
package com.tencent.wg.cronet;

import java.util.Map;

public interface CronetCallback {
    void onStart();

    void onSuccess(long id, Map<String, String> header, byte[] data);

    void onFailed(Map<String, String> header, int code, String msg);
}
