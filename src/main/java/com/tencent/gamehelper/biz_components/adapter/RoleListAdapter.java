/*
 * Binds a list of Role objects to ListView rows, each showing the role's name, a summary of area,
 * server, job and level, a check mark on the selected role and a badge on the main role. Every row
 * shares one click listener. It reads the row position from a keyed view tag, reports a newly
 * picked role to the select listener and redraws. setSelectedRole also shows or hides an optional
 * empty view, depending on whether the list is empty. The list given to the constructor is kept by
 * reference, so whoever changes it must trigger a redraw.
 */
package com.tencent.gamehelper.biz_components.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.biz_components.R;
import com.tencent.gamehelper.biz_components.components.RoleSwitchView;
import com.tencent.gamehelper.model.Role;

import java.util.ArrayList;
import java.util.List;

public class RoleListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Replaced by the constructor argument, which must not be null because getCount calls size()
     * on it.
     */
    private List<Role> roles = new ArrayList<>();

    /**
     * Selection is matched to rows by f_roleId only, not by object identity.
     */
    private Role selectedRole;

    private RoleSwitchView.OnRoleSelectListener selectListener;

    private ViewGroup emptyView;

    /**
     * Must stay consistent with getViewTypeCount, which reports exactly these two types.
     */
    private final int TYPE_ROLE = 0;
    private final int TYPE_EMPTY = 1;



    public RoleListAdapter(Context context, List<Role> roles) {
        this.context = context;
        this.roles = roles;
    }

    public void setEmptyView(ViewGroup view) {
        this.emptyView = view;
    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int i) {
        return getRole(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public Role getRole(int pos) {
        return roles.get(pos);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Role role = getRole(position);
        // A role whose f_roleId is -10000 is reported as the second type, but getView still
        // inflates the same item layout for both types.
        return role.f_roleId != -10000 ? TYPE_ROLE : TYPE_EMPTY;
    }

    static class ViewHolder {
        ImageView avatar;
        View mainBadge;
        CheckBox selectedCheck;
        TextView roleName;
        TextView desc;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Role role = getRole(i);
        ViewHolder holder;
        if(view == null) {
            // On first use the holder is built and cached in the plain tag; recycled rows reuse
            // it.
            view = LayoutInflater.from(context).inflate(R.layout.item_role, null);
            holder = new ViewHolder();
            holder.avatar = view.findViewById(R.id.iv_avatar);
            holder.mainBadge = view.findViewById(R.id.iv_main);
            holder.selectedCheck = view.findViewById(R.id.cb_selected);
            holder.roleName = view.findViewById(R.id.tv_role_name);
            holder.desc = view.findViewById(R.id.tv_desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.roleName.setText(role.f_roleName);

        // 游戏，角色相关信息
        StringBuffer sb = new StringBuffer("");
        // 区
        if (!TextUtils.isEmpty(role.f_areaName)) {
            sb.append(role.f_areaName).append(" | ");
        }
        // 服务器
        if (!TextUtils.isEmpty(role.f_serverName)) {
            sb.append(role.f_serverName).append(" | ");
        }
        // 角色职务
        if (!TextUtils.isEmpty(role.f_roleJob)) {
            sb.append(role.f_roleJob).append(" | ");
        }
        // 角色等级
        if (!TextUtils.isEmpty(role.f_stringLevel) && TextUtils.isDigitsOnly(role.f_stringLevel)) {
            // The level is shown only when it is all digits, so "35" becomes "Lv35 | " and a level
            // such as "MAX" is left out.
            sb.append("Lv").append(role.f_stringLevel).append(" | ");
        }
        // 取出最后一个 " | "
        String str = sb.toString();
        if (str.length() > 0) {
            // Every appended piece ends with the three-character " | ", so a non-empty buffer
            // always ends with it. For example, "East | Lv35 | " becomes "East | Lv35".
            str = str.substring(0, str.length()-3);
        }
        holder.desc.setText(str);

        // With no selection the fallback id is 0, so a role whose f_roleId is 0 would still get
        // the check mark.
        long selectedRoleId = selectedRole != null ? selectedRole.f_roleId : 0;
        holder.selectedCheck.setVisibility(role.f_roleId == selectedRoleId ? View.VISIBLE : View.GONE);

        holder.mainBadge.setVisibility(role.f_isMainRole ? View.VISIBLE : View.GONE);

        // Stored under a key so it does not overwrite the ViewHolder kept in the plain tag.
        view.setTag(R.id.position, i);
        view.setOnClickListener(itemClickListener);
        return view;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The boxed Integer stored in getView is unboxed here.
            int pos = (int) view.getTag(R.id.position);
            if (selectListener != null) {
                Role role = getRole(pos);
                // The listener is called and the list redrawn only when the id changes, so tapping
                // the selected row again does nothing visible. Without a listener, clicks neither
                // change nor record the selection.
                if (selectedRole == null || selectedRole.f_roleId != role.f_roleId) {
                    selectListener.onRoleSelected(role);
                    notifyDataSetChanged();
                }
                selectedRole = role;
            }
        }
    };

    /**
     * Redraws the rows and shows the empty view only when the list is null or has no roles.
     */
    public void setSelectedRole(Role role) {
        this.selectedRole = role;
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility( (roles == null || roles.isEmpty()) ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectListener(RoleSwitchView.OnRoleSelectListener listener) {
        selectListener = listener;
    }

}
