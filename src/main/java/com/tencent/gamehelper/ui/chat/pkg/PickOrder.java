package com.tencent.gamehelper.ui.chat.pkg;

/**
 * A role that may pick up red-packet money (the pick list), or one exchange it made (the pick
 * detail list). roleId -1 marks the loading footer row.
 */
public class PickOrder {
    public long roleId;
    public String roleIcon;
    public String roleName;
    public String roleJob;
    public int level;
    public String areaName;
    public String serverName;
    public int remain;
    public long userId;
    public String avatar;
    public String nickname;
    public String roleDesc;
    public String v;
    public int sex;
    public String color;
    public String border;
    public int vest;
    public String userLevel;
    public int online;
    public int jumpType;
    public int exchange;
    public String orderId;
    public long time;
    public int status;

    /** The role's name with its area and server, as a record row shows it. */
    public String getRoleTitle() {
        StringBuilder title = new StringBuilder(roleName == null ? "" : roleName);
        if (areaName != null && areaName.length() > 0) {
            title.append(' ').append(areaName);
        }
        if (serverName != null && serverName.length() > 0 && !serverName.equals(areaName)) {
            title.append(' ').append(serverName);
        }
        return title.toString();
    }
}
