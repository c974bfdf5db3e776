/*
 * Plain fields for a battle's event time, used time, type name and map.
 */
package com.tencent.gamehelper.ui.smoba.model;

public class BattleSummary2 {
    public String eventTime;
    public int usedTime;
    public String pvpTypeName;
    public String mapName;
}
