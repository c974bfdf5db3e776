package com.tencent.gamehelper.ui.personhomepage.entity;

/**
 * Starts unselected, and the name stays null until set.
 */
public class SelectableItem {
    public boolean selected = false;
    public String name;
    public String roleCardJson;
}
