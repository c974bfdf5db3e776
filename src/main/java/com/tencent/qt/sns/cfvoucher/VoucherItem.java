/*
 * Holds one voucher shop item and derives its image URL: the type string picks a weapon, prop or
 * role image folder and the code fills the file name.
 */
package com.tencent.qt.sns.cfvoucher;

import android.text.TextUtils;

public class VoucherItem {
    public String id;

    public String name;

    public int tag;

    public String price;

    public String type;

    public String code;

    public String getImageUrl() {
        String url = "";
        // An empty or null type, like any unknown type, yields an empty string rather than a URL;
        // a null code is formatted as "null".
        if (TextUtils.isEmpty(type)) return url;

        switch (type) {
            case "wuqi":
                url = String.format("http://img.game-portal.example/images/qtalk/cf_weapon/%s.png", code);
                break;
            case "daojv":
                url = String.format("http://img.game-portal.example/images/qtalk/cf_prop/%s.jpg", code);
                break;
            case "juese":
                url = String.format("http://img.game-portal.example/images/qtalk/cf_role/%s.png", code);
                break;
            default:
                break;
        }
        return url;
    }
}
