/*
 * Shows one user's game roles in a list and tracks which one is selected. reloadRoles empties the
 * list and sends an AllRoleListV2Scene request for userId and gameId. netCallback then parses, on
 * the main thread, the roles under the matching game key, refills the list, picks a selection and
 * hands it to the adapter. Selections from the adapter, from a response or from an account-change
 * broadcast all pass through adapterListener. It notifies the outside listener only when the role
 * id changes. The receiver is registered only while the view is attached.
 */
package com.tencent.gamehelper.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AllRoleListV2Scene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.adapter.RoleSwitchAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleSwitchView extends FrameLayout{

    /**
     * Passed to the adapter in init and refilled in place with clear and addAll rather than
     * replaced.
     */
    private List<Role> roles = new ArrayList<>();
    private RoleSwitchAdapter roleAdapter;
    private Role selectedRole;
    private OnRoleChangedListener roleListener;
    private long userId;
    private Context context;
    /**
     * 0 means not set; reloadRoles then takes the current game from AccountMgr.
     */
    private int gameId;
    private boolean addVisible = false;
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If RoleManager still has the selected role, the list is reloaded and the selection
            // kept; otherwise the list is reloaded and the held selection is passed to
            // adapterListener.
            if(getSelectedRole() != null && RoleManager.getInstance().containsRole(getSelectedRole().f_roleId)) {
                reload();
            } else {
                reloadRoles(null);
                adapterListener.onRoleChanged(selectedRole);
            }
        }
    };

    private OnRoleChangedListener adapterListener = new OnRoleChangedListener() {
        @Override
        public void onRoleChanged(Role role) {
            // Compares by f_roleId, so picking the same role again, even as a new object, notifies
            // no one. A null argument works only while nothing is selected, since the comparison
            // reads role.f_roleId.
            if(selectedRole == null || selectedRole.f_roleId != role.f_roleId) {
                selectedRole = role;
                if(roleListener != null) {
                    roleListener.onRoleChanged(role);
                }
            }
        }
    };

    public RoleSwitchView(@NonNull Context context) {
        super(context);
        // Takes the signed-in user's id and leaves gameId 0.
        userId = AccountMgr.getInstance().getMyselfUserId();
        init(context);
    }

    public RoleSwitchView(@NonNull Context context, long userId, int gameId) {
        super(context);
        // gameId is set before init so the add-role button opens the account screen for this game;
        // setUserId then decides whether that button shows.
        this.gameId = gameId;
        init(context);
        setUserId(userId);
    }

    public RoleSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built from XML, userId stays 0 until setUserId is called.
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.role_list_view, this);
        ListView listView = (ListView) findViewById(R.id.listView);
        roleAdapter = new RoleSwitchAdapter(this.context, roles);
        roleAdapter.setRoleSelectListener(adapterListener);
        listView.setAdapter(roleAdapter);
        findViewById(R.id.role_add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account management screen for the gameId held when the button is
                // clicked.
                AccountManageActivity2.startForGame(RoleSwitchView.this.context, gameId);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(this.context.getString(R.string.broadcast_account_change));
        // Registered through the LocalBroadcastManager of the application context, so only
        // broadcasts sent within this app arrive; unregistered when the view is detached.
        LocalBroadcastManager.getInstance(this.context.getApplicationContext()).registerReceiver(accountChangeReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the registration made in onAttachedToWindow through the same application-context
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this.context.getApplicationContext()).unregisterReceiver(accountChangeReceiver);
        super.onDetachedFromWindow();
    }

    public void reload() {
        reloadRoles(selectedRole);
    }

    public void reloadRoles(Role role) {
        if(roleAdapter != null) {
            // The list is emptied at once and filled again only when netCallback gets a usable
            // response.
            roles.clear();
            if(gameId == 0) {
                gameId = AccountMgr.getInstance().getCurrentGameId();
            }
            requestRoles();
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
        // The add-role button shows only when the view lists the signed-in user's own roles.
        if(userId == AccountMgr.getInstance().getMyselfUserId()) {
            setAddVisible(true);
        } else {
            setAddVisible(false);
        }
    }

    public void setAddVisible(boolean isVisible) {
        addVisible = isVisible;
        findViewById(R.id.role_add).setVisibility(addVisible ? View.VISIBLE : View.GONE);
    }

    public Role getSelectedRole() {
        return selectedRole;
    }

    public void requestRoles() {
        // userId is sent as a decimal string; the result arrives in netCallback.
        AllRoleListV2Scene scene = new AllRoleListV2Scene(userId+"", gameId);
        scene.setCallback(netCallback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * 解析账号数据
     */
    public Role parseRole(JSONObject json, String roleJob) {
        Role role = null;
        try {
            role = new Role();
            // Missing keys give the opt defaults, 0 for numbers and an empty string for text,
            // instead of throwing.
            role.f_areaId = json.optInt("areaId");
            role.f_areaName = json.optString("areaName");
            role.f_newOriginalRoleId = json.optString("originalRoleId");
            role.f_roleIcon = json.optString("roleIcon");
            role.f_roleId = JsonUtil.optLong(json, "roleId");
            role.f_roleJob = roleJob;
            role.f_roleName = json.optString("roleName");
            role.f_serverId = json.optInt("serverId");
            role.f_serverName = json.optString("serverName");
            role.f_stringLevel = json.optString("level");
            role.f_uin = json.optString("uin");
            role.f_openId = json.optString("openid");
            role.f_accountType = json.optInt("uinType");
            // Replaces the roleJob argument with the JSON's roleJob value, an empty string when
            // absent.
            role.f_roleJob = json.optString("roleJob");
            role.f_newOriginalRoleId = json.optString("originalRoleId");
        } catch (Exception e) {
            // Any exception while filling the fields makes the method return null.
            role = null;
        }
        return role;
    }


    public interface OnRoleChangedListener {
        void onRoleChanged(Role role);
    }

    private NetEndCallback netCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(final int errCode, final int errType, String msg, final JSONObject data, Object userData) {
            MainThreadHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A response is used only when both error codes are 0 and the payload has a
                    // "data" object.
                    if (errCode == 0 && errType == 0 && data != null && data.optJSONObject("data") != null) {
                        JSONObject retData = data.optJSONObject("data");
                        Iterator it = retData.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();

                            // Keys of "data" are game ids as decimal strings, e.g. "7" for gameId
                            // 7; only the matching key is read, and Integer.parseInt throws on a
                            // non-numeric key.
                            if(Integer.parseInt(key) == gameId) {
                                JSONArray jsonArray = retData.optJSONArray(key);

                                List<com.tencent.gamehelper.model.Role> list = new ArrayList<>();
                                for(int i = 0; i < jsonArray.length(); ++ i) {
                                    JSONObject obj = jsonArray.optJSONObject(i);
                                    if(obj != null) {
                                        com.tencent.gamehelper.model.Role role = parseRole(obj, "");
                                        // The first role in the array is marked as the main role.
                                        if (i == 0) {
                                            role.f_isMainRole = true;
                                        }

                                        JSONArray roleTextJsonArray = obj.optJSONArray("roleText");
                                        List<String> roleText = new ArrayList<>();
                                        if(roleTextJsonArray != null) {
                                            for (int j = 0; j < roleTextJsonArray.length(); j++) {
                                                String text = roleTextJsonArray.optString(j);
                                                roleText.add(text);
                                            }
                                        }

                                        list.add(role);
                                    }
                                }
                                // An empty array leaves the current list unchanged instead of
                                // clearing it.
                                if(list.size() > 0) {
                                    roles.clear();
                                }
                                roles.addAll(list);

                                Role roleTmp = null;
                                // With no role selected yet, the first role is picked; otherwise
                                // the held selection is kept, whether or not it is in the new
                                // list.
                                if (selectedRole == null && roles.size() > 0) {
                                    roleTmp = roles.get(0);
                                } else {
                                    roleTmp = selectedRole;
                                }

                                if(adapterListener != null) {
                                    // Notifies the outside listener only if the picked role's id
                                    // differs from selectedRole's; the adapter is then told which
                                    // role to mark.
                                    adapterListener.onRoleChanged(roleTmp);
                                }
                                roleAdapter.setCurrentRole(roleTmp);
                            }
                        }
                    }
                }
            });

        }
    };
}
