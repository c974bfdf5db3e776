// Stand-in for the Tencent game QR-login SDK (gameloginsdk) GameLogin. The confirm requests go to Tencent's login servers, which this
// stand-in cannot reach: each answers error -2 (network unavailable).
package gameloginsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GameLogin {
    private IGameLoginCallback callback;

    public void init(Context context, int appId, String deviceId, String deviceToken) {
    }

    public void setNetworkCallback(IGameLoginCallback callback) {
        this.callback = callback;
    }

    public void setRespLimitTime(long ms) {
    }

    public void setWaitPushTime(long ms) {
    }

    public void sendGameConfirm(String account, byte[] guid, final int confirmType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRespCallback(GameLoginConst.ERR_NETWORK_UNAVAILABLE, confirmType, 0, null);
                }
            }
        });
    }
}
