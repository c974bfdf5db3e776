/*
 * Closed set of six user action kinds, each pairing an int id with a Chinese label; the private
 * constructor keeps these constants the only instances, and Behavior copies only the id.
 */
package com.tencent.gamehelper.statistics.app;

public class AppActionType {
    private int actionId;
    private String actionName;

    /**
     * Ids run from 0 to 5; Behavior stores only getActionId, so the label is not part of any
     * stored or reported record.
     */
    public static final AppActionType action_type_view = new AppActionType(0, "曝光");
    public static final AppActionType action_type_click = new AppActionType(1, "点击");
    public static final AppActionType action_type_like = new AppActionType(2, "点赞");
    public static final AppActionType action_type_comment = new AppActionType(3, "评论");
    public static final AppActionType action_type_dislike = new AppActionType(4, "踩");
    public static final AppActionType action_type_foward = new AppActionType(5, "转发");

    private AppActionType(int actionId, String name) {
        this.actionId = actionId;
        this.actionName = name;
    }

    public int getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return "AppActionType{" +
                "actionId=" + actionId +
                ", actionName='" + actionName + '\'' +
                '}';
    }
}
