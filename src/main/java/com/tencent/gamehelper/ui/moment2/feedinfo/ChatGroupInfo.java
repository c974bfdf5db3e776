/*
 * Chat group entry parsed from JSON. parse() returns null for a null object. Otherwise it reads
 * ids, type and strings with defaults (0 for absent ints, empty strings), wraps the whole object
 * in a HomePageFunction, and copies the memberIcon and lastMessage arrays into lists. After a
 * non-null parse, both lists are non-null.
 */
package com.tencent.gamehelper.ui.moment2.feedinfo;

import android.text.TextUtils;

import com.tencent.gamehelper.entity.HomePageFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatGroupInfo {
    public int groupId;
    public int groupType;
    public int type;

    public String groupName;
    public String onlineNumStr;
    public HomePageFunction groupInfo;
    public List<String> memberIcons;
    public List<String> lastMessages;

    public static ChatGroupInfo parse(JSONObject object) {
        ChatGroupInfo info = null;
        if (object != null) {
            info = new ChatGroupInfo();
            info.groupInfo = new HomePageFunction(object);
            info.groupId = object.optInt("groupId");
            info.groupType = object.optInt("groupType");
            info.type = object.optInt("type");
            info.groupName = object.optString("groupName", "");
            info.onlineNumStr = object.optString("onlineNumStr");

            info.memberIcons = new ArrayList<>();
            JSONArray array = object.optJSONArray("memberIcon");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String url = array.optString(i);
                    // Empty entries are skipped, so ["a", "", "b"] yields two icons; a missing
                    // array leaves the list empty.
                    if (!TextUtils.isEmpty(url)) {
                        info.memberIcons.add(url);
                    }
                }
            }

            info.lastMessages = new ArrayList<>();
            array = object.optJSONArray("lastMessage");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String content = array.optString(i);
                    if (!TextUtils.isEmpty(content)) {
                        info.lastMessages.add(content);
                    }
                }
            }
        }
        return info;
    }
}
