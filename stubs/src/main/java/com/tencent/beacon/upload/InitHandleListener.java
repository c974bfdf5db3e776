// Stand-in for the Tencent Beacon SDK InitHandleListener.
package com.tencent.beacon.upload;

public interface InitHandleListener {
    void onInitEnd();

    void onStrategyQuerySuccess();
}
