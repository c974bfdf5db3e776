/*
 * setAuthListener stores one listener in a static field before a login request. When WeChat
 * returns, handleIntent on the app's WeChat API passes the intent to onReq or onResp. onResp hands
 * a login answer to the listener it takes from that field, and taking clears the field, so each
 * answer reaches a listener at most once.
 */
package com.tencent.gamehelper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.gamehelper.ui.login.WxAuthListener;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat returns to after a request of this app. A login answer goes to the listener
 * set before the request, once; the screen then closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static WxAuthListener sAuthListener;

    public static synchronized void setAuthListener(WxAuthListener listener) {
        sAuthListener = listener;
    }

    private static synchronized WxAuthListener takeAuthListener() {
        // Read and cleared under the class lock, so a second answer finds null.
        WxAuthListener listener = sAuthListener;
        sAuthListener = null;
        return listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent WeChat sent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // False means the intent wasn't handled, and nothing else would close the screen.
        if (!ShareUtil.getInstance().getWxApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WxAuthListener listener = takeAuthListener();
            if (listener != null) {
                // Any other code, such as a user cancel, goes to onAuthFailed.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onAuthSucceeded((SendAuth.Resp) resp);
                } else {
                    listener.onAuthFailed((SendAuth.Resp) resp);
                }
            }
        }
        // Answers other than logins, such as share results, just close the screen.
        finish();
    }
}
