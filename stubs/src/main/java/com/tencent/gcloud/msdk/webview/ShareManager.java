// Stand-in for the Tencent GCloud MSDK webview ShareManager: tells the user how a share from a page ended.
package com.tencent.gcloud.msdk.webview;

import android.content.Context;
import android.widget.Toast;

import com.tencent.gcloud.msdk.tools.IT;

public class ShareManager {
    public static void showToast(Context context, int retCode) {
        Toast.makeText(context, IT.getRetMsg(retCode), Toast.LENGTH_SHORT).show();
    }
}
