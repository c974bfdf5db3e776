package com.tencent.wegame.pubg.profile;

import com.tencent.wegame.common.config.RemoteConfig;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;

/**
 * Where the profile (wiki) data of the chosen game and profile type lives: the data server
 * (getDataPath) and the data set of that game and type on it (getDataName).
 */
public class ProfileDataManager {

    private static final ProfileDataManager INSTANCE = new ProfileDataManager();

    private int gameId;
    private int areaId = 1;

    public static ProfileDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * A profile config reading the data set of this game and type.
     */
    public static WeaponProfileConfig create(int gameId, int areaId) {
        WeaponProfileConfig config = new WeaponProfileConfig();
        config.init(dataPath(), dataName(gameId, areaId));
        return config;
    }

    public synchronized void setGameIds(int gameId, int areaId) {
        this.gameId = gameId;
        this.areaId = areaId;
    }

    public String getDataPath() {
        return dataPath();
    }

    public synchronized String getDataName() {
        return dataName(gameId, areaId);
    }

    private static String dataPath() {
        return RemoteConfig.isTestEnvironment() ? "http://test.api.example/php_cgi/mpubg/profile/" : BasePbHttpProtocol.serverUrl + "/php_cgi/mpubg/profile/";
    }

    private static String dataName(int gameId, int areaId) {
        return gameId + "_" + areaId;
    }
}
