/*
 * Registers this app's services with the shared service center: a login-session lookup served by
 * this class, plus role-binding lookups served by the RoleBindingService singleton. It also
 * installs the handler that opens the Steam binding page.
 */
package com.tencent.gamehelper;

import android.app.Activity;
import android.content.Context;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.RoleBindActivity;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.servicecenter.ServiceMethod;
import com.tencent.wegame.common.servicecenter.ServiceModule;
import com.tencent.wegame.common.servicecenter.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class GameHelperServiceModule implements ServiceModule, ServiceProvider {
    @Override
    public void registerServices(Context context, ServiceCenter serviceCenter) {
        serviceCenter.register("service_login_get_session", this);
        serviceCenter.register("service_app_bind_role_locally", RoleBindingService.getInstance());
        serviceCenter.register("service_app_get_bound_role", RoleBindingService.getInstance());

        // A static handler, replaced on each registration. The URL and the proxy flag are read
        // from GlobalPrefs each time the page opens, not at registration.
        RoleBindActivity.steamBindHandler = new RoleBindActivity.SteamBindHandler() {
            @Override
            public void openBindPage(Activity activity) {
                WebViewActivity.open(activity, GlobalPrefs.getInstance().getString("STEAM_BIND_URL"),
                        GlobalPrefs.getInstance().getBoolean("STEAM_BING_USEPROXY", false));
            }
        };
    }

    @ServiceMethod(name = "service_login_get_session")
    public Object getLoginSession(Map<String, Object> params) {
        Map<String, Object> props = new HashMap<>();
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        props.put("param_user_id", platformAccountInfo.userId);
        props.put("param_server_token", platformAccountInfo.token);
        return props;
    }
}
