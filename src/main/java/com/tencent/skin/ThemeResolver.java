package com.tencent.skin;

import com.tencent.gamehelper.AppResources;

import java.util.HashMap;
import java.util.Map;

public class ThemeResolver {

    /**
     * The same array that applyAttr and readResourceId read from, so attrIds returned here index
     * into it directly.
     */
    static int[] getDefaultAttrs() {
        return AppResources.StyleRes2.SkinTheme;
    }


    /**
     * Keys are simple class names matched by parseSkinAttributes; a name not listed here yields
     * null. Double-brace initialisation builds an anonymous HashMap subclass.
     */
    private static Map<String, int[]> themeMap = new HashMap<String, int[]>() {
        {
            put("app", AppResources.StyleRes2.SkinTheme);
            put("HomePageActivity", AppResources.StyleRes2.HomePageActivitySkinTheme);
        }
    };

    static int[] getAttrsByName(String name) {
        return themeMap.get(name);
    }

    /**
     * Id 0 and every unlisted id fall back to CommonTheme, the same theme SkinThemeManager starts
     * with.
     */
    static int getThemeByGameId(int gameId) {
        switch (gameId) {
            case 0:
                return AppResources.StyleRes.CommonTheme;
            case 1001:
                return AppResources.StyleRes.CfGroupTheme;
            case 10002:
                return AppResources.StyleRes.WuxiaTheme;
            case 10012:
                return AppResources.StyleRes.NzTheme;
            case 10013:
                return AppResources.StyleRes.SpeedTheme;
            case 10014:
                return AppResources.StyleRes.DnfTheme;
            case 10020:
                return AppResources.StyleRes.XwTheme;
            case 10021:
                return AppResources.StyleRes.X52Theme;
            case 10032:
                return AppResources.StyleRes.NfsolTheme;
            case 10034:
                return AppResources.StyleRes.PubgTheme;
            case 10035:
                return AppResources.StyleRes.H1z1Theme;
            case 20001:
                return AppResources.StyleRes.SmobaTheme;
            case 20004:
                return AppResources.StyleRes.PgTheme;
            case 20006:
                return AppResources.StyleRes.SpeedMTheme;
            case 20005:
                return AppResources.StyleRes.PubgmTheme;
            default:
                return AppResources.StyleRes.CommonTheme;
        }
    }

    /**
     * 游戏Id对应活动的theme
     */
    public static int getActivityThemeByGameId(int gameId) {
        // Lists the same game ids as getThemeByGameId. An id added to only one switch gets a
        // common theme from the other, and unlisted ids fall back to ActivityCommonTheme.
        switch (gameId) {
            case 0:
                return AppResources.StyleRes.ActivityCommonTheme;
            case 1001:
                return AppResources.StyleRes.ActivityCFGroupTheme;
            case 10002:
                return AppResources.StyleRes.ActivityWuxiaTheme;
            case 10012:
                return AppResources.StyleRes.ActivityNzTheme;
            case 10013:
                return AppResources.StyleRes.ActivitySpeedTheme;
            case 10014:
                return AppResources.StyleRes.ActivityDnfTheme;
            case 10020:
                return AppResources.StyleRes.ActivityXwTheme;
            case 10021:
                return AppResources.StyleRes.ActivityX52Theme;
            case 10032:
                return AppResources.StyleRes.ActivityNfsolTheme;
            case 10034:
                return AppResources.StyleRes.ActivityPubgTheme;
            case 10035:
                return AppResources.StyleRes.ActivityH1Z1Theme;
            case 20001:
                return AppResources.StyleRes.ActivitySmobaTheme;
            case 20004:
                return AppResources.StyleRes.ActivityPgTheme;
            case 20006:
                return AppResources.StyleRes.ActivitySpeedMTheme;
            case 20005:
                return AppResources.StyleRes.ActivityPubgmTheme;
            default:
                return AppResources.StyleRes.ActivityCommonTheme;
        }
    }

}
