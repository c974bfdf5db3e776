package com.tencent.gamehelper.entity;

/**
 * A tab of a game's menu: its id ("home_btn", "toolbox_btn", ...) and its key for red dots
 * ("msg_btn", "moment").
 */
public class MenuEntry {
    public String id;
    public String key;
}
