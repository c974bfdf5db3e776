/*
 * Binds a game role to a user locally by looking up a role name, and returns the stored binding on
 * request. onBindRoleLocally gets the session asynchronously and searches for the name. On a hit
 * it stores the first result with saveBoundRole and reports it to the server with
 * reportRoleBinding, and the caller's callback runs on the main thread. onGetBoundRole reads the
 * same per-user preference keys synchronously, so the writer and reader must use identical key
 * strings. The binding state lives only in PreferenceStore, keyed by user id.
 */
package com.tencent.gamehelper;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SearchByTypeScene;
import com.tencent.gamehelper.netscene.SetPubgTmpRoleScene;
import com.tencent.wegame.common.config.PreferenceStore;
import com.tencent.wegame.common.servicecenter.ServiceCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.servicecenter.ServiceMethod;
import com.tencent.wegame.common.servicecenter.ServiceProvider;
import com.tencent.wegame.common.servicecenter.SyncServiceMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleBindingService implements ServiceProvider {
    private static final String TAG = RoleBindingService.class.getSimpleName();

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees a single instance across threads.
     */
    private static class InstanceHolder {
        private static final RoleBindingService INSTANCE = new RoleBindingService();
    }

    public static RoleBindingService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @ServiceMethod(value = "service_app_bind_role_locally")
    public void onBindRoleLocally(Map<String, Object> params, final ServiceCallback callback) {
        // Read before the async chain and captured by the nested callbacks.
        final String roleName = (String) params.get("param_key_role_name");
        ServiceCenter.getInstance().callAsync("service_login_get_session", null, new ServiceCallback() {
            @Override
            public void onResult(ServiceState state, Object result) {
                // A failed session call or a null result ends the flow with FAIL and "get session
                // fail", and no search is sent.
                if (state == ServiceState.SUCCESS && result != null) {
                    final String userId = (String) ((Map) result).get("param_user_id");
                    SearchByTypeScene search = new SearchByTypeScene(0, "stranger", roleName);
                    search.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(final int errType, final int errCode, final String msg, final JSONObject data, Object scene) {
                            // Results are processed on the main thread, so the preference writes,
                            // the report and the caller's callback all run there.
                            MainThreadHandler.get().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stays false on a network error, a missing "data" object or
                                    // an empty "list". The callback then gets FAIL with the server
                                    // message.
                                    boolean ret = false;
                                    if (errType == 0 && errCode == 0) {
                                        TLog.d(TAG, "SearchGetResultByTypeScene rsp, data = " + data.toString());
                                        JSONObject result = data.optJSONObject("data");
                                        if (result == null) {
                                            ret = false;
                                        } else {
                                            JSONArray list = result.optJSONArray("list");
                                            if (list == null || list.length() <= 0) {
                                                ret = false;
                                            } else {
                                                // Only the first match is used, even when several
                                                // roles share the name.
                                                JSONObject role = list.optJSONObject(0);
                                                // optLong gives 0 for a missing roleId. The id then
                                                // becomes "0", which is non-empty, so saveBoundRole
                                                // still marks a role as bound.
                                                long roleId = role.optLong("roleId");
                                                String roleName = role.optString("roleName");
                                                String roleUrl = role.optString("avatar");
                                                String steamId = role.optString("originalRoleId");
                                                // The role is stored locally before the report is
                                                // sent, and the report's outcome never changes ret.
                                                RoleBindingService.saveBoundRole(userId, "" + roleId, roleName, roleUrl,steamId);
                                                RoleBindingService.reportRoleBinding(userId, roleId);
                                                ret = true;
                                            }
                                        }
                                    }
                                    if (callback != null) {
                                        // Success passes an empty string; failure passes the
                                        // server message.
                                        callback.onResult(ret ? ServiceState.SUCCESS : ServiceState.FAIL , ret ? "" : msg);
                                    }
                                }
                            });

                        }
                    });
                    SceneCenter.getInstance().sendAsync(search);
                } else {
                    TLog.e(TAG, "onBindRoleLocally get sesion fail");
                    if (callback != null) {
                        callback.onResult(ServiceState.FAIL, "get session fail");
                    }
                }
            }
        });
    }

    /**
     * The request is sent and not awaited. Its callback only logs on success and does nothing on
     * failure.
     */
    public static void reportRoleBinding(final String userId, final long roleId) {
        SetPubgTmpRoleScene scene = new SetPubgTmpRoleScene(userId, roleId);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, String msg, final JSONObject data, Object scene) {
                MainThreadHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errType == 0 && errCode == 0) {
                            TLog.d(TAG, "SearchGetResultByTypeScene rsp, data = " + data.toString());
                        }
                    }
                });

            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * An empty roleId stores a false flag and removes all four value keys, so no values from an
     * earlier binding remain. The flag key is written in both cases.
     */
    public static void saveBoundRole(String userId, String roleId, String roleName, String roleUrl, String steamId) {
        boolean hasRole = false;
        if (!TextUtils.isEmpty(roleId)) {
            hasRole = true;
        }
        PreferenceStore.getInstance().putBoolean("HAS_ROLE_BOUND_LOCALLY_KEY_V2_" + userId, hasRole);

        if (hasRole) {
            PreferenceStore.getInstance().putString("BOUND_ROLE_NAME_KEY_V2_" + userId, roleName);
            PreferenceStore.getInstance().putString("BOUND_ROLE_STEAM_ID_KEY_V2_" + userId, steamId);
            // The URL key has no "V2_" part, unlike the others; onGetBoundRole reads this exact
            // key.
            PreferenceStore.getInstance().putString("BOUND_ROLE_URL_KEY_" + userId, roleUrl);
            PreferenceStore.getInstance().putString("BOUND_ROLE_ID_KEY_V2_" + userId, roleId);
        } else {
            PreferenceStore.getInstance().remove("BOUND_ROLE_NAME_KEY_V2_" + userId);
            PreferenceStore.getInstance().remove("BOUND_ROLE_STEAM_ID_KEY_V2_" + userId);
            PreferenceStore.getInstance().remove("BOUND_ROLE_URL_KEY_" + userId);
            PreferenceStore.getInstance().remove("BOUND_ROLE_ID_KEY_V2_" + userId);
        }
    }

    /**
     * Runs synchronously and returns an empty map, rather than null, for an empty user id or an
     * unbound user, so callers can call get without a null check.
     */
    @SyncServiceMethod(value = "service_app_get_bound_role")
    public Object onGetBoundRole(Map<String, Object> params) {
        String userId = (String) params.get("param_user_id");
        if (TextUtils.isEmpty(userId)) {
            return new HashMap<>();
        }
        if (!PreferenceStore.getInstance().getBoolean("HAS_ROLE_BOUND_LOCALLY_KEY_V2_" + userId, false)) {
            return new HashMap<>();
        }

        // An anonymous HashMap subclass filled by an instance initializer. The steam id goes under
        // "param_key_role_id", and the role id goes under "PARAM_KEY_ROLE_HELPER_ID".
        HashMap<String , String> hashMap = new HashMap<String , String>() {
            {

                put("param_key_role_id", PreferenceStore.getInstance().getString("BOUND_ROLE_STEAM_ID_KEY_V2_" + userId));

                put("param_key_role_name", PreferenceStore.getInstance().getString("BOUND_ROLE_NAME_KEY_V2_" + userId));
                put("param_key_role_url", PreferenceStore.getInstance().getString("BOUND_ROLE_URL_KEY_" + userId));
                put("PARAM_KEY_ROLE_HELPER_ID", PreferenceStore.getInstance().getString("BOUND_ROLE_ID_KEY_V2_" + userId));

            }
        };
        return hashMap;
    }
}
