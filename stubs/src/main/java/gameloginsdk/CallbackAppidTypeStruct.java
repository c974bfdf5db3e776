// Stand-in for the Tencent game QR-login SDK (gameloginsdk) CallbackAppidTypeStruct.
package gameloginsdk;

public class CallbackAppidTypeStruct {
    public int appidType;
}
