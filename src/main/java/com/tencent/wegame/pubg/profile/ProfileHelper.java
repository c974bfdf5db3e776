package com.tencent.wegame.pubg.profile;

import android.content.Context;

/**
 * Small helpers of the profile screens.
 */
class ProfileHelper {

    /**
     * The promoted items above the tabs are shown except in the peace-elite games (20004,
     * 20005), whose screens have no such header.
     */
    static boolean isRecommendEnabled(Context context) {
        int gameId = ProfileSettings.getInstance().getGameId();
        return context != null && gameId != 20004 && gameId != 20005;
    }

    /**
     * Url of a data file: names that are no url yet (a bare data key such as "weapon" or
     * "weapon.json") are looked up in the current data set.
     */
    static String resolveJsonName(Context context, String jsonName) {
        if (jsonName == null || jsonName.contains("://")) {
            return jsonName;
        }
        String type = jsonName.endsWith(".json") ? jsonName.substring(0, jsonName.length() - 5) : jsonName;
        return WeaponProfileConfig.getInstance().getJsonName(type);
    }
}
