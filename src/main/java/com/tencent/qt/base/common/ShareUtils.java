/*
 * Starts image sharing by logging the request, then passing the bitmap, share id and action id
 * unchanged to ImageShareActivity along with a fixed label string.
 */
package com.tencent.qt.base.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.view.ShareUIListener;

/**
 * Share tools
 */
public class ShareUtils {

    private static final ShareUIListener shareHelper = new ShareUIListener();
    static private int[] shareActionIds = new int[] {8, 5, 1, 2, 3, 4};

    /**
     * No validation of actionId or shareId happens here; both are only logged under the
     * CF_ShareTool tag and forwarded.
     */
    public static void shareImage(Context context, Bitmap bitmap, String shareId, int actionId) {
        TLog.d("CF_ShareTool", "shareImage ShareID=" +shareId +" ActionId=" +actionId);
        ImageShareActivity.startWithActionBitmap(context, "分享", actionId, shareId, bitmap);
    }

    public static void shareText(Context context, final String title, final String text,
                                 final String url, final String imagePath, String shareId) {
        String idStrings = "";
        for (int i=0; i< shareActionIds.length; i++) {
            idStrings += shareActionIds[i] + ",";
        }

    }
}
