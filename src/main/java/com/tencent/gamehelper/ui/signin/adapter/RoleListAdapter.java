package com.tencent.gamehelper.ui.signin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a strip of role or account cells followed by "add" cells that pad out one screen.
 * mode picks the data source and the layouts, with values as listed on the field.
 */
public class RoleListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int mode = 0; //0:空； 1：大小号切换 ; 2:角色切换 ； 3:聊天角色管理
    private boolean showSelection = true;
    private int selectedPosition = 0;
    private String tabTitle = "";
    private List<Integer> unreadCounts = new ArrayList<>();

    private int gameId;
    private List<Role> roles;
    private int columnCount; //补足一屏所需的"添加"格子数
    private int maxSmallUinNum;
    private int maxChatRoleNum;

    private int itemWidth, itemHeight;

    public RoleListAdapter(Context context, int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        initData();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * roleId must not be null. If several roles match, the last one wins, and the same holds for
     * main roles. When the saved id is not in the list, the main role is selected and its id is
     * saved in its place. When there is no main role either, selectedPosition keeps its previous
     * value.
     */
    public void selectRoleById(String roleId) {
        Role mainRole = null;
        Role matchedRole = null;
        int mainIndex = 0;
        for (int i = 0, len = roles.size(); i < len; ++i) {
            Role role = roles.get(i);
            // f_roleId is compared through its string form, the same form callers store.
            if (roleId.equals("" + role.f_roleId)) {
                selectedPosition = i;
                matchedRole = role;
            }
            if (role.f_isMainRole) {
                mainIndex = i;
                mainRole = role;
            }
        }
        // 未找到已保存的角色时，回退到主角色
        if (matchedRole == null && mainRole != null) {
            selectedPosition = mainIndex;
            GlobalPrefs.getInstance().putString("SIGN_IN_CURRENT_ROLE", "" + mainRole.f_roleId);
        }
        notifyDataSetChanged();
    }

    public void setTabTitle(String title) {
        tabTitle = title;
    }

    /**
     * Modes 3 and 1 keep only the first MAX_CHAT_ROLE_NUM or max_small_uin_num entries; for
     * example, 7 roles with a cap of 5 keeps 5. Only the uncapped path recomputes columnCount,
     * because at the cap getCount shows no "add" cells.
     */
    public void setRoles(List<Role> roles, int mode) {
        this.mode = mode;
        maxSmallUinNum = GlobalPrefs.getInstance().getInt("max_small_uin_num");
        maxChatRoleNum = GlobalPrefs.getInstance().getInt("MAX_CHAT_ROLE_NUM");
        if (roles.size() > maxChatRoleNum && mode == 3) {
            this.roles.clear();
            for (int i = 0;i < maxChatRoleNum;i++) {
                this.roles.add(roles.get(i));
            }
        } else if (roles.size() > maxSmallUinNum && mode == 1) {
            this.roles.clear();
            for (int i = 0;i < maxSmallUinNum;i++) {
                this.roles.add(roles.get(i));
            }
        } else {
            this.roles.clear();
            this.roles.addAll(roles);
            updateColumnCount();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Role> getRoles() {
        return roles;
    }

    public void disableSelection() {
        showSelection = false;
    }

    /**
     * A cell is a third of the screen width below 500px, otherwise a quarter: 480px gives 160px
     * cells and 1080px gives 270px. The threshold matches computeColumnCount, so one screen holds
     * 3 or 4 cells.
     */
    public void updateItemSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        if (screenWidth < 500) {
            itemWidth = screenWidth / 3;
        } else {
            itemWidth = screenWidth / 4;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * With no current game, mode is forced to 0 and the list stays empty. gameId is set first
     * because the loaders query by it.
     */
    private void initData() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        } else {
            mode = 0;
        }
        switch (mode) {
            case 0: {
                initEmptyRoles();
                break;
            }
            case 1: {
                loadAccounts();
                break;
            }
            case 2: {
                loadRoles();
                break;
            }
            case 3: {
                loadRoles();
                break;
            }
            default:
                break;
        }
        // Needs roles loaded first, since the padding count depends on how many there are.
        updateColumnCount();
        updateItemSize();
        // Mode 0 leaves itemHeight at 0.
        if (mode == 1) {
            itemHeight = DensityUtil.dp2px(context, 95);
        } else if (mode == 2 || mode == 3) {
            itemHeight = DensityUtil.dp2px(context, 125);
        }
    }

    private void updateColumnCount() {
        columnCount = computeColumnCount();
    }

    /**
     * Number of "add" cells needed to fill one screen, never less than 1. With 4 columns and 2
     * roles that is 2; with 6 roles it is 1.
     */
    private int computeColumnCount() {
        int columnCount = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        if (screenWidth < 500) {
            columnCount = 3;
        } else {
            columnCount = 4;
        }
        columnCount -= roles.size();
        return columnCount > 0 ? columnCount : 1;
    }

    /**
     * At the cap for mode 3 or 1, no "add" cell is shown. Otherwise the roles are followed by
     * columnCount "add" cells.
     */
    @Override
    public int getCount() {
        if (mode == 3 && roles.size() == maxChatRoleNum) {
            return maxChatRoleNum;
        } else if (mode == 1 && roles.size() == maxSmallUinNum) {
            return maxSmallUinNum;
        }
        return roles.size() + columnCount;
    }

    /**
     * Type 0 is a role cell. Type 1 is an "add" cell, at positions from roles.size() onward.
     */
    @Override
    public int getItemViewType(int position) {
        if (mode == 3 && roles.size() == maxChatRoleNum) {
            return 0;
        } else if (mode == 1 && roles.size() == maxSmallUinNum) {
            return 0;
        } else if (position >= roles.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Must count every type getItemViewType can return. Only one type occurs when no "add" cell is
     * shown.
     */
    @Override
    public int getViewTypeCount() {
        if ((mode == 3 && roles.size() == maxChatRoleNum) || (mode == 1 && roles.size() == maxSmallUinNum)) {
            return 1;
        }
        return 2;
    }

    @Override
    public Object getItem(int i) {
        // Callers read roles by position through getRoles.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        RoleViewHolder holder = null;
        // Views are recycled per type, so a holder only fills the fields of its own layout. An
        // "add" cell sets just selectedTag and manageLabel.
        if (convertView == null) {
            holder = new RoleViewHolder();
            switch (type) {
                case 0: {
                    if (mode == 1) {
                        convertView = inflater.inflate(R.layout.account_item, parent, false);
                    } else if (mode == 2 || mode == 3) {
                        convertView = inflater.inflate(R.layout.role_item, parent, false);
                    }
                    if (convertView != null) {
                        holder.roleIcon = (ImageView) convertView.findViewById(R.id.role_img);
                        holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
                        holder.mainTag = (ImageView) convertView.findViewById(R.id.main_account_role_tag);
                        holder.roleName = (TextView) convertView.findViewById(R.id.role_name);
                        holder.uinOrServer = (TextView) convertView.findViewById(R.id.account_uin_or_server);
                        holder.jobLevel = (TextView) convertView.findViewById(R.id.joblevel);
                        holder.selectedTag = (TextView) convertView.findViewById(R.id.selected_tag);
                        convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
                    }
                    break;
                }
                case 1: {
                    if (mode == 1) {
                        convertView = inflater.inflate(R.layout.account_manager, parent, false);
                    } else if (mode == 2 || mode == 3) {
                        convertView = inflater.inflate(R.layout.role_manager, parent, false);
                    }
                    if (convertView != null) {
                        holder.selectedTag = (TextView) convertView.findViewById(R.id.selected_tag);
                        holder.manageLabel = (TextView) convertView.findViewById(R.id.role_name);
                        convertView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
                    }
                    break;
                }
                default:
                    break;
            }
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            holder = (RoleViewHolder) convertView.getTag();
        }
        switch (type) {
            case 0: {
                Role role = roles.get(position);
                if (mode == 1) {
                    // Accounts with f_accountType 2 show the role name in place of the uin.
                    if (role.f_accountType == 2) {
                        holder.uinOrServer.setText(role.f_roleName + "");
                    } else {
                        holder.uinOrServer.setText(role.f_uin + "");
                    }
                    if (role.f_main) {
                        holder.mainTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.mainTag.setVisibility(View.INVISIBLE);
                    }

                } else if (mode == 2 || mode == 3) {
                    // With server "S1" and area "East", this reads "S1(East)".
                    String server = "";
                    server += (TextUtils.isEmpty(role.f_serverName) ? "" : role.f_serverName + "(");
                    server += (TextUtils.isEmpty(role.f_areaName) ? "" : role.f_areaName + ")");
                    holder.uinOrServer.setText(server);
                    String joblevel = "";
                    // Level "30" and job "Mage" give "Lv30Mage ".
                    joblevel += ("Lv" + role.f_stringLevel);
                    joblevel += (TextUtils.isEmpty(role.f_roleJob) ? "" : role.f_roleJob + " ");
                    holder.jobLevel.setVisibility(View.VISIBLE);
                    holder.jobLevel.setText(joblevel);

                    if (role.f_isMainRole) {
                        holder.mainTag.setVisibility(View.VISIBLE);
                    } else holder.mainTag.setVisibility(View.GONE);
                }

                if (role != null) {
                    ImageLoader.getInstance().displayImage(role.f_roleIcon, holder.roleIcon, ImageOptions.avatarOptions);
                }

                // Unread badges exist only under this title, and unreadCounts then needs an entry
                // for every role position.
                if (tabTitle.equals("聊天角色管理")) {
                    int unread = unreadCounts.get(position);
                    if (unread > 0) {
                        holder.msgNum.setVisibility(View.VISIBLE);
                        // Counts over 99 are shown as "99+".
                        if (unread > 99) {
                            holder.msgNum.setText("99+");
                        } else {
                            holder.msgNum.setText("" + unread);
                        }
                    } else {
                        holder.msgNum.setVisibility(View.GONE);
                    }
                }

                // The selected cell gets the tag and the plain item background. The others get the
                // selector drawable.
                if (showSelection) {
                    if (selectedPosition == position) {
                        holder.selectedTag.setVisibility(View.VISIBLE);
                        if (convertView != null) {
                            convertView.setBackgroundResource(R.color.item_background);
                        }
                    } else {
                        holder.selectedTag.setVisibility(View.INVISIBLE);
                        if (convertView != null) {
                            convertView.setBackgroundResource(R.drawable.account_role_item_normal_selector);
                        }
                    }
                }
                // Account cells (mode 1) show their text in uinOrServer, not in roleName.
                if (role != null && mode != 1) {
                    holder.roleName.setText(role.f_roleName);
                }
                break;
            }
            case 1: {
                // Label of the "add" cells.
                if (mode == 1) {
                    holder.manageLabel.setText("添加帐号");
                } else {
                    holder.manageLabel.setText("添加角色");
                }
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    static class RoleViewHolder {
        ImageView roleIcon;
        TextView msgNum;
        ImageView mainTag;
        TextView roleName;
        TextView uinOrServer;
        TextView jobLevel;
        TextView selectedTag;
        TextView manageLabel;
    }

    private void initEmptyRoles() {
        roles = new ArrayList<>();
    }

    /**
     * Takes the first max_small_uin_num accounts when there are more. Otherwise it keeps the
     * returned list itself.
     */
    private void loadAccounts() {
        maxSmallUinNum = GlobalPrefs.getInstance().getInt("max_small_uin_num");
        List<Role> accounts = RoleManager.getInstance().getAccountsByGameId(gameId);

        if (accounts.size() <= 0) {
            initEmptyRoles();
        } else if (accounts.size() > maxSmallUinNum) {
            roles = new ArrayList<>();
            for (int i = 0;i < maxSmallUinNum;i++) {
                roles.add(accounts.get(i));
            }
        } else {
            roles = accounts;
        }
    }

    /**
     * In mode 3, only the first MAX_CHAT_ROLE_NUM roles are kept when there are more, and the
     * returned list itself is kept when within the cap. Mode 2 keeps only roles with f_common == 1
     * and has no cap. The cap check runs first but applies only to mode 3.
     */
    private void loadRoles() {
        maxChatRoleNum = GlobalPrefs.getInstance().getInt("MAX_CHAT_ROLE_NUM");
        List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameId);

        if (roleList.size() <= 0) {
            initEmptyRoles();
        } else if (roleList.size() > maxChatRoleNum && mode == 3) {
            roles = new ArrayList<>();
            for (int i = 0;i < maxChatRoleNum;i++) {
                roles.add(roleList.get(i));
            }
        } else if (mode == 2) {
            roles = new ArrayList<>();
            for (Role role: roleList) {
                if (role.f_common == 1) {
                    roles.add(role);
                }
            }
        } else {
            roles = roleList;
        }
    }
}
