// Stand-in for the Tencent Video TVK player SDK CgiPlayManager: resolves videos through the video service's CGI, without P2P.
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.httpproxy.apiinner.IPlayManager;

public class CgiPlayManager implements IPlayManager {
    @Override
    public boolean isExistP2P() {
        return false;
    }
}
