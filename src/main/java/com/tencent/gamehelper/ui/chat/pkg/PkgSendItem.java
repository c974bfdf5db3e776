/*
 * Holds one sent-packet row parsed from a JSON object for PkgSendAdapter; a null object leaves
 * every field at its default.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import com.tencent.common.util.JsonUtil;

import org.json.JSONObject;

public class PkgSendItem {

    public int receiverType;
    public long time;
    public long sendTime;
    public int number;
    public int leftNum;
    public int currency;
    public String moneyId;
    public long roleId;
    public boolean expired;

    public PkgSendItem(JSONObject object) {
        if (object != null) {
            receiverType = object.optInt("receiverType");
            // time and sendTime are both multiplied by 1000, turning seconds into milliseconds. A
            // sendTime of 0 stays 0, which the adapter shows as a failed send.
            time = JsonUtil.optLong(object, "time") * 1000L;
            sendTime = JsonUtil.optLong(object, "sendTime") * 1000L;
            number = object.optInt("number");
            leftNum = object.optInt("leftNum");
            currency = object.optInt("currency");
            moneyId = object.optString("moneyId");
            roleId = JsonUtil.optLong(object, "roleId");
            // expired comes from the key isExpire.
            expired = object.optBoolean("isExpire");
        }
    }
}
