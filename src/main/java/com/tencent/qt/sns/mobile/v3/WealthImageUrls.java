/*
 * Maps a wealth type and item value to an image URL for a weapon, prop or role. Props use .jpg and
 * the other two use .png. An empty value or any other type returns an empty string.
 */
package com.tencent.qt.sns.mobile.v3;

import android.text.TextUtils;

import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;

public class WealthImageUrls {

    public static String buildImageUrl(int type, String value){
        if(TextUtils.isEmpty(value)){
            return "";
        }
        if (wealth_types.WEALTH_TYPE_W_WUQI.getValue() == type) {
            return String.format("http://img.gamesite.example/images/qtalk/cf_weapon/%s.png", value);
        } else if (wealth_types.WEALTH_TYPE_C_DAOJV.getValue() == type) {
            return String.format("http://img.gamesite.example/images/qtalk/cf_prop/%s.jpg", value);
        } else if (wealth_types.WEALTH_TYPE_D_JUESE.getValue() == type) {
            return String.format("http://img.gamesite.example/images/qtalk/cf_role/%s.png", value);
        } else {
            return "";
        }
    }
}
