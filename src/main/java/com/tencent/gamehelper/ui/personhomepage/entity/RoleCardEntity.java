package com.tencent.gamehelper.ui.personhomepage.entity;

/**
 * One row of the role-manage drawer: an account title row or a role row.
 */
public class RoleCardEntity {
    public boolean isTitle;
    public String iconUrl;
    public String name;
    public String accountType;

    public String roleIcon;
    public long roleId;
    public String roleName;
    public boolean isMainRole;
    public String areaName;
    public String[] areaNames;
    public int jobId;
}
