/*
 * Lists a user's roles in the role-switch window. A visible checkbox marks the current role and a
 * badge marks the main role. Tapping a row reads its position from a view tag. If the tapped
 * role's id differs from currentRole, the adapter tells OnRoleChangedListener and refreshes; then
 * currentRole becomes the tapped role. setCurrentRole sets it from outside and refreshes.
 */
package com.tencent.gamehelper.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.view.RoleSwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色切换窗adapter
 *
 */
public class RoleSwitchAdapter extends BaseAdapter {
    private Context context;
    private List<Role> roles;
    private RoleSwitchView.OnRoleChangedListener roleSelectListener;
    private Role currentRole;
    private final int normalType = 0;
    private final int specialType = 1;

    public RoleSwitchAdapter(Context c, List<Role> roles) {
        super();
        this.context = c;
        this.roles = new ArrayList<>();
        // The caller's list is used directly, so later changes to it show after
        // notifyDataSetChanged.
        this.roles = roles;

    }

    @Override
    public int getCount() {
        return roles.size();
    }

    @Override
    public Object getItem(int position) {
        return getRole(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Role getRole(int position) {
        return roles.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Role role = getRole(position);
        // A role with id -10000 gets specialType; both types inflate the same layout in getView.
        return role.f_roleId != -10000L ? normalType : specialType;

    }

    /**
     * Holds the row's subviews, stored as the view's default tag, to avoid repeated lookups.
     */
    static class ViewHolder {
        ImageView avatarView;
        View mainRoleView;
        CheckBox selectedCheckBox;
        TextView roleNameView;
        TextView descView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Role role = getRole(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_role, null);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.mainRoleView = convertView.findViewById(R.id.iv_main);
            holder.selectedCheckBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
            holder.roleNameView = (TextView) convertView.findViewById(R.id.tv_role_name);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置角色名字
        holder.roleNameView.setText(role.f_roleName);

        //角色属性（国服，区，角色职业，等级）
        StringBuffer descBuffer = new StringBuffer("");
        // Each non-empty field is appended with a trailing " | ". The level is added only if it is
        // all digits, so "12a" is skipped.
        if (!TextUtils.isEmpty(role.f_areaName)) {
            descBuffer.append(role.f_areaName);
            descBuffer.append(" | ");
        }
        if (!TextUtils.isEmpty(role.f_serverName)) {
            descBuffer.append(role.f_serverName);
            descBuffer.append(" | ");
        }
        if (!TextUtils.isEmpty(role.f_roleJob)) {
            descBuffer.append(role.f_roleJob);
            descBuffer.append(" | ");
        }
        if (!TextUtils.isEmpty(role.f_stringLevel) && TextUtils.isDigitsOnly(role.f_stringLevel)) {
            descBuffer.append("Lv");
            descBuffer.append(role.f_stringLevel);
            descBuffer.append(" | ");
        }

        String desc = descBuffer.toString();
        // Strip the last 3 characters, the trailing " | ". Example: area "A" and level "12" give
        // "A | Lv12 | ", which becomes "A | Lv12". All fields empty gives "".
        if (desc.length() > 0)
            desc = desc.substring(0, desc.length() - 3);
        holder.descView.setText(desc);

        //当前选中的角色
        long currentRoleId = currentRole != null ? currentRole.f_roleId : 0;
        // With no current role the id defaults to 0, so only a role whose id is 0 shows the check.
        holder.selectedCheckBox.setVisibility(role.f_roleId == currentRoleId ? View.VISIBLE : View.GONE);

        //主角色标记
        holder.mainRoleView.setVisibility(role.f_isMainRole ? View.VISIBLE : View.GONE);

        // The position goes under R.id.position, separate from the holder in the default tag.
        convertView.setTag(R.id.position, position);
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    public void setCurrentRole(Role role) {
        this.currentRole = role;
        this.notifyDataSetChanged();
    }

    public void setRoleSelectListener(RoleSwitchView.OnRoleChangedListener l) {
        this.roleSelectListener = l;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the tag set in getView, so any view this listener is attached to must carry it.
            int position = (int) v.getTag(R.id.position);
            if (roleSelectListener != null) {
                Role sRole = getRole(position);
                // The listener fires only on a change of role id. currentRole is still reassigned
                // on a same-id tap, and nothing happens at all when no listener is set.
                if (currentRole == null || currentRole.f_roleId != sRole.f_roleId) {
                    roleSelectListener.onRoleChanged(sRole);
                    notifyDataSetChanged();
                }
                currentRole = sRole;
            }
        }
    };
}
