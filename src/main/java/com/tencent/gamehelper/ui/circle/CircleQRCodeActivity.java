/*
 * Shows a circle's QR code, built from a URL passed in the intent together with the app logo, and
 * lets the user save it to the gallery. start2 launches the screen only for a non-empty URL, and
 * onCreate also closes the screen if the extra is empty. The bitmap is built off the UI thread and
 * stored in qrBitmap when it is delivered. saveQrImage does nothing until that has happened.
 */
package com.tencent.gamehelper.ui.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.base.ui.ResultCallback;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.TGTToast;

import java.io.FileNotFoundException;

public class CircleQRCodeActivity extends BaseActivity {
    /**
     * Set only by the load callback. It stays null until the code is built, and stays null for
     * good if the logo is missing, the result is null or the activity is already destroyed.
     */
    private Bitmap qrBitmap = null;
    private String qrUrl = null;

    /**
     * An empty or null URL starts nothing, so callers get no screen rather than an empty one.
     */
    public static void start2(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent(context, CircleQRCodeActivity.class);
            intent.putExtra("DATA_QR_URL", str);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.circle_qrcode_layout);
        setTitle("圈子二维码");
        this.qrUrl = getIntent().getStringExtra("DATA_QR_URL");
        // Covers launches that skip start2 and carry no URL extra.
        if (TextUtils.isEmpty(this.qrUrl)) {
            finish();
            return;
        }
        final ImageView qrImage = (ImageView) findViewById(R.id.qrcode_img);
        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQrImage();
            }
        });
        loadQrBitmap(new ResultCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                // The result can arrive after the activity is destroyed or be null; in either case
                // the image and qrBitmap stay untouched.
                if (!isDestroyed_() && bitmap != null) {
                    qrBitmap = bitmap;
                    qrImage.setImageBitmap(bitmap);
                }
            }
        });
    }

    // Builds the QR code bitmap with the app logo on a background thread and delivers it on the UI thread.
    private void loadQrBitmap(final ResultCallback<Bitmap> resultCallback) {
        // app_logo must resolve to a BitmapDrawable or this cast throws. A null bitmap skips
        // loading entirely, so the callback never runs.
        final Bitmap logo = ((BitmapDrawable) getResources().getDrawable(R.drawable.app_logo)).getBitmap();
        if (logo != null) {
            final Activity activity = this;
            new Thread() {
                @Override
                public void run() {
                    // The same pixel value from DensityUtil.dpToPx for 200 is used for both width
                    // and height, so the code is square.
                    int b = DensityUtil.dpToPx(((Activity) activity).getApplicationContext(), 200.0f);
                    // Runs on the worker thread; only the delivery below touches views.
                    final Bitmap bitmap = CommonUtils.createQrCodeBitmap(activity, qrUrl, b, b, logo);
                    ((Activity) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Delivered even when null, leaving the null check to the callback.
                            resultCallback.onResult(bitmap);
                        }
                    });
                }
            }.start();
        }
    }

    private void saveQrImage() {
        // Without available storage or a loaded bitmap, the button press does nothing and shows no
        // message.
        if (BitmapFileUtils.isStorageAvailable() && this.qrBitmap != null) {
            Bitmap bitmap = this.qrBitmap;
            // The file name joins the user id and the current millisecond under the save
            // directory. For example, id 42 at 1000 gives 421000.jpg, so saves at different
            // milliseconds get different files.
            String str = StoragePaths.getSaveDir() + AccountMgr.getInstance().getMyselfUserId() + System.currentTimeMillis() + ".jpg";
            if (!BitmapFileUtils.saveBitmap(bitmap, str, Bitmap.CompressFormat.JPEG)) {
                TGTToast.showToast(this, "保存失败！", 0);
                return;
            }
            try {
                // Registers the saved file with MediaStore and broadcasts a scan request so
                // gallery apps list it. A FileNotFoundException is only printed, and the success
                // toast still shows.
                MediaStore.Images.Media.insertImage(getContentResolver(), str, "", "");
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + str)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            TGTToast.showToast(this, "保存成功，可到系统图库中查看！", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
