package com.tencent.gamehelper.ui.personhomepage.entity;

/**
 * The tab a home page fragment shows; index is the tab's id.
 */
public class TabInfo {
    public int index;
}
