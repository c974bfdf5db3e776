package com.tencent.gamehelper.ui.signin.listener;

import com.tencent.gamehelper.model.Role;

/**
 * Told which role was picked in the sign-in role popup.
 */
public interface RoleSelectListener {
    void onRoleSelected(Role role);
}
