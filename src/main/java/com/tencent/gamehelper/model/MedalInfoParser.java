/*
 * Turns a JSON array of medal icon strings into MedalInfo objects, taking either an already parsed
 * array or its text.
 */
package com.tencent.gamehelper.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class MedalInfoParser {
    public static ArrayList<AppContact.MedalInfo> parse(JSONArray medalArray) {
        ArrayList<AppContact.MedalInfo> medalInfoList = null;
        // A null array gives null, while an empty array gives an empty list.
        if (medalArray != null) {
            medalInfoList = new ArrayList<AppContact.MedalInfo>();
            for (int i = 0; i < medalArray.length(); i++) {
                String medalicon = medalArray.optString(i);
                if (medalicon != null) {
                    AppContact.MedalInfo medalInfo = new AppContact.MedalInfo();
                    medalInfo.medalIcon = medalicon;
                    medalInfoList.add(medalInfo);
                }
            }
        }
        return medalInfoList;
    }
    public static ArrayList<AppContact.MedalInfo> parse(String medalsDesc) {
        if (!TextUtils.isEmpty(medalsDesc)) {
            // Parse errors are swallowed, so empty text and malformed text both return null.
            try{
                return parse(new JSONArray(medalsDesc));
            } catch (Exception e) {
            }
        }
        return null;
    }
}
