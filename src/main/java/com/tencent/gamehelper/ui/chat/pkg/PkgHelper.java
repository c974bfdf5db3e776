/*
 * Static helpers for the packet screens. One part reads a per-game currency config from global
 * preferences, and another builds the title of the record screen from the current game.
 * getCurrencyName builds on getCurrencyConfig, which parses a JSON string whose preference key is
 * the game id followed by PKG_MONEY_JSON.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.text.TextUtils;

import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;

import org.json.JSONObject;

public class PkgHelper {

    public static String getCurrencyName(int gameId) {

        CurrencyConfig item = getCurrencyConfig(gameId);
        // A missing or unreadable config gives the default label 点券.
        return item != null ? item.currencyName : "点券";
    }

    public static CurrencyConfig getCurrencyConfig(int gameId) {
        // The key is the id joined to a fixed suffix, e.g. game 10001 reads 10001PKG_MONEY_JSON.
        String jsonStr = GlobalPrefs.getInstance().getString(gameId + "PKG_MONEY_JSON");
        if (!TextUtils.isEmpty(jsonStr)) {
            // Any exception from parsing or from the CurrencyConfig constructor is swallowed, and
            // the method returns null.
            try {
                JSONObject object = new JSONObject(jsonStr);
                return new CurrencyConfig(object);
            } catch (Exception ignore) {
                // do nothing
            }
        }
        return null;
    }

    public static String getRecordTitle() {
        GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        // Without a current game, the title has no game prefix.
        if (currentGame == null) {
            return "红包记录";
        }
        String gameName = "";
        // Known game ids map to a display-name prefix. Any other id leaves the prefix empty, so
        // the title is just 红包记录.
        switch (currentGame.f_gameId) {
            case 10001:
                gameName = "剑灵";
                break;
            case 10002:
                gameName = "天刀";
                break;
            case 10003:
                gameName = "NBA2KOL";
                break;
            case 10008:
                gameName = "上古世纪";
                break;
            case 10010:
                gameName = "使命召唤";
                break;
            case 10012:
                gameName = "逆战";
                break;
            case 10014:
                gameName = "DNF";
                break;
            case 10015:
                gameName = "火影忍者";
                break;
            case 10017:
                gameName = "御龙";
                break;
            case 10020:
                gameName = "QQ炫舞";
                break;
            case 10023:
                gameName = "疾风之刃";
                break;
            default:
                break;
        }
        return gameName + "红包记录";
    }
}
