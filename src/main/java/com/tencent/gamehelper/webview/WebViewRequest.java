/*
 * A plain holder that pairs an Activity with a Role and has no behaviour.
 */
package com.tencent.gamehelper.webview;

import android.app.Activity;

import com.tencent.gamehelper.model.Role;

public class WebViewRequest {
    public Activity activity;
    public Role role;
}
