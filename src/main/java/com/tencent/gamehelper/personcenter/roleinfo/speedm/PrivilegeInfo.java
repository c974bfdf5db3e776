/*
 * Holds one privilege entry of a role card, filled from JSON by RoleCardItemData.parseRoleCard.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

public class PrivilegeInfo {

    public String level;
    public String icon;
    public String name;
    public int hide;
    public long roleId;
}
