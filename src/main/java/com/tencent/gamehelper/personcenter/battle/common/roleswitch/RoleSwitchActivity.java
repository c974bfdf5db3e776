/*
 * Screen that lists a user's roles, each with a grid of its areas, and lets the user pick one.
 * start puts the user, role and area ids into the intent. onCreate shows a progress message, reads
 * those ids back and sends the role-area request with this activity as its callback. onNetEnd
 * turns the reply into the roles list on the UI thread. Tapping an area cell calls
 * finishWithResult, which sends ON_ROLE_AREA_CHANGED if the pick differs from the launch values
 * and then closes the screen.
 */
package com.tencent.gamehelper.personcenter.battle.common.roleswitch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 切换大区
 */
public class RoleSwitchActivity extends BaseActivity implements NetEndCallback {

    private PullToRefreshListView refreshList;
    private RoleAdapter roleAdapter;

    /**
     * 角色列表
     */
    private List<RoleInfo> roles;

    /**
     * Read from the launch intent in loadRoleAreas, and 0 when the extras are absent. roleId and
     * areaId are the current selection: they decide which cell is highlighted and whether a pick
     * counts as a change.
     */
    private long userId, roleId, areaId;

    /**
     * Does nothing for a null context. loadRoleAreas reads the extras back under the same keys
     * __AA, __BB and __CC.
     */
    public static void start(Context context, long userId, long roleId, long areaId) {
        if(context == null) {
            return;
        }
        Intent intent = new Intent(context, RoleSwitchActivity.class);
        intent.putExtra("__AA", userId);
        intent.putExtra("__BB", roleId);
        intent.putExtra("__CC", areaId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_switch);
        showProgress("数据加载中...");
        initList();
        loadRoleAreas();
        // This check must come after loadRoleAreas, because that is where userId is read from the
        // intent; before it, userId would still be 0.
        if (userId == AccountMgr.getInstance().getMyselfUserId()) {
            setTitle("切换大区");
        } else {
            setTitle("切换角色/大区");
        }
    }

    private void initList() {
        refreshList = (PullToRefreshListView) findViewById(R.id.role_list);
        // Pull gestures are disabled, so the list is filled only by the single request from
        // loadRoleAreas.
        refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        roleAdapter = new RoleAdapter();
        refreshList.setAdapter(roleAdapter);
    }

    private void loadRoleAreas() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra("__AA", 0);
            roleId = intent.getLongExtra("__BB", 0);
            areaId = intent.getLongExtra("__CC", 0);
        }
        RoleInfo.requestAreas(this, userId);
    }

    /**
     * 区域切换完毕，返回
     */
    private void finishWithResult(long roleId, long areaId, String uinType, String uin) {
        // Example: launched with roleId 5 and areaId 2, tapping area 2 of role 5 sends nothing and
        // just closes. Tapping area 3 of role 5, or any area of another role, sends the new role
        // and area, the viewed user's id, and that role's uinType and uin.
        if (this.roleId != roleId || this.areaId != areaId) {
            // 区域发生变化或是角色发生变化
            // push 一个事件出去
            EventCenter.getInstance().sendEventWithArgs(EventId.ON_ROLE_AREA_CHANGED,
                    roleId, areaId, this.userId, uinType, uin);
        }
        // The pick is reported only through the event; no result is set on the activity.
        overridePendingTransition(R.anim.activity_bottom_in,
                R.anim.activity_bottom_out);
        finish();
    }

    private void updateRoles(final List<RoleInfo> roles) {
        // The list and the adapter are changed only on the UI thread. runOnUiThread runs the block
        // at once when already there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same list object is kept and refilled, so the adapter always reads the
                // current contents; a null argument leaves the list empty.
                if (RoleSwitchActivity.this.roles == null) {
                    RoleSwitchActivity.this.roles = new ArrayList<>();
                } else {
                    RoleSwitchActivity.this.roles.clear();
                }
                if (roles != null) {
                    RoleSwitchActivity.this.roles.addAll(roles);
                }
                roleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNetEnd(int sceneId, int errCode, String errMsg, JSONObject data, Object usrObj) {
        // Every reply ends the loading, a failed request too (its first code is then nonzero).
        // Only a successful one has its "data" array parsed into roles; any other leaves an empty
        // list.
        // 角色大区请求成功
        updateRoles(sceneId == 0 && errCode == 0 && data != null
                ? RoleInfo.parseList(data.optJSONArray("data")) : null);
        hideProgress();
    }

    /**
     * 角色列表项适配器
     */
    private class RoleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return roles != null? roles.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return getRoleAt(i);
        }

        public RoleInfo getRoleAt(int index) {
            // Returns null before any reply or past the end of the list; bind ignores a null role.
            return roles != null && roles.size() > index? roles.get(index) : null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RoleHolder holder;
            // A newly inflated row gets its own AreaAdapter once; a recycled row keeps that
            // adapter, and bind only switches the role it shows.
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.role_switch_item_view, viewGroup, false);
                holder = new RoleHolder();
                holder.nameView = (TextView) view.findViewById(R.id.role_name);
                holder.accountView = (TextView) view.findViewById(R.id.login_account_id);
                holder.avatar = (ImageView) view.findViewById(R.id.role_avatar);
                holder.areaList = (GridView) view.findViewById(R.id.area_list);
                holder.areaList.setAdapter(new AreaAdapter());
                view.setTag(holder);
            } else {
                holder = (RoleHolder) view.getTag();
            }
            holder.bind(getRoleAt(i));
            return view;
        }

        public class RoleHolder {
            /**
             * 角色昵称
             */
            public TextView nameView;

            /**
             * 大区账号
             */
            public TextView accountView;

            /**
             * 角色头像
             */
            public ImageView avatar;

            /**
             * 所属区列表
             */
            public GridView areaList;

            public void bind(RoleInfo role) {
                if (role != null) {
                    nameView.setText(role.roleName);
                    accountView.setText(role.desc);
                    // Fetches back the AreaAdapter that getView installed on the grid and points
                    // it at this role, which redraws the area cells.
                    CardImageLoader.getSharedLoader().displayImage(role.icon, avatar);
                    ((AreaAdapter) areaList.getAdapter()).setRole(role);
                }
            }
        }
    }

    /**
     * 区列表项适配器
     */
    private class AreaAdapter extends BaseAdapter {
        /**
         * Role whose areas this grid shows; it is replaced each time the owning row is rebound.
         */
        private RoleInfo role;

        @Override
        public int getCount() {
            return role != null && role.areas != null? role.areas.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return getAreaAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public void setRole(RoleInfo role) {
            this.role = role;
            // A redraw is requested only for a role with an area list; a null role is stored
            // without one.
            if (this.role != null && this.role.areas != null) {
                notifyDataSetChanged();
            }
        }

        public RoleInfo.AreaInfo getAreaAt(int index) {
            return role != null && role.areas != null &&
                    role.areas.size() > index? role.areas.get(index) : null;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AreaHolder holder;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.role_switch_item_area_item_view,
                        viewGroup, false);
                holder = new AreaHolder();
                holder.nameView = (TextView) view.findViewById(R.id.area_name);
                view.setTag(holder);
                // One listener per adapter is shared by all its cells. The clicked cell's holder,
                // kept as the view tag, supplies the area id.
                view.setOnClickListener(clickListener);
            } else {
                holder = (AreaHolder) view.getTag();
            }
            holder.bind(getAreaAt(i));
            return view;
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaHolder holder = (AreaHolder) view.getTag();
                if (holder != null) {
                    // Uses the role the adapter holds at click time, which is the role of the row
                    // this grid currently shows.
                    finishWithResult(role.roleId, holder.areaId, role.uinType, role.uin);
                }
            }
        };

        public class AreaHolder {
            public TextView nameView;
            public long areaId;

            public void bind(RoleInfo.AreaInfo area) {
                if (area != null) {
                    nameView.setText(area.areaName);
                    areaId = area.areaId;
                    // A cell is highlighted only when both its role and its area match the launch
                    // values. Setting false in the other case clears a highlight that a recycled
                    // cell may carry from an earlier bind.
                    if (roleId == role.roleId && areaId == RoleSwitchActivity.this.areaId) {
                        // 选中当前区
                        nameView.setSelected(true);
                    } else {
                        nameView.setSelected(false);
                    }
                }
            }
        }
    }
}
