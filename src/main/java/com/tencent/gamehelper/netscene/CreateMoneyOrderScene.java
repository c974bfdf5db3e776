/*
 * Builds a /game/createmoneyorder request from the order details plus the role's uin and a skey
 * looked up for that uin. The reply is not processed here.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 生成订单
 */
public class CreateMoneyOrderScene extends DeprecatedNetScene {

    private Map<String, Object> params;

    public CreateMoneyOrderScene(long roleId, int receiverType, long receiver, int number, float money,
                                 int currency, int currencyType, int gameId, String message) {
        // Without a matching role, a toast is shown and the constructor returns early. params
        // stays null, so getRequestParams then returns null.
        Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
        if (role == null) {
            TGTToast.showToast(GameConfig.getInstance().getContext(), "角色信息获取失败，请稍候重试", 0);
            return;
        }
        params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("receiverType", receiverType);
        params.put("receiver", receiver);
        params.put("number", number);
        params.put("money", money);
        params.put("currency", currency);
        params.put("currencyType", currencyType);
        params.put("gameId", gameId);
        params.put("message", message);
        // uin comes from the stored role, not from the caller. The skey is fetched with that uin
        // converted to a string by concatenation.
        params.put("uin", role.f_uin);
        params.put("skey", WebViewUtil.getSkey(role.f_uin + ""));
    }

    @Override
    public String getSceneCmd() {
        return "/game/createmoneyorder";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        return 0;
    }
}
