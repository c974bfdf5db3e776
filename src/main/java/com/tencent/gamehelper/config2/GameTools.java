package com.tencent.gamehelper.config2;

import android.content.Context;

/**
 * The game id and application context of GameConfig, under the name story code uses.
 */
public class GameTools {

    private static final GameTools sInstance = new GameTools();

    public static GameTools getInstance() {
        return sInstance;
    }

    private GameTools() {
    }

    public Context getContext() {
        return GameConfig.getInstance().getContext();
    }

    public int getGameId() {
        return GameConfig.getInstance().getGameId();
    }
}
