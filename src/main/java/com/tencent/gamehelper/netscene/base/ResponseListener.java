package com.tencent.gamehelper.netscene.base;

import java.util.Map;

/**
 * 网络响应抽象
 */
@Deprecated
public interface ResponseListener {
    String getRequestUrl();

    void onResponse(int response, Map<String,String> headers, byte[] body);

    int getCmdId();

    byte[] getDataFromCache();
}
