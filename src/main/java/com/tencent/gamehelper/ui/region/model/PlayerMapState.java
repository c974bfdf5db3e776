package com.tencent.gamehelper.ui.region.model;

/**
 * Pairs a PlayerItem with its marker's rank, update time and display flags.
 */
public class PlayerMapState {
    public PlayerItem player;
    public int rank;
    public long updateTime;
    public boolean selected;
    public boolean visible;
    public boolean online;
}
