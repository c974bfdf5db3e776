/*
 * Describes the VIP perks shown in the grid and maps VIP levels to badge icons. Each item pairs a
 * title, a drawable and one of the TYPE_ constants. getVipItems() builds the full list of eight
 * perks. getCompactVipItems() builds the three-item list CFVipActivity shows, with two-line
 * titles. getLevelIcon() turns a level from 1 to 6 into its badge.
 */
package com.tencent.qt.sns.activity.user.vip;

import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class VipItem {
    public static final int TYPE_ADD_EXP = 1;
    public static final int TYPE_SHOP = 2;
    public static final int TYPE_ADD_BULLET = 3;
    public static final int TYPE_ADD_GROW = 4;
    public static final int TYPE_ADD_PRIVILEGE = 5;
    public static final int TYPE_KICK_PPL = 6;
    public static final int TYPE_EXIT = 7;
    public static final int TYPE_ADD_REWARD = 8;
    /**
     * Indexed by level minus one, so index 0 is level 1 and index 5 is level 6.
     */
    public static int[] levelIcons = {
            R.drawable.icon_cf_vip_big_level_1
            ,R.drawable.icon_cf_vip_big_level_2
            ,R.drawable.icon_cf_vip_big_level_3
            ,R.drawable.icon_cf_vip_big_level_4
            ,R.drawable.icon_cf_vip_big_level_5
            ,R.drawable.icon_cf_vip_big_level_6
    };
    public String title;
    public int iconRes;
    /**
     * 0 matches none of the TYPE_ constants until a builder sets it.
     */
    public int type = 0;

    /**
     * Any level outside 1..6 makes the array access throw, and the catch turns that into the
     * default icon. For example, level 7 reads index 6, which does not exist, and returns
     * image_default_icon.
     */
    public static int getLevelIcon(int level) {
        int iconRes;
        try {
            iconRes = levelIcons[level-1];
        } catch (Exception e) {
            iconRes = R.drawable.image_default_icon;
        }
        return iconRes;
    }

    /**
     * Returns the eight perks in the order of their type constants, 1 through 8.
     */
    public static List<VipItem> getVipItems() {
        List<VipItem> items = new ArrayList<>(3);

        VipItem item = new VipItem();
        item.title = "增加经验";
        item.type = TYPE_ADD_EXP;
        item.iconRes = R.drawable.icon_cf_vip_add_exp;

        items.add(item);

        item = new VipItem();
        item.title = "专用商城";
        item.iconRes = R.drawable.icon_cf_vip_shop;
        item.type = TYPE_SHOP;
        items.add(item);

        item = new VipItem();
        item.type = TYPE_ADD_BULLET;
        item.title = "弹匣加成";
        item.iconRes = R.drawable.icon_cf_vip_add_bullet;

        items.add(item);

        item = new VipItem();
        item.type = TYPE_ADD_GROW;
        item.title = "成长标识";
        item.iconRes = R.drawable.icon_cf_vip_add_grow;

        items.add(item);

        item = new VipItem();
        item.type = TYPE_ADD_PRIVILEGE;
        item.title = "特权道具";
        item.iconRes = R.drawable.icon_cf_vip_privilege;

        items.add(item);

        item = new VipItem();
        item.type = TYPE_KICK_PPL;
        item.title = "强制踢人";
        item.iconRes = R.drawable.icon_cf_vip_kick;

        items.add(item);

        item = new VipItem();
        item.type = TYPE_EXIT;
        item.title = "中途退出";
        item.iconRes = R.drawable.icon_cf_vip_exit;

        items.add(item);

        item = new VipItem();
        item.type = TYPE_ADD_REWARD;
        item.title = "奖励加成";
        item.iconRes = R.drawable.icon_cf_vip_add_reward;

        items.add(item);
        return items;
    }

    /**
     * The add-experience title ends in a newline and spaces so the adapter can append a
     * level-based percentage as its second line. The other two titles already carry their second
     * line.
     */
    public static List<VipItem> getCompactVipItems() {
        List<VipItem> items = new ArrayList<>(3);

        VipItem item = new VipItem();
        item.title = "增加经验\n  ";
        item.type = TYPE_ADD_EXP;
        item.iconRes = R.drawable.icon_cf_vip_add_exp;

        items.add(item);

        item = new VipItem();
        item.title = "专用商城\n    进入";
        item.iconRes = R.drawable.icon_cf_vip_shop;
        item.type = TYPE_SHOP;
        items.add(item);

        item = new VipItem();
        item.type = TYPE_ADD_BULLET;
        item.title = "弹匣加成\n    +1";
        item.iconRes = R.drawable.icon_cf_vip_add_bullet;

        items.add(item);

        return items;
    }
}
