package com.tencent.wegame.pubg.profile;

/**
 * One tab of the profile (wiki) screen as the server configures it: id is the tab type (5 is a
 * plain list), type the data key such as "weapon".
 */
public class ProfileItem {
    public int id;
    public String name;
    public String type;
}
