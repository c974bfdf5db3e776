/*
 * Maps game ids and class names to theme styles and to styleable attribute arrays used when
 * skinning. getThemeByGameId gives the application-wide style and getActivityThemeByGameId the
 * matching activity style, both over the same set of ids. 0 and any id not listed fall back to the
 * common style. getAttrsByName returns the attribute indices registered for a simple class name,
 * or null when none are registered.
 */
package com.tencent.skin;

import com.tencent.gamehelper.R;

import java.util.HashMap;
import java.util.Map;

public class ThemeResolver {

    static int[] getDefaultAttrs() {
        return R.styleable.SkinTheme;
    }


    /**
     * Filled once through an anonymous subclass initializer. Keys are matched against Context
     * simple class names in parseSkinAttributes, so only HomePageActivity gets its own array
     * there.
     */
    private static Map<String, int[]> themeMap = new HashMap<String, int[]>() {
        {
            put("app", R.styleable.SkinTheme);
            put("HomePageActivity", R.styleable.HomePageActivitySkinTheme);
        }
    };

    static int[] getAttrsByName(String name) {
        return themeMap.get(name);
    }

    /**
     * Example: 10014 returns DnfTheme, while an unlisted id such as 99999 returns CommonTheme.
     * When adding a game, list the same id in getActivityThemeByGameId so the app and activity
     * styles stay paired.
     */
    static int getThemeByGameId(int gameId) {
        switch (gameId) {
            case 0:
                return R.style.CommonTheme;
            case 1001:
                return R.style.CfGroupTheme;
            case 10002:
                return R.style.WuxiaTheme;
            case 10012:
                return R.style.NzTheme;
            case 10013:
                return R.style.SpeedTheme;
            case 10014:
                return R.style.DnfTheme;
            case 10020:
                return R.style.XwTheme;
            case 10021:
                return R.style.X52Theme;
            case 10032:
                return R.style.NfsolTheme;
            case 10034:
                return R.style.PubgTheme;
            case 10035:
                return R.style.H1z1Theme;
            case 20001:
                return R.style.SmobaTheme;
            case 20004:
                return R.style.PgTheme;
            case 20006:
                return R.style.SpeedMTheme;
            case 20005:
                return R.style.PubgmTheme;
            default:
                return R.style.CommonTheme;
        }
    }

    /**
     * 游戏Id对应活动的theme
     */
    public static int getActivityThemeByGameId(int gameId) {
        switch (gameId) {
            case 0:
                return R.style.ActivityCommonTheme;
            case 1001:
                return R.style.ActivityCFGroupTheme;
            case 10002:
                return R.style.ActivityWuxiaTheme;
            case 10012:
                return R.style.ActivityNzTheme;
            case 10013:
                return R.style.ActivitySpeedTheme;
            case 10014:
                return R.style.ActivityDnfTheme;
            case 10020:
                return R.style.ActivityXwTheme;
            case 10021:
                return R.style.ActivityX52Theme;
            case 10032:
                return R.style.ActivityNfsolTheme;
            case 10034:
                return R.style.ActivityPubgTheme;
            case 10035:
                return R.style.ActivityH1Z1Theme;
            case 20001:
                return R.style.ActivitySmobaTheme;
            case 20004:
                return R.style.ActivityPgTheme;
            case 20006:
                return R.style.ActivitySpeedMTheme;
            case 20005:
                return R.style.ActivityPubgmTheme;
            default:
                return R.style.ActivityCommonTheme;
        }
    }

}
