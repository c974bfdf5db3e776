// Stand-in for the Tencent game QR-login SDK (gameloginsdk) GameLogin. A scanned login (type 0) is answered from its input: a code
// of 32 characters is taken (0) and pushed (filter 0) with the game and place the scanned text names ("<place>将登录<game>，...")
// and the code's 60 s; another code is refused (illegal parameters, -10). A confirm (type 1) or refusal (type 2) of a scanned
// login is answered from its input: done (0) for an account, illegal parameters (-10) without one or for another type.
package gameloginsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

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

    public void sendScanLogin(String account, byte[] code, List<byte[]> scannedText, int appidType) {
        final boolean valid = account != null && !account.isEmpty() && code != null && code.length == 32;
        final CallbackPushStruct push = new CallbackPushStruct();
        String text = scannedText == null || scannedText.isEmpty() ? "" : new String(scannedText.get(0)).split("，")[0];
        int at = text.indexOf("将登录");
        push.world = at < 0 ? "" : text.substring(0, at).trim();
        push.gameName = at < 0 ? text : text.substring(at + 3).trim();
        push.expirtTime = 60;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRespCallback(valid ? 0 : GameLoginConst.ERR_ILLEGAL_PARAM, 0, 0, null);
                }
                if (callback != null && valid) {
                    callback.onPush(0, push);
                }
            }
        });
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
