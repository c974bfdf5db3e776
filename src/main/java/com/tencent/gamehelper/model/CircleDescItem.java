package com.tencent.gamehelper.model;

/**
 * A non-contact row of the circle list; type is the row view type.
 */
public class CircleDescItem {
    public int type;
}
