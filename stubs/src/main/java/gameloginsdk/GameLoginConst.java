// Stand-in for the Tencent game QR-login SDK (gameloginsdk) GameLoginConst.
package gameloginsdk;

public class GameLoginConst {
    public static final int ERR_ILLEGAL_PARAM = -10;

    /** The error codes are already the normal ones. */
    public static int filterNormalCode(int errCode) {
        return errCode;
    }
}
