// Stand-in for the Tencent LiteAV/RTMP SDK ITXLivePlayListener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
