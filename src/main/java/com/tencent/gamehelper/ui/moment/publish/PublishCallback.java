/*
 * Loading hooks for a publish screen. PublishController calls only onShow and onDismiss, through
 * showLoading and hideLoading.
 */
package com.tencent.gamehelper.ui.moment.publish;

import com.tencent.gamehelper.ui.moment.MomentInputComponent;

/**
 * 加载回调
 */
public interface PublishCallback {
    void onPrepare();
    void onInputAdded(MomentInputComponent component);
    void onShow();
    void onDismiss();
    void onFinish();
}
