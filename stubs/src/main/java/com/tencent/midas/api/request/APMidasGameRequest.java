// Stand-in for the Tencent Midas pay SDK APMidasGameRequest.
package com.tencent.midas.api.request;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String zoneId;
    public String pf;
    public String pfKey;
    public String acctType;
    public boolean isCanChange;
    public String saveValue;
    public String unit;
    public String reserv;
}
