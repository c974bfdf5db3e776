/*
 * Callbacks reporting success or failure of an authorization request with its response.
 */
package com.tencent.gamehelper.ui.login;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface WxAuthListener {
    void onAuthSucceeded(SendAuth.Resp resp);
    void onAuthFailed(SendAuth.Resp res);
}
