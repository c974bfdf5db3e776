// Stand-in for the Tencent Video download-proxy SDK (com.tencent.httpproxy) IPlayManager: resolves videos to play URLs.
package com.tencent.httpproxy.apiinner;

public interface IPlayManager {
    boolean isExistP2P();
}
