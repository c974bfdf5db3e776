package com.tencent.bible.net.http.strategy;

/**
 * How a request picks its proxy: the system default, always the network's proxy, or none.
 */
public enum ProxyStrategy {
    DEFAULT, FORCE_PROXY, NO_PROXY
}
