/*
 * Reads paging sizes, limits, a flag and a lottery URL from one JSON object stored in global prefs
 * under "moment_config_params". Each getter reloads and reparses that string on every call and
 * falls back to a hard-coded default when it cannot be read. As a result, changes to the stored
 * config take effect on the next call without any cache to clear.
 */
package com.tencent.gamehelper.ui.moment.model;

import com.tencent.gamehelper.config2.GlobalPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentConfig {

    public static int getPageNum() {
        int num = 10;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            // The second optInt argument keeps the default of 10 when "mPageNum" is absent or not
            // a number; the same pattern applies to the other numeric getters.
            num = jsonObj.optInt("mPageNum", num);
        }
        return num;
    }

    public static int getCommentPageNum() {
        int num = 20;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            num = jsonObj.optInt("cPageNum", num);
        }
        return num;
    }

    public static int getDisLikeNum() {
        int num = 10;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            num = jsonObj.optInt("disLikeNum", num);
        }
        return num;
    }

    public static int getDisCommentNum() {
        int num = 10;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            num = jsonObj.optInt("disComNum", num);
        }
        return num;
    }

    public static int getRecVFlag() {
        int flag = 0;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            // 0 is returned both when the config is unreadable and when "isRecV" is missing.
            flag = jsonObj.optInt("isRecV", 0);
        }
        return flag;
    }

    public static String getLotteryUrl() {
        String url = null;
        JSONObject jsonObj = loadConfig();
        if(jsonObj != null) {
            // Returns null only when the config could not be loaded; a loaded config without
            // "lotteryUrl" gives "" from optString.
            url = jsonObj.optString("lotteryUrl");
        }
        return url;
    }

    /**
     * Every parse failure, including a missing pref or a non-JSON value, is swallowed silently and
     * reported to callers as null.
     */
    private static JSONObject loadConfig() {
        JSONObject jsonObj = null;
        String config = GlobalPrefs.getInstance().getString("moment_config_params");
        try {
            jsonObj = new JSONObject(config);
        } catch (JSONException e) {
        } catch (Exception e) {
        }
        return jsonObj;
    }

}
