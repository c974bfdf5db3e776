/*
 * Reports a login task's outcome: a result object on success, or an error code and message.
 */
package com.tencent.gamehelper.ui.login;

public interface LoginCallback {

    void onLoginSuccess(QqLoginResult qqLoginResult);

    void onLoginFailed(int errorCode, String errorMsg);
}
