// Stand-in for the Tencent LiteAV/RTMP SDK ITXLivePushListener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
