package com.tencent.gamehelper.ui.rolecard;

/**
 * Told which role of a role card list or carousel the user picked.
 */
public interface RoleCardCallback {

    /**
     * item is the picked entry of the bound list (or the role id of a carousel page).
     */
    void onRoleClick(Object item, int position);
}
