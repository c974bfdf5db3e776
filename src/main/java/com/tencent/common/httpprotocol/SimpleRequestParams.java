/*
 * Stores a URL, cache key and parameter map as public final fields and returns the first two from
 * the RequestParams getters.
 */
package com.tencent.common.httpprotocol;

import java.util.Map;

/**
 * 提供{@link RequestParams}接口简单实现
 */
public class SimpleRequestParams implements RequestParams {
    public final Map<String, String> params;
    public final String url;
    public final String cacheKey;

    public SimpleRequestParams(String url, String cacheKey, Map<String, String> params) {
        this.url = url;
        this.cacheKey = cacheKey;
        this.params = params;
    }

    public SimpleRequestParams(String url) {
        // The URL doubles as the cache key, so when used with ProtocolRequest a non-empty URL
        // turns caching on.
        this(url, url, null);
    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }
}
