/*
 * Opens the shared image preview pager for a single image and replaces its share action with one
 * that first renders the image and text into a share card. launch stores the URL and share text in
 * static fields, because shareCurrentImage reads them later from the running activity rather than
 * from the intent. onDestroy clears them. The card bitmap comes from GloryShareView.renderToBitmap
 * and is passed to ShareUtils, and a null bitmap shows a failure toast instead.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.ui.personhomepage.HeadPagerActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.view.photoview.ImgUri;
import com.tencent.qt.base.common.ShareUtils;
import com.tencent.qt.sns.ui.common.util.ResultCallback;
import com.tencent.qt.sns.ui.common.util.ToastUtils;

import java.util.ArrayList;

public class GloryImagePreviewActivity extends HeadPagerActivity{

    /**
     * These are static, so only one URL and share text are held at a time, and each call to launch
     * overwrites them.
     */
    public static String imageUrl;
    public static String shareText;
    private static final String TAG2 = GloryImagePreviewActivity.class.getSimpleName();

    public static void launch(Context context, String imageUrl, String shareText) {
        TLog.d(TAG2, "launchImg, imgeUrl="+imageUrl + " shareExtraText=" + shareText);

        ArrayList<ImgUri> imgUris = new ArrayList<>();
        // The same URL is given for both ImgUri arguments. The list has a single entry, which is
        // why the preview index is 0.
        imgUris.add(new ImgUri(imageUrl, imageUrl));
        GloryImagePreviewActivity.imageUrl = imageUrl;
        GloryImagePreviewActivity.shareText = shareText;
        Intent intent = new Intent(context, GloryImagePreviewActivity.class);
        intent.putExtra("IMG_PREVIEW_TYPE", 2);
        intent.putExtra("IMG_PREVIEW_INDEX", 0);

        intent.putExtra("PREVIEW_WITHOUT_SAVE_FUNCTION", false);
        intent.putExtra("HIDE_BOTTOM_FUNCTION_LAYOUT", false);
        intent.putExtra("IMG_PREVIEW_DATA", imgUris);
        intent.putExtra("HONOR_IMG", false);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void shareCurrentImage() {
        // When there is no stored URL, for example after onDestroy has cleared it, sharing does
        // nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            GloryShareView.renderToBitmap(this, imageUrl, shareText, new ResultCallback<Bitmap>() {
                @Override
                public void onResult(boolean successed, Bitmap data) {
                    // renderToBitmap passes a null bitmap whenever the image failed to load, so
                    // checking the bitmap also covers the failure case.
                    if (null == data) {
                        ToastUtils.showToast(GloryImagePreviewActivity.this, "分享失败，请重试", false);
                        return;
                    }

                    ShareUtils.shareImage(GloryImagePreviewActivity.this, data, GloryImagePreviewActivity.class.getName(),
                            ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue());
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageUrl = null;
        shareText = null;
    }
}
