package com.tencent.gamehelper.ui.smoba.model;

/**
 * A row of the battle detail lists: the player with the stats of his team.
 */
public class BattlePlayerEntry {
    public BattlePlayer player;
    public TeamStats teamStats;
    public boolean isSelf;
}
