// Stand-in for the Tencent TIM/IM SDK TIMCallBack.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
