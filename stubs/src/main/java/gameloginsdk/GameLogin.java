// Stand-in for the Tencent game QR-login SDK (gameloginsdk) GameLogin. A confirm (type 1) or refusal (type 2) of a scanned login is
// answered from its input: done (0) for an account, illegal parameters (-10) without one or for another type.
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
        final int errCode = account != null && !account.isEmpty() && (confirmType == 1 || confirmType == 2)
                ? 0 : GameLoginConst.ERR_ILLEGAL_PARAM;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRespCallback(errCode, confirmType, 0, null);
                }
            }
        });
    }
}
