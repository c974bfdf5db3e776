/*
 * Receives share outcomes: success, or failure with an error code and message.
 */
package com.tencent.story.msdk;

public interface ShareCallback {
    void onShareSuccess(int shareType);
    void onShareFailed(int shareType, int errorCode, String errorMsg);
}
