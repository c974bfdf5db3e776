// Stand-in for the Tencent GSDK (game network SDK) GHObserver.
package com.tencent.gsdk;

public interface GHObserver {
    void OnQueryKartinNotify(KartinRet ret);
}
