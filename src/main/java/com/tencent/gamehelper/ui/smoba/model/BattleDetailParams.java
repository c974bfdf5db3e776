/*
 * Plain holder the activity fills through setters. SmobaBattleFragment reads the player entries
 * and the summary from it. When either is null, the page skips that part.
 */
package com.tencent.gamehelper.ui.smoba.model;

import java.util.List;

/**
 * What the battle page of the detail screen needs from its activity.
 */
public class BattleDetailParams {
    /**
     * Entries in display order; the battle page adds a team header whenever the TeamStats object
     * changes between consecutive entries.
     */
    private List<BattlePlayerEntry> playerEntries;
    private int myTeamSize;
    private String heroUrl;
    private String equipDetailUrl;
    private boolean owner;
    /**
     * When null, the battle page shows no summary line.
     */
    private BattleSummary2 battleSummary;

    public List<BattlePlayerEntry> getPlayerEntries() {
        return playerEntries;
    }

    public void setPlayerEntries(List<BattlePlayerEntry> playerEntries) {
        this.playerEntries = playerEntries;
    }

    public void setMyTeamSize(int myTeamSize) {
        this.myTeamSize = myTeamSize;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public void setEquipDetailUrl(String equipDetailUrl) {
        this.equipDetailUrl = equipDetailUrl;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public BattleSummary2 getBattleSummary() {
        return battleSummary;
    }

    public void setBattleSummary(BattleSummary2 battleSummary) {
        this.battleSummary = battleSummary;
    }
}
