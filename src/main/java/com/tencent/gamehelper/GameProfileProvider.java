/*
 * Answers the "service_login_get_game_profile" service call with a BattleInfoHolder that describes
 * the user and a role. The current role and platform account are captured on the calling thread. A
 * background task then queries the synchronous bound-role service and fills the holder from one of
 * three sources: the current role when its account type is 3, otherwise the locally bound role,
 * otherwise the current role or just the current role id. The holder is returned through the
 * callback under the "parame_user_profile" key.
 */
package com.tencent.gamehelper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.wegame.common.servicecenter.ServiceCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.servicecenter.ServiceMethod;
import com.tencent.wegame.common.servicecenter.ServiceModule;
import com.tencent.wegame.common.servicecenter.ServiceProvider;
import com.tencent.wegame.game_data.BattleInfoHolder;

import java.util.HashMap;
import java.util.Map;

public class GameProfileProvider implements ServiceModule, ServiceProvider {
    public GameProfileProvider() {

    }


    @Override
    public void onRegister(Context context, ServiceCenter serviceCenter) {
        // Maps the service name to this provider so ServiceCenter can route calls to the method
        // annotated with the same name.
        serviceCenter.registerService("service_login_get_game_profile", this);
    }

    @ServiceMethod(value = "service_login_get_game_profile")
    public void ServiceGetGameProfile(Map<String, Object> params, final ServiceCallback callback) {
        // Read on the caller's thread, so the background task uses the role and account as they
        // were when the call arrived.
        final Role role = AccountMgr.getInstance().getCurrentRole();
        final AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();

        ThreadPool.runInBackground(new Runnable() {
            @Override
            public void run() {
                // With a null callback the task builds nothing.
                if (callback != null) {
                    BattleInfoHolder bhRole = new BattleInfoHolder();
                    bhRole.setHeaderText(accountInfo.userId+"");

                    Map<String, Object> ret = new HashMap<>();
                    HashMap<String, Object> hashMap = new HashMap();
                    hashMap.put("param_user_id", accountInfo.userId);
                    HashMap<String, String> boundRole = (HashMap<String , String>) ServiceCenter.getInstance().callSync("service_app_get_bound_role", hashMap);

                    // The keys here cross over: "PARAM_KEY_ROLE_HELPER_ID" holds the bound role
                    // id, and "param_key_role_id" holds the stored steam id. The local names
                    // follow the values, not the keys.
                    String roleId = boundRole.get("PARAM_KEY_ROLE_HELPER_ID");
                    String roleName = boundRole.get("param_key_role_name");
                    String roleUrl = boundRole.get("param_key_role_url");
                    String steamId = boundRole.get("param_key_role_id");
                    // A current role with account type 3 takes priority over any locally bound
                    // role.
                    if (role != null && role.f_accountType == 3) {
                        bhRole.setNote(role.f_uin);
                        bhRole.setSubtitle("" + role.f_roleId);
                        bhRole.setFooterText(role.f_roleName);
                        bhRole.setIconUrl(role.f_newOriginalRoleId);
                        bhRole.setLabel(role.f_roleIcon);
                    } else if (!TextUtils.isEmpty(roleId)) {
                        bhRole.setSubtitle(roleId);
                        bhRole.setFooterText(roleName);
                        bhRole.setLabel(roleUrl);
                        bhRole.setIconUrl(steamId);
                    } else {
                        if (role != null) {
                            // the role's uin, which the global ranking sends as the role id of its area list
                            bhRole.setNote(role.f_uin);
                            bhRole.setSubtitle(String.valueOf(role.f_roleId));
                            bhRole.setFooterText(role.f_roleName);
                            bhRole.setLabel(role.f_roleIcon);
                            bhRole.setIconUrl(role.f_newOriginalRoleId);
                        } else {
                            // With neither a role nor a binding, only the subtitle is filled,
                            // using AccountMgr's current role id.
                            bhRole.setSubtitle("" + AccountMgr.getInstance().getCurrentRoleId());
                        }
                    }

                    ret.put("parame_user_profile", bhRole);
                    // Always reports SUCCESS. The holder is sent even if it holds only the user id
                    // header and a subtitle.
                    callback.onResult(ServiceCallback.ServiceState.SUCCESS, ret);
                }
            }
        });
    }

}
