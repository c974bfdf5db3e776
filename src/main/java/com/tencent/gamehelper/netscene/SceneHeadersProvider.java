/*
 * Contract exposing a scene's parameter map and its request header map.
 */
package com.tencent.gamehelper.netscene;

import java.util.Map;

public interface SceneHeadersProvider {
    /**
     * 得到scene的参数
     */
    Map<String, Object> getParams();

    /**
     * 得到请求头列表
     */
    Map<String, String> getHeaders();
}
