// Stand-in for the Tencent Video TVK player SDK TVK_UserInfo: who is watching.
package com.tencent.qqlive.mediaplayer.api;

import java.io.Serializable;

public class TVK_UserInfo implements Serializable {
    public TVK_UserInfo() {
    }

    public TVK_UserInfo(String uin, String cookie) {
    }
}
