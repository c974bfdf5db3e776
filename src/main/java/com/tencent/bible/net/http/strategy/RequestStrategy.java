package com.tencent.bible.net.http.strategy;

import android.content.Context;

import com.tencent.bible.net.http.HttpResult;

/**
 * Decides the proxy of each attempt of a request and whether a failed attempt is retried.
 */
public interface RequestStrategy {

    /**
     * @return true to keep trying when the network is unavailable
     */
    boolean isProxyEnabled();

    ProxyStrategy getProxyStrategy(Context context, int executionCount);

    boolean isNeedRetry(HttpResult.ResultState resultState, int executionCount);
}
