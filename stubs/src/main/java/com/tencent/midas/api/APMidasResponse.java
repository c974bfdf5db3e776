// Stand-in for the Tencent Midas pay SDK APMidasResponse.
package com.tencent.midas.api;

public class APMidasResponse {
    public static final int PAYRESULT_SUCC = 0;
    public static final int PAYRESULT_ERROR = -1;
    public static final int PAYSTATE_PAYERROR = 2;

    public int resultCode = PAYRESULT_ERROR;
    public String resultMsg = "";
    public int payState = PAYSTATE_PAYERROR;
    public int realSaveNum;
}
