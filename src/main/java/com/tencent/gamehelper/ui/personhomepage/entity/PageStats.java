/*
 * Holds a text, a description starting empty, a selection flag and start and end times.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

public class PageStats {
    public String text;
    public String description = "";
    public boolean selected;
    public long startTime;
    public long endTime;
}
