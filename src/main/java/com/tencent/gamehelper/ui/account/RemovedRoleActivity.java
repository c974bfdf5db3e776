/*
 * Shows a game's removed roles, grouped under their accounts, and lets the user recover one. start
 * launches the screen with a game id. onCreate rejects a missing id, builds the list and state
 * panel, then loadRemovedRoles sends RemoveRolesScene. responseCallback parses the result, and on
 * the UI thread showRoles rebuilds the shared roles list with an account header row before each
 * account's first role. The recover button leads through onClick to confirmRecover, which restores
 * the role with SetRoleAddScene and reloads the list on success.
 */
package com.tencent.gamehelper.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.CollectionUtils;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.RemoveRolesScene;
import com.tencent.gamehelper.netscene.SetRoleAddScene;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.main.SlideMenuFirstFragment;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CustomDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemovedRoleActivity extends BaseActivity implements View.OnClickListener {
    private StatePanel statePanel;
    private ListView listView;
    private int gameId;
    private List<Role> roles = new ArrayList<>();

    /**
     * A null context does nothing. FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts,
     * because Android requires it to start an activity from outside an activity task.
     */
    public static void start(Context context, int gameId) {
        if (context != null) {
            Intent intent = new Intent(context, RemovedRoleActivity.class);
            intent.putExtra("KEY_GAME_ID", gameId);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_removed_role);
        setTitle("角色恢复");
        if (getIntent() == null) {
            finish();
            return;
        }
        // -1 is both the default and the rejected value, so a launch without a game id closes at
        // once.
        gameId = getIntent().getIntExtra("KEY_GAME_ID", -1);
        if (gameId == -1) {
            finish();
            return;
        }
        // initViews must come first because loadRemovedRoles calls statePanel.showLoading.
        initViews();
        loadRemovedRoles();
    }

    private void loadRemovedRoles() {
        statePanel.showLoading();
        RemoveRolesScene scene = new RemoveRolesScene(gameId);
        scene.setCallback(responseCallback);
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.role_list);
        statePanel = new StatePanel(getApplicationContext(), (LinearLayout) findViewById(R.id.tips_view), listView);
        // roleAdapter is set by a field initializer, so it already exists when this runs.
        listView.setAdapter(roleAdapter);
    }

    private NetSceneCallback responseCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(final int errCode, int subCode, String errMsg, JSONObject responseJson, Object reqParam) {
            // Parsing happens on the callback thread into a local list. roles is replaced only on
            // the UI thread, so the adapter never sees a half-built list.
            if (errCode == 0 && subCode == 0) {
                final List<Role> remainingRoles = new ArrayList<>();
                try {
                    JSONArray data = responseJson.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject role = data.getJSONObject(i);
                        remainingRoles.add(Role.parseRole(role));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showRoles(remainingRoles);
                        roleAdapter.notifyDataSetChanged();
                        // This is checked after showRoles, so an empty or unparsable result shows
                        // the empty message.
                        if (roles.size() == 0) {
                            statePanel.showEmpty("该列表没有可显示的内容");
                        } else {
                            statePanel.showContent();
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the server message is shown in the empty state, and roles
                        // keeps its previous content.
                        statePanel.showEmpty(errMsg);
                    }
                });
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the recover button registers this listener, and its tag is the Role set in getView.
        if (v.getId() == R.id.tv_recover) {
            Role role = (Role)v.getTag();
            confirmRecover(role);
        }
    }

    /**
     * One list holds two row kinds: account header rows, where f_roleId < 0, and role rows.
     * getViewTypeCount and getItemViewType keep recycled views separate per kind, which is why
     * getView picks a layout only when convertView is null.
     */
    private BaseAdapter roleAdapter = new BaseAdapter() {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Role role = roles.get(position);
            if (role.f_roleId < 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Role role = roles.get(position);
            if (convertView == null) {
                if (role.f_roleId < 0) {
                    convertView = LayoutInflater.from(RemovedRoleActivity.this).inflate(R.layout.account_item_view, null);
                } else {
                    convertView = LayoutInflater.from(RemovedRoleActivity.this).inflate(R.layout.account_role_item_view, null);
                }
            }
            if (role.f_roleId < 0) {
                ImageView roleIcon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.role_icon);
                ImageLoader.getInstance().displayImage(role.f_roleIcon, roleIcon, ImageOptions.emptyOptions);

                TextView roleName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.role_name);
                // Header rows show the account uin in place of a role name. accountType 2 is
                // labelled as a WeChat account and any other value as QQ.
                roleName.setText(role.f_uin);

                TextView type = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.role_type);
                if (role.f_accountType == 2) {
                    type.setText("(微信帐号)");
                } else {
                    type.setText("(QQ帐号)");
                }

                ImageView roleAdd = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.role_add);
                // INVISIBLE hides the add icon but keeps its space in the layout.
                roleAdd.setVisibility(View.INVISIBLE);
            } else {
                TextView roleName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_role_name);
                roleName.setText(role.f_roleName);

                LinearLayout roleDesc = (LinearLayout) convertView.findViewById(R.id.slider_role_desc);
                // A recycled row may still hold another role's tags, so the container is cleared
                // first. f_roleText is then parsed as a JSON array; invalid JSON leaves the
                // container empty.
                roleDesc.removeAllViews();
                try {
                    if (!TextUtils.isEmpty(role.f_roleText)) {
                        JSONArray descJsonArray = new JSONArray(role.f_roleText);
                        SlideMenuFirstFragment.addRoleDescTags(RemovedRoleActivity.this, descJsonArray, roleDesc, 12, false,
                                GameConfig.getInstance().getContext().getResources().getColor(R.color.c4),
                                GameConfig.getInstance().getContext().getResources().getColor(R.color.c4));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                TextView majia = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.set_majia);
                TextView main = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.set_main);
                TextView recover = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_recover);
                // On this screen a role can only be recovered, so the other two actions are hidden
                // and the recover button carries the role to onClick.
                majia.setVisibility(View.GONE);
                main.setVisibility(View.GONE);
                recover.setVisibility(View.VISIBLE);
                recover.setTag(role);
                recover.setOnClickListener(RemovedRoleActivity.this);
            }

            return convertView;
        }
    };

    /**
     * Clears roles and rebuilds it, inserting an account header from RoleManager before the first
     * role of each uin not yet seen. Later roles with a seen uin are appended where they occur, so
     * [A1, B1, A2] becomes [A header, A1, B header, B1, A2].
     */
    private void showRoles(List<Role> remainingRoles) {
        this.roles.clear();

        if (!CollectionUtils.isEmpty(remainingRoles)) {
            List<String> addedAccounts = new ArrayList<>();
            for (int i = 0; i < remainingRoles.size(); i++) {
                if (containsUin(remainingRoles.get(i).f_uin, addedAccounts)) {
                    this.roles.add(remainingRoles.get(i));
                } else {
                    // 添加区分账号的 item
                    addedAccounts.add(remainingRoles.get(i).f_uin);
                    Role accountRole = RoleManager.getInstance().
                            getAccountByGameIdAndUin(gameId, remainingRoles.get(i).f_uin);
                    this.roles.add(accountRole);

                    // 添加具体的角色
                    this.roles.add(remainingRoles.get(i));
                }
            }
        }
    }

    private boolean containsUin(String uin, List<String> addedUins) {
        // An empty uin or an empty list counts as not contained, so a role with an empty uin gets
        // a fresh header lookup every time.
        if (TextUtils.isEmpty(uin) || CollectionUtils.isEmpty(addedUins)) {
            return false;
        }
        for (int i = 0; i < addedUins.size(); i++) {
            if (uin.equals(addedUins.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for confirmation first. On confirm, SetRoleAddScene is sent with 1 and the role's own
     * uin, area and server, since the list can hold roles from several accounts.
     */
    private void confirmRecover(final Role role) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle("提示");
        dialog.setMessage("确定恢复角色吗？");
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress("恢复常用角色...");
                SetRoleAddScene scene = new SetRoleAddScene(gameId, role.f_roleId,
                role.f_uin, role.f_roleName, 1, role.f_areaId,
                        role.f_serverId, role.f_stringLevel);
                scene.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(final int errCode, final int subCode, final String errMsg, JSONObject responseJson, Object reqParam) {
                        if (RemovedRoleActivity.this != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    if (errCode == 0 && subCode == 0) {
                                        // On success the whole list is fetched again; roles is not
                                        // edited locally.
                                        loadRemovedRoles();
                                    } else {
                                        showToast(errMsg);
                                    }
                                }
                            });
                        }
                    }
                });
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        });
        dialog.show(getSupportFragmentManager(), "change_common_role");
    }
}
