// Stand-in for the Tencent LiteAV UGC SDK TXUGCPublish: the cloud upload cannot be reached, so a publish
// answers an upload failure.
package com.tencent.rtmp.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class TXUGCPublish {
    private TXRecordCommon.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXRecordCommon.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(TXRecordCommon.TXPublishParam param) {
        if (param == null || param.videoPath == null || !new File(param.videoPath).isFile()) {
            return 1012;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    TXRecordCommon.TXPublishResult result = new TXRecordCommon.TXPublishResult();
                    result.retCode = 1001;
                    result.descMsg = "upload service not reachable";
                    listener.onPublishComplete(result);
                }
            }
        });
        return 0;
    }
}
