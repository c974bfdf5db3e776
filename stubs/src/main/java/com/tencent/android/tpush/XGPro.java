// Stand-in for the Tencent XG push SDK XGPro: the paid features have nothing to switch on here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {
    public static void enableXGPro(Context context, boolean enable) {
    }
}
