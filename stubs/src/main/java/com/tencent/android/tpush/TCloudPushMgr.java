// Stand-in for the Tencent XG push SDK TCloudPushMgr.
package com.tencent.android.tpush;

public class TCloudPushMgr {
    public interface MessageListener {
        void onGetMessage(String message);
    }
}
