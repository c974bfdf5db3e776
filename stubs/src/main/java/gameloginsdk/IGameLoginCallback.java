// Stand-in for the Tencent game QR-login SDK (gameloginsdk) IGameLoginCallback.
package gameloginsdk;

public interface IGameLoginCallback {
    void onRespCallback(int errCode, int reqType, int filterCode, Object resp);

    void onPush(int filterCode, Object resp);
}
