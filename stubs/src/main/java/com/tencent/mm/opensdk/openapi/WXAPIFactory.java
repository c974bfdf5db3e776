// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) WXAPIFactory. No WeChat client can be reached from this stand-in: requests are not sent;
// intents that WeChat sends back are read and handed to the handler.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.CreateChatroom;
import com.tencent.mm.opensdk.modelbiz.JoinChatroom;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    private static class Api implements IWXAPI {
        @Override
        public boolean registerApp(String id) {
            // True for any non-empty id here, whether or not WeChat is installed; the SDK's
            // registerApp can return false when the WeChat client is absent.
            return id != null && !id.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Always false here; the SDK hands the request to the WeChat client and returns true
            // when that succeeds.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle b = intent == null ? null : intent.getExtras();
            if (b == null || !b.containsKey("_wxapi_command_type") || handler == null) {
                return false;
            }
            BaseResp resp = null;
            BaseReq req = null;
            switch (b.getInt("_wxapi_command_type")) {
                case 1: resp = new SendAuth.Resp(); break;
                case 2: resp = new SendMessageToWX.Resp(); break;
                case 4: req = new ShowMessageFromWX.Req(); break;
                case 6: req = new LaunchFromWX.Req(); break;
                case 14: resp = new CreateChatroom.Resp(); break;
                case 15: resp = new JoinChatroom.Resp(); break;
                default: return false;
            }
            if (resp != null) {
                resp.fromBundle(b);
                handler.onResp(resp);
            } else {
                req.fromBundle(b);
                handler.onReq(req);
            }
            return true;
        }
    }
}
