/*
 * Lists one account's roles in one area and server, and lets the user toggle each role with a tap.
 * onCreate resolves the game id and reads the account and area/server extras. setupListView then
 * wires the adapter and click handler, and loadRoles fetches the roles with GetAreaRolesScene into
 * the shared roles list. Each tap sends SetRoleAddScene with 1 or 0 depending on the row's f_main,
 * and flips f_main only when the call succeeds. Network results are handled on the UI thread, and
 * only there do roles and the adapter change.
 */
package com.tencent.gamehelper.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GetAreaRolesScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetRoleAddScene;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddRoleActivity extends BaseActivity {
    private ListView listView;
    private RoleAdapter roleAdapter;
    private LayoutInflater inflater;
    /**
     * The account and area/server ids come from the launch extras and are passed unchanged into
     * every scene this screen sends; missing ids stay -1.
     */
    private String account;
    private int gameId;
    private int areaId;
    private int serverId;
    private String areaServerName;
    /**
     * Rows backing RoleAdapter. Only loadRoles appends to this list, and it never clears it first,
     * so each call adds to what is already there. The click handlers change f_main on these same
     * objects in place.
     */
    private List<Role> roles = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addrole);
        // A positive game id set on AccountManageActivity2 takes precedence. Otherwise the account
        // manager's current game is used, and the screen closes if there is none.
        if (AccountManageActivity2.currentGameId <= 0) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameItem == null) {
                finish();
                return;
            }
            gameId = gameItem.f_gameId;
        } else {
            gameId = AccountManageActivity2.currentGameId;
        }
        inflater = LayoutInflater.from(this);
        account = getIntent().getStringExtra("account");
        areaId = getIntent().getIntExtra("KEY_AREA_ID", -1);
        serverId = getIntent().getIntExtra("KEY_SERVER_ID", -1);
        areaServerName = getIntent().getStringExtra("KEY_AREASERVER_NAME");
        // setupListView must run before loadRoles because the load callback uses listView and
        // roleAdapter.
        setupListView();
        loadRoles();
    }

    private void setupListView() {
        setTitle("添加角色");
        listView = (ListView)findViewById(R.id.listview);
        roleAdapter = new RoleAdapter();
        listView.setAdapter(roleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Only rows built by RoleAdapter.getView carry a Role tag; a tap on any other view
                // does nothing.
                if (view.getTag() == null || !(view.getTag() instanceof Role)) {
                    return;
                }
                final Role role = (Role) view.getTag();
                // The tapped row toggles. A role already marked f_main is sent with 0 on the
                // delete path, and any other role is sent with 1 on the add path.
                if (role.f_main) {
                    showProgress("删除角色...");
                    EventReporter.reportDeleteRole();
                    SetRoleAddScene scene = new SetRoleAddScene(gameId, role.f_roleId, account,
                            role.f_roleName, 0, areaId, serverId, role.f_stringLevel);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(final int code, final int subCode, final String errMsg, final JSONObject responseJson, Object reqParam) {
                            // The network callback may arrive off the main thread, so hiding
                            // progress and updating the adapter are posted to the UI thread.
                            AddRoleActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    if (code == 0 && subCode == 0) {
                                        // f_main flips only when the server returns code 0 and
                                        // subCode 0. On failure the row keeps its icon and the
                                        // server message is shown.
                                        role.f_main = false;
                                        EventReporter.reportDeleteRoleSuccess();
                                        roleAdapter.notifyDataSetChanged();
                                    } else {
                                        showToast(errMsg);
                                        EventReporter.reportDeleteRoleFailure(code, subCode, errMsg, responseJson);
                                    }
                                }
                            });
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                } else {
                    showProgress("添加角色...");
                    EventReporter.reportAddRole(gameId);
                    SetRoleAddScene scene = new SetRoleAddScene(gameId, role.f_roleId, account,
                            role.f_roleName, 1, areaId, serverId, role.f_stringLevel);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(final int code, final int subCode, final String errMsg, final JSONObject responseJson, Object reqParam) {
                            AddRoleActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    if (code == 0 && subCode == 0) {
                                        role.f_main = true;
                                        EventReporter.reportAddRoleSuccess(gameId);
                                        roleAdapter.notifyDataSetChanged();
                                    } else {
                                        showToast(errMsg);
                                        EventReporter.reportAddRoleFailure(code, subCode, errMsg, responseJson, gameId);
                                    }
                                }
                            });
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                }
            }
        });
    }

    private void loadRoles() {
        showProgress("加载中...");
        GetAreaRolesScene scene = new GetAreaRolesScene(gameId, account, areaId, serverId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int code, final int subCode, String errMsg, final JSONObject responseJson, Object reqParam) {
                AddRoleActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (code == 0 && subCode == 0) {
                            // A success response without a "data" array leaves the list unchanged
                            // and installs no empty view.
                            JSONArray jsonArray = responseJson.optJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    if (jsonObject == null) {
                                        continue;
                                    }
                                    // roleName and add are read with throwing getters, so an entry
                                    // missing either one is dropped by the catch. level falls back
                                    // to the optString default.
                                    try {
                                        Role role = new Role();
                                        role.f_roleId = JsonUtil.getLong(jsonObject, "roleId");
                                        role.f_roleName = jsonObject.getString("roleName");
                                        role.f_stringLevel = jsonObject.optString("level");
                                        role.f_main = jsonObject.getInt("add") == 1;
                                        // If the server marks a role as added but RoleManager has
                                        // no role with that id, the role is sent again with 1. No
                                        // callback is set, so that result does not affect this
                                        // screen.
                                        if (role.f_main
                                                && RoleManager.getInstance().getRoleByRoleId(role.f_roleId) == null) {
                                            SetRoleAddScene scene = new SetRoleAddScene(gameId, role.f_roleId,
                                                    account, role.f_roleName, 1, areaId, serverId, role.f_stringLevel);
                                            NetSceneQueue.getInstance().sendAsync(scene);
                                        }
                                        roles.add(role);
                                    } catch (Exception e) {
                                    }
                                }
                                // The empty view is added to the list's parent and hidden.
                                // setEmptyView then lets ListView show it only while the adapter
                                // count is zero.
                                View emptyView = inflater.inflate(R.layout.role_empty_view, null);
                                ((ViewGroup)listView.getParent()).addView(emptyView);
                                emptyView.setVisibility(View.GONE);
                                listView.setEmptyView(emptyView);
                                roleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            View emptyView = inflater.inflate(R.layout.role_empty_view, null);
                            ((ViewGroup)listView.getParent()).addView(emptyView);
                            emptyView.setVisibility(View.GONE);
                            ((TextView) emptyView.findViewById(R.id.emptytext)).setText("获取角色信息失败，请稍后重试");
                            listView.setEmptyView(emptyView);
                            roleAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders each Role as a title, the shared area/server name and a status icon. Clicks read the
     * row tag, so getItem and getItemId play no part in selection.
     */
    private class RoleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is reused, so every field below is set again on each call to
            // avoid showing another role's content.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.addrole_item, null);
            }
            Role role = roles.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView area = (TextView) convertView.findViewById(R.id.area);
            ImageView opera = (ImageView) convertView.findViewById(R.id.opera);
            title.setText(role.f_roleName);
            area.setText(areaServerName);
            // The icon follows f_main, so after a toggle, notifyDataSetChanged is enough to update
            // it.
            if (role.f_main) {
                opera.setImageResource(R.drawable.verify_right_label);
            } else {
                opera.setImageResource(R.drawable.addgame_img_check_nor);
            }
            // The tag links the row view back to its Role for the click listener.
            convertView.setTag(role);
            return convertView;
        }
    }

}
