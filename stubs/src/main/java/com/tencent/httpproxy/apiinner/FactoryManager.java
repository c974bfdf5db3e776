// Stand-in for the Tencent Video download-proxy SDK (com.tencent.httpproxy) FactoryManager: the P2P proxy's play manager; the native proxy is not in this build, so there is none.
package com.tencent.httpproxy.apiinner;

public class FactoryManager {
    public static IPlayManager getPlayManager() {
        return null;
    }
}
