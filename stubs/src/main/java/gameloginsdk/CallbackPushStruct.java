// Stand-in for the Tencent game QR-login SDK (gameloginsdk) CallbackPushStruct.
package gameloginsdk;

public class CallbackPushStruct {
    public String world;
    public String gameName;
    public int expirtTime;
}
