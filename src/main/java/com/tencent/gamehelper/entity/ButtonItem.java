package com.tencent.gamehelper.entity;

import org.json.JSONObject;

/**
 * A server-configured button; search results show them two to a row (left and right), with
 * type holding the result layout.
 */
public class ButtonItem extends HomePageFunction {
    public String type;
    public String leftName;
    public String leftIcon;
    public JSONObject leftParam;
    public String rightName;
    public String rightIcon;
    public JSONObject rightParam;

    public ButtonItem(JSONObject button) {
        super(button);
    }

    public ButtonItem(JSONObject left, String type) {
        this(left, null, type);
    }

    public ButtonItem(JSONObject left, JSONObject right, String type) {
        super(left);
        this.type = type;
        if (left != null) {
            leftName = left.optString("name");
            leftIcon = left.optString("icon");
            leftParam = left;
        }
        if (right != null) {
            rightName = right.optString("name");
            rightIcon = right.optString("icon");
            rightParam = right;
        }
    }
}
