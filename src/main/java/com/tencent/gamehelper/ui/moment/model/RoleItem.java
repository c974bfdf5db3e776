/*
 * Plain holder for one role entry: id, name, icon, description, count, status and type.
 */
package com.tencent.gamehelper.ui.moment.model;

public class RoleItem {
    public int count;
    public String desc;
    public String icon;
    public long id;
    public String name;
    public int status;
    public int type;
}
