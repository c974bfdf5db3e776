/*
 * Maps event names given as strings onto enum constants. Each constant holds its string, and get
 * finds the constant for a string.
 */
package com.tencent.rn.mischneider;

public enum  EventName
{
    NONE(""),
    FINISH("Finish"),
    GO_BACK("goBack"),
    OPEN_BUTTON("OpenButton"),
    SET_WINDOW_SOFT_INPUT_MODE("SetWindowSoftInputMode"),
    TOAST("Toast"),
    GET_CUR_ROLE("GetCurRole"),
    GET_PLATFORM_ACCOUNT("GetPlatformAccount"),
    GET_CUR_GAME("GetCurGame"),
    GET_COMMENT_GTK("GetCommentGtk"),
    GET_SKEY("GetSkey"),
    GET_DEVICE_ID("GetDeviceId"),
    GET_WX_APPID("GetWxAppId"),
    GET_WX_ACCESS_TOKEN("GetWxAccessToken"),
    GET_WX_REFRESH_TOKEN("GetWxRefreshToken"),
    GET_WX_ACCOUNT_OPENID("GetWxAccountOpenId");


    private String value;

    EventName(String v)
    {
        this.value = v;
    }

    /**
     * get scans values() in declaration order with a case-sensitive equals. An unknown or null s
     * returns NONE, so get never returns null.
     */
    public static EventName get(String s){
        EventName[] list = EventName.values();
        for (EventName name:list){
            if(name.value.equals(s)){
                return name;
            }
        }
        return NONE;
    }
}
