/*
 * Marked deprecated; pairs a url and command source with a callback for status code, headers and
 * body, plus a lookup of cached data.
 */
package com.tencent.gamehelper.netscene.base;

import java.util.Map;

/**
 * 网络响应抽象
 */
@Deprecated
public interface ResponseListener {
    String getUrl2();

    void onResponse(int response, Map<String,String> headers, byte[] body);

    int getCmd3();

    byte[] getDataFromCache();
}
