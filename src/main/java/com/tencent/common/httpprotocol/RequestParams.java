package com.tencent.common.httpprotocol;

/**
 * Protocol 请求参数基类
 */
public interface RequestParams {

    /**
     * 获取服务器地址
     *
     * @return 服务器地址
     */
    String getUrl();

    /**
     * 获取本地缓存key
     *
     * @return 缓存key
     */
    String getCacheKey();
}
