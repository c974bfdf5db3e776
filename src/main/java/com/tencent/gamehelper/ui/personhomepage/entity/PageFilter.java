/*
 * Holds a filter title and an index that defaults to -1.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

public class PageFilter {
    public int index = -1;
    public String title;
}
