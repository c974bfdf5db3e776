/*
 * Lists one user's roles for one game, tracks which role is selected and shows an add or manage
 * button plus an empty-state view. Roles come either from RoleManager through refreshRoles, which
 * runs only when the user is the logged-in one, or from a caller through setRoles. Both clear and
 * refill the list object shared with RoleListAdapter in place. Both report the chosen role through
 * internalListener, which records it as currentRole and notifies the outer listener only when the
 * id changes. While the view is attached, a local broadcast receiver reloads the list after
 * account changes.
 */
package com.tencent.gamehelper.biz_components.components;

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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bible.utils.CollectionUtils;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.biz_components.R;
import com.tencent.gamehelper.biz_components.adapter.RoleListAdapter;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoleSwitchView extends FrameLayout {
    private Context context;

    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place and
     * never reassigned.
     */
    private List<Role> roles = new ArrayList<>();

    private RoleListAdapter adapter;

    /**
     * Computed in init and setUserId. refreshRoles and the account receiver do nothing when it is
     * false.
     */
    public boolean isSelf;

    /**
     * Zero means "not set". refreshRoles then replaces it with the account's current game.
     */
    private int gameId;

    private long userId;

    private boolean addButtonVisible = false;

    private Role currentRole;

    private TextView addButton;

    private ViewGroup emptyContainer;

    private OnRoleSelectListener listener;



    /**
     * If the selected role is still known to RoleManager, the list reloads and keeps that role
     * selected. Otherwise it reloads with the default selection and reports currentRole again.
     * Calls from refreshRoles return immediately when isSelf is false.
     */
    private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isSelf) return;

            Role canceledRole = getCurrentRole2();
            if (canceledRole != null && RoleManager.getInstance().containsRole(canceledRole.f_roleId)) {
                refresh();
            } else {
                refreshRoles(null);
                internalListener.onRoleSelected(currentRole);
            }
        }
    };

    public RoleSwitchView(@NonNull Context context, long userId, int gameId) {
        super(context);
        this.userId = userId;
        this.gameId = gameId;
        init(context);
    }

    /**
     * When the view is built from layout XML, userId and gameId keep their default 0, so isSelf
     * depends on comparing 0 with the logged-in user id.
     */
    public RoleSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private OnRoleSelectListener internalListener = new OnRoleSelectListener() {
        @Override
        public void onRoleSelected(final Role role) {
            // Same-id picks are dropped, but a null on either side always passes through, so a
            // null selection still reaches the outer listener.
            if (currentRole == null || role == null || currentRole.f_roleId != role.f_roleId) {
                currentRole = role;
                if (listener != null) listener.onRoleSelected(role);
            }
        }
    };

    private void init(Context context) {
        // Must be set before updateAddButton runs below, because the button's visibility and
        // action depend on it.
        isSelf = userId == AccountMgr.getInstance().getMyselfUserId();

        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.role_list_view, this);
        ListView listView = findViewById(R.id.listView);
        // Hands over the shared roles list, which is still empty at this point.
        adapter = new RoleListAdapter(this.context, roles);
        adapter.setSelectListener(internalListener);
        listView.setAdapter(adapter);

        addButton = (TextView) findViewById(R.id.role_add);
        // Runs only here, with the ids known at construction. Later setGameId or setUserId calls
        // do not rebuild the button.
        updateAddButton();

        emptyContainer = (ViewGroup) findViewById(R.id.empty_container);
        ViewGroup contentView = (ViewGroup)emptyContainer.findViewById(R.id.content);
        TextView tipTextView = (TextView)emptyContainer.findViewById(R.id.tv_empty_tip);
        tipTextView.setText("当前没有游戏角色，快来添加吧!");
        // Assumes the content view sits in a LinearLayout. Its top and bottom margins are set to
        // 32dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 32);
        layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 32);
        // Stays hidden until RoleListAdapter.setSelectedRole decides based on whether the list is
        // empty.
        emptyContainer.setVisibility(GONE);
        adapter.setEmptyView(emptyContainer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        // Registered on attach and unregistered on detach, so account broadcasts are handled only
        // while the view is on screen.
        intentFilter.addAction(this.context.getString(R.string.broadcast_account_change));
        LocalBroadcastManager.getInstance(this.context.getApplicationContext())
                .registerReceiver(this.accountChangeReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(this.context.getApplicationContext())
                .unregisterReceiver(this.accountChangeReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * 设置当前选中的角色
     * @param role 当前选中的角色
     */
    public void setCurrentRole(Role role) {
        // Updates the highlight without notifying any listener.
        currentRole = role;
        adapter.setSelectedRole(currentRole);
    }

    public void refresh() {
        // Passing the current role keeps it selected instead of falling back to the default
        // choice.
        refreshRoles(currentRole);
    }

    /**
     * 外部传入roles，默认选中第一个角色
     */
    public void setRoles(List<Role> roles) {
        // Unlike refreshRoles, this does not check isSelf, so it can show another user's roles.
        // The first role is selected, or null for an empty list.
        if (adapter == null) {
            return;
        }

        this.roles.clear();
        Role selRole = null;
        if (!CollectionUtils.isEmpty(roles)) {
            this.roles.addAll(roles);
            selRole = this.roles.get(0);
        }
        if (internalListener != null) {
            internalListener.onRoleSelected(selRole);
        }

        adapter.setSelectedRole(selRole);
    }

    /**
     * 刷新角色列表
     * @param role 指定选中的角色，为空时优先选中当前角色，否则选第一个
     */
    public void refreshRoles(Role role) {
        // Roles are only loaded from RoleManager for the logged-in user.
        if (adapter == null || (!isSelf)) {
            return;
        }

        roles.clear();

        // The replacement is stored, so later refreshes stay on that game even if the current game
        // changes.
        if (gameId == 0) {
            gameId = AccountMgr.getInstance().getCurrentGameId();
        }
        List<Role> gameRoles = RoleManager.getInstance().getRolesByGameId(gameId);
        if (gameRoles != null) {
            roles.addAll(gameRoles);
        }

        // Picks the given role. Without one, it takes the first listed role, overridden by the
        // account's current role when a listed role has the same id. For example, with roles ids
        // [1, 2] and current role id 2, AccountMgr's role object is selected rather than the
        // list's element.
        Role selRole = role;
        if (selRole == null) {
            if (roles.size() > 0) {
                selRole = roles.get(0);
            }
            Role currentRole = AccountMgr.getInstance().getCurrentRole();
            if (currentRole != null) {
                for (Role r : roles) {
                    if (r.f_roleId == currentRole.f_roleId) {
                        selRole = currentRole;
                        break;
                    }
                }
            }
        }

        if (internalListener != null) {
            internalListener.onRoleSelected(selRole);
        }

        // Redraws the list and toggles the empty view for the refilled list.
        adapter.setSelectedRole(selRole);
    }


    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setUserId(long userId) {
        // Recomputes isSelf but does not refresh the add button.
        this.isSelf = (userId == AccountMgr.getInstance().getMyselfUserId());
        this.userId = userId;
    }

    /**
     * 更新添加按钮
     */
    private void updateAddButton() {
        // The flag mirrors this visibility so setAddButtonVisible can skip calls that match the
        // current state.
        addButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        addButtonVisible = isSelf;

        List<GameItem> targetGames = new ArrayList<>();
        HashMap<Integer, List<Role>> gameRoles = new HashMap<>();

        // A positive gameId restricts the check to that game. Otherwise it covers the selected
        // gathered sub-games or the selected game list.
        if (gameId > 0) {
            GameItem gameItem = new GameItem();
            gameItem.f_gameId = gameId;
            targetGames.add(gameItem);
        } else {
            if (GameManager.getInstance().isGatherGame()) {
                targetGames = GameManager.getInstance().getSelectedGatherSubGameItems();
            } else {
                targetGames = GameManager.getInstance().getSelectedGameList();
            }
        }

        // Collects the target games that have at least one role.
        List<GameItem> bindedGames = new ArrayList<>();
        if (!CollectionUtils.isEmpty(targetGames)) {
            for (GameItem gameItem : targetGames) {
                List<Role> roles = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);
                if (!CollectionUtils.isEmpty(roles)) {
                    gameRoles.put(gameItem.f_gameId, roles);
                    bindedGames.add(gameItem);
                }
            }
        }

        // With no roles in any target game the button offers to add a game. Otherwise it opens
        // account management. Both texts and actions apply only when isSelf is true.
        if (CollectionUtils.isEmpty(bindedGames)) {
            // 没有绑定任何游戏
            if (isSelf) {
                // 查看自己的情况下
                addButton.setText("添加游戏角色");
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoleSwitchHelper.switchToAccount(context, userId);
                    }
                });
            }
        } else {
            if (isSelf) {
                addButton.setText("大小号管理");
                addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gameId is read when the button is clicked, so it uses any value
                        // refreshRoles stored after construction.
                        RoleSwitchHelper.switchToGameAccount(context, gameId, userId);
                    }
                });
            }
        }
    }

    /**
     * 设置添加按钮是否可见
     */
    public void setAddButtonVisible(boolean visibileForOther) {
        // The flag is synced with the visibility set in updateAddButton, so a call matching the
        // current state is ignored.
        if (visibileForOther != addButtonVisible) {
            addButtonVisible = visibileForOther;
            // Looks the button up by the same id that addButton was found with.
            findViewById(R.id.role_add).setVisibility(addButtonVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The role passed may be null when there is nothing to select.
     */
    public interface OnRoleSelectListener {
        void onRoleSelected(Role role);
    }

    public void setOnRoleSelectListener(OnRoleSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whatever internalListener or setCurrentRole last stored, which may be null.
     */
    public Role getCurrentRole2() {
        return currentRole;
    }
}
