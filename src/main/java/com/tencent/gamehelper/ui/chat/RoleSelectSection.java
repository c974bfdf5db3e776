/*
 * Section adapter whose body shows a fixed title, a "see all" link that forwards to the caller's
 * listener, and a list of roles drawn by GameRoleSelectHelper's RoleAdapter. setRoles must be
 * called before the section binds, because onBind reads roles at that point. Each bind creates a
 * new RoleAdapter, and getSelectedRole reads only the adapter from the most recent bind.
 */
package com.tencent.gamehelper.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.contact.GameRoleSelectHelper;

import java.util.List;

public class RoleSelectSection extends ViewHolderAdapter {
    List<Role> roles;
    GameRoleSelectHelper.GameRoleSelectDialog.RoleAdapter roleAdapter;
    private View.OnClickListener seeAllListener;

    /**
     * Only stores the list. Nothing is redrawn until the next onBind.
     */
    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public RoleSelectSection(Context context, View.OnClickListener seeAllListener) {
        super(context, R.layout.layout_select_role_section_body);
        this.seeAllListener = seeAllListener;
    }

    @Override
    protected void onBind(ViewHolder viewHolder, boolean b) {
        viewHolder.setText(R.id.section_title_view, "请选择发消息的角色");
        viewHolder.findView(R.id.see_all_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link does nothing when the section was built with a null listener.
                if (seeAllListener != null) {
                    seeAllListener.onClick(v);
                }
            }
        });

        ListView listView = (ListView) viewHolder.findView(R.id.role_list);
        // Replaces any earlier adapter, so the role selection comes from this adapter from now on.
        roleAdapter = new GameRoleSelectHelper.GameRoleSelectDialog.RoleAdapter(getContext(), roles, null);
        listView.setAdapter(roleAdapter);
    }

    public Role getSelectedRole() {
        // Returns null until onBind has run at least once.
        return roleAdapter != null ? roleAdapter.getRole() : null;
    }
}
