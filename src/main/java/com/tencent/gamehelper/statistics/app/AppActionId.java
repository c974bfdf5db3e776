/*
 * Closed set of three action identifiers, each wrapping one int read through getValue; the private
 * constructor keeps these constants the only instances.
 */
package com.tencent.gamehelper.statistics.app;

public class AppActionId {
    private int actionId;

    public static final AppActionId action_view_dynamic = new AppActionId(1);
    public static final AppActionId action_view_picture = new AppActionId(2);
    public static final AppActionId action_view_video = new AppActionId(3);

    private AppActionId(int actionId){
        this.actionId = actionId;
    }

    public int getValue(){
        return actionId;
    }
}
