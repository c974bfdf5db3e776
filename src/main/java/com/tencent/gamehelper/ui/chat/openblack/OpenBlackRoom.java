package com.tencent.gamehelper.ui.chat.openblack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One setting of a team-up room (mode, rank, ...): the request parameter it fills, the texts the
 * user picks from with the value each sends, and the picked one.
 */
public class OpenBlackRoom {
    public String mTitle;
    public String mParamName;
    public ArrayList<String> mTexts = new ArrayList<>();
    public List<String> mValues = new ArrayList<>();
    public int mSelectedIndex;

    /** Reads {"title", "param", "options": [{"text", "value"}], "selected"}. */
    public OpenBlackRoom(JSONObject json) {
        mTitle = json.optString("title");
        mParamName = json.optString("param");
        JSONArray options = json.optJSONArray("options");
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            if (option != null) {
                mTexts.add(option.optString("text"));
                mValues.add(option.optString("value"));
            }
        }
        mSelectedIndex = json.optInt("selected");
    }

    public String getSelectedTxt() {
        return mSelectedIndex >= 0 && mSelectedIndex < mTexts.size() ? mTexts.get(mSelectedIndex) : "";
    }

    /** The value the picked text sends, "" when nothing is picked. */
    public String getSelectedTxtValue() {
        return mSelectedIndex >= 0 && mSelectedIndex < mValues.size() ? mValues.get(mSelectedIndex) : "";
    }

    public void select(String text) {
        int index = mTexts.indexOf(text);
        if (index >= 0) {
            mSelectedIndex = index;
        }
    }
}
