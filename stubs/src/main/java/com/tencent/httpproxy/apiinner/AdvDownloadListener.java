// Stand-in for the Tencent Video download-proxy SDK (com.tencent.httpproxy) AdvDownloadListener.
package com.tencent.httpproxy.apiinner;

public interface AdvDownloadListener {
    void onAllAdvDownloadFinish();
}
