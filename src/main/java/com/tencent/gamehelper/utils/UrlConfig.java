/*
 * Returns the AppConfig qqAppId and wechatAppId values, as the base and alternate strings.
 */
package com.tencent.gamehelper.utils;

import com.tencent.gamehelper.config.AppConfig;

public class UrlConfig
{
    public static String getBaseUrl(){
        return AppConfig.qqAppId;
    }
    public static String getAltUrl(){
        return AppConfig.wechatAppId;
    }
}
