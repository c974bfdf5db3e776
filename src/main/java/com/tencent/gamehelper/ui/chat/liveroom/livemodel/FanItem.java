package com.tencent.gamehelper.ui.chat.liveroom.livemodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One fan of a live room's fan list, or the loading row at its end.
 */
public class FanItem {
    public long f_userId;
    public String f_roleName;
    public String f_roleIcon;
    public int f_userSex;
    public String roleText;
    public List<String> scoreList = new ArrayList<>();
    public boolean isLoadingItem;
}
