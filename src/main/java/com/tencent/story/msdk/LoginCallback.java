/*
 * Receives the outcome of a login: either details on success, or an error code and message.
 */
package com.tencent.story.msdk;

public interface LoginCallback {
    void onLoginSuccess(LoginInfo loginInfo);
    void onLoginError(int errorCode, String errorMsg);
}
