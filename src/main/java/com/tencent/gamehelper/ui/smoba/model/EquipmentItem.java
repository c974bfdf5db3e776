/*
 * One equipment entry: its id and icon url.
 */
package com.tencent.gamehelper.ui.smoba.model;

public class EquipmentItem {
    public int equId;
    public String iconUrl;
}
