package com.tencent.wegame.pubg.profile;

/**
 * Game and profile type (area) whose profile data the profile screens show.
 */
public class ProfileSettings {

    private static final ProfileSettings INSTANCE = new ProfileSettings();

    private int gameId;
    private int areaId = 1;

    public static ProfileSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void setGameAndType(int gameId, int areaId) {
        this.gameId = gameId;
        this.areaId = areaId;
    }

    public synchronized int getGameId() {
        return gameId;
    }

    public synchronized int getAreaId() {
        return areaId;
    }
}
