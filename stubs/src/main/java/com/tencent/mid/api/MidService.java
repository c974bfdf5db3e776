// Stand-in for the Tencent MID SDK MidService: a device id made once on this device and kept in its preferences.
package com.tencent.mid.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MidService {
    public static synchronized String getMid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tencent_mid", Context.MODE_PRIVATE);
        String mid = sp.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("mid", mid).apply();
        }
        return mid;
    }
}
