/*
 * Holds one process-wide GameLogin, built and configured on the first getInstance call and shared
 * by every scan screen, so they all send and receive through the same object.
 */
package com.tencent.gamehelper.ui.scannercode;

import android.content.Context;

import com.tencent.gamehelper.device.DeviceInfo;

import gameloginsdk.GameLogin;

public class GameLoginManager {

    private static volatile GameLoginManager instance = null;
    private static GameLogin gameLogin;
    
    public static GameLoginManager getInstance(final Context context){
        if (instance == null){
            synchronized (GameLoginManager.class) {
                if (instance == null){
                    instance = new GameLoginManager();

                    gameLogin = new GameLogin();
                    String ps = DeviceInfo.getInstance().getDeviceId();
                    // The application context keeps the shared object from holding the first
                    // caller; the context passed on later calls is ignored.
                    gameLogin.init(context.getApplicationContext(), 34, ps, DeviceInfo.getInstance().getDeviceToken());
                    // Both limits are 5 * 60 * 1000 = 300000 ms.
                    gameLogin.setRespLimitTime(5 * 60 * 1000 ); // 最大响应时间
                    gameLogin.setWaitPushTime(5 * 60 * 1000);
                }
            }
        }

        return instance;
    }

    public GameLogin getGameLogin(){
        return gameLogin;
    }
}
