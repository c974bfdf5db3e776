/*
 * Builds request URLs for the kill-snapshot list and delete endpoints, the game-mode icon and the
 * goods and wiki lookups, and maps a weapon wiki item's type1 string to a wealth_types value. The
 * snapshot URLs read the mutable snapHost each time they are built, so changing it affects every
 * later call.
 */
package com.tencent.qt.sns.mobile.v3;

import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponWikiItem;
import com.tencent.qt.sns.utils.UrlUtils;

import java.util.List;

public class CfBattleHelper {
    /** The battle-data host of the kill snapshots; a setting, so that a run can point it at another server. */
    public static String snapHost = "http://api.battle-data.example";

    /**
     * The end argument goes into the cnt query value unchanged. With the default host, (0, 20, 1)
     * gives .../cf_kill_snappic_list.fcg?start=0&cnt=20&zone_id=1&callback=jsonp2558.
     */
    public static String buildSnapListUrl(int start, int end, int zoneid) {
        return String.format("%s/cf/fcg-bin/cf_kill_snappic_list.fcg?start=%d&cnt=%d&zone_id=%d&callback=jsonp2558", snapHost, start, end, zoneid);
    }

    /**
     * Returns null for a null or empty list. Otherwise it joins the ids with the percent-encoded
     * pipe %7c, so [3, 7, 9] becomes ids=3%7c7%7c9, and it logs the finished URL.
     */
    public static String buildDeleteUrl(List<Integer> appmaltime) {
        if(appmaltime == null || appmaltime.size() == 0) {return null;}
        StringBuffer ids = new StringBuffer();
        for(int i = 0;i < appmaltime.size();i++) {
            ids.append(appmaltime.get(i));
            if(i != appmaltime.size() - 1) ids.append("%7c");
        }
        String url = String.format("%s/cf/fcg-bin/cf_kill_snappic_delete.fcg?ids=%s&callback=jsonp2558", snapHost, ids);
        TLog.i("Battle", "delete url:" + url);
        return url;
    }

    /**
     * %s renders the int in decimal, so mode 5 yields .../cf_gamemode/5.png.
     */
    public static String buildGameModeIconUrl(int gameMode) {
        return String.format(
                "http://img.battle-data.example/images/qtalk/cfapp/cf_gamemode/%s.png",
                gameMode
        );
    }

    public static String buildWikiUrl(String code) {
        return UrlUtils.resolveUrl("/php_cgi/cf_goods/varcache_querycfwiki.php?code="+code);
    }

    public static String buildGoodsUrl(String id) {
        return UrlUtils.resolveUrl("/php_cgi/cf_goods/varcache_querycfgoodsid.php?id="+id);
    }

    /**
     * A null item or an empty type1 falls back to the weapon type before wealthTypeOf is
     * consulted.
     */
    public static int getWeaponWealthType(PCWeaponWikiItem item) {
        if(item == null || TextUtils.isEmpty(item.getType1())) return wealth_types.WEALTH_TYPE_W_WUQI.getValue();
        return wealthTypeOf(item.getType1());
    }
    /**
     * Only the three listed keys match, and the match is case-sensitive. Empty, null and any other
     * string all map to the weapon type.
     */
    public static int wealthTypeOf(String type1) {
	    if(TextUtils.isEmpty(type1)) {
	        return wealth_types.WEALTH_TYPE_W_WUQI.getValue();
        }
	        switch (type1) {
            case "wuqi": //	string	武器
            	return wealth_types.WEALTH_TYPE_W_WUQI.getValue();
            case "daojv"://	string	道具
	            return wealth_types.WEALTH_TYPE_C_DAOJV.getValue();
            case "juese"://	string	角色
	            return wealth_types.WEALTH_TYPE_D_JUESE.getValue();
            default:
	            return wealth_types.WEALTH_TYPE_W_WUQI.getValue();
        }
    }

    /**
     * Indexed by game mode number. Indexes 0, 8 and 13 hold empty strings.
     */
    public static String[] GAME_MODE_NAMES = {
            "", "爆破", "团队", "幽灵", "个人", "生化",
            "特殊", "歼灭", "", "突围", "新手", "挑战",
            "救世主", "", "终结者", "战场", "暗影", "暗影",
            "生化VS佣兵幽灵", "生化剑客", "超级佣兵TD",
            "极速爆破模式", "间谍模式", "擂台模式", "守护挑战",
            "超级佣兵爆破", "人机试炼团队竞技", "夺羊", "人机-混合团竞",
            "国王", "极限轰炸", "试炼挑战", "人机爆破",
            "硬币大作战", "暴走大头战", "刺杀", "全能抢王"
    };
}
