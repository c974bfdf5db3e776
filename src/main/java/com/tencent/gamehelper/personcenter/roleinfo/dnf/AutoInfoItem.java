/*
 * Parses the "autoInfo" array of a JSON object into display items. Each item has a title and, from
 * an optional nested "info" object, a field, a value and a jump target wrapped in
 * HomePageFunction.
 */
package com.tencent.gamehelper.personcenter.roleinfo.dnf;

import com.tencent.gamehelper.entity.HomePageFunction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义显示信息项
 *
 */
public class AutoInfoItem {

    public String title;
    public String field;
    public String value;
    public HomePageFunction jumpUrl;

    /**
     * Returns null when the object is null or has no "autoInfo" array. Otherwise it returns a
     * list, which may be empty. Array elements that are not JSON objects are skipped, so the list
     * can be shorter than the array.
     */
    public static ArrayList<AutoInfoItem> parseList(JSONObject jsonObject) {
        ArrayList<AutoInfoItem> autoInfoItemList = null;
        if (jsonObject != null) {
            JSONArray autoInfoArray = jsonObject.optJSONArray("autoInfo");

            if (autoInfoArray != null) {
                autoInfoItemList = new ArrayList<>();
                JSONObject item;
                for (int i = 0; i < autoInfoArray.length(); i++) {
                    item = autoInfoArray.optJSONObject(i);
                    if (item != null) {
                        AutoInfoItem autoItem = new AutoInfoItem();
                        autoItem.title = item.optString("title");

                        // When "info" is missing, field, value and jumpUrl all stay null. A
                        // present but empty "info" gives empty strings instead, because optString
                        // falls back to "".
                        JSONObject info = item.optJSONObject("info");
                        if (info != null) {
                            autoItem.field = info.optString("field");
                            autoItem.value = info.optString("value");

                            JSONObject jumpUrlObject = info.optJSONObject("jumpUrl");
                            if (jumpUrlObject != null) {
                                autoItem.jumpUrl = new HomePageFunction(jumpUrlObject);
                            }

                        }
                        autoInfoItemList.add(autoItem);
                    }
                }
            }
        }
        return autoInfoItemList;
    }
}
