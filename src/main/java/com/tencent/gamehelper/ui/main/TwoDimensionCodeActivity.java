/*
 * Shows the user's QR code image and lets the user share it. onCreate sets up the views and then
 * calls loadQrCode. loadQrCode builds cache file paths keyed by roleId and userId (filled from the
 * game id and the original channel), saves the view's background as a fallback image, and then
 * either shows a cached QR bitmap or requests the code's URL from the server. The network callback
 * passes that URL to ImageLoader, and the load listener writes the bitmap to the cache file and
 * records the URL in preferences. qrCodeUri follows the latest image file found or written, and
 * the share button attaches its path to the share dialog.
 */
package com.tencent.gamehelper.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DrawableUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.netscene.GameQrCodeScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的二维码
 */
public class TwoDimensionCodeActivity extends BaseActivity {

    private ImageView qrCodeView;
    private String qrCodeUrl;
    /**
     * The same placeholder is shown while loading, for an empty URL, and when loading fails.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_two_dimension_code)
            .showImageForEmptyUri(R.drawable.default_two_dimension_code)
            .showImageOnFail(R.drawable.default_two_dimension_code).build();
    private Tencent tencent;
    /**
     * defaultQrFilePath holds the background fallback and qrCodeFilePath holds the downloaded
     * code; qrCodeUri points to whichever was stored last, and that file is what gets shared.
     */
    private String defaultQrFilePath;
    private String qrCodeFilePath;
    private Uri qrCodeUri;
    private int roleId;
    private String userId;
    private TextView shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.setting_two_dimension_code));
        setContentView(R.layout.activity_two_dimensioncode);
        initViews();
        loadQrCode();
    }

    private void initViews() {
        qrCodeView = (ImageView) findViewById(R.id.two_dimensioncode_img);
        shareButton = (TextView) findViewById(R.id.share_btn);
        shareButton.setOnClickListener(shareClickListener);

        //app名称
        TextView textview = (TextView)findViewById(R.id.text);
        // The information_tip string takes the app name as its format argument.
        String txt = String.format(getResources().getString(R.string.information_tip) , getResources().getString(R.string.app_name));
        textview.setText(txt);
    }

    @SuppressLint("NewApi")
    private void loadQrCode() {
        roleId = GameConfig.getInstance().getGameId();
        userId = GameConfig.getInstance().getOriginalChannel();
        String appCacheDir;
        // The internal cache is used when external storage is not mounted and is removable (or the
        // API level is 8 or lower). Otherwise the external cache is used, falling back to internal
        // if getExternalCacheDir returns null or fails.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && (Build.VERSION.SDK_INT <= 8 || Environment.isExternalStorageRemovable())) {
            appCacheDir = getCacheDir().getPath();
        } else {
            try {
                appCacheDir = getExternalCacheDir().getPath();
            } catch (Exception e) {
                appCacheDir = getCacheDir().getPath();
                e.printStackTrace();
            }
        }
        defaultQrFilePath = appCacheDir + File.separator + "twodimensioncode_default.png";
        // For example, game id 10 and channel abc give twodimensioncode_10_abc.png, so each game
        // and channel pair has its own cached code.
        qrCodeFilePath = appCacheDir + File.separator + "twodimensioncode_" + roleId + "_" + userId + ".png";
        tencent = ShareUtil.getInstance().getTencent();

        // The view's background is saved as the share image first, so sharing has a file before
        // any download finishes; it is replaced below once a real code is found.
        Bitmap bitmap = DrawableUtil.drawableToBitmap(qrCodeView.getBackground());
        if (bitmap != null) {
            BitmapFileUtils.saveBitmap(bitmap, defaultQrFilePath, Bitmap.CompressFormat.PNG);
            qrCodeUri = Uri.fromFile(new File(defaultQrFilePath));
        }

        // The request is skipped only when both the remembered URL and the cached file exist; if
        // either is missing, a fresh request is sent.
        String url = GlobalPrefs.getInstance().getString("two_dimension_code_img_" + roleId + "_" + userId);
        if (TextUtils.isEmpty(url)) {
            requestQrCode();
        } else {
            Bitmap bm = BitmapFileUtils.loadBitmap(qrCodeFilePath);
            if (bm == null) {
                requestQrCode();
            } else {
                qrCodeView.setImageBitmap(bm);
                qrCodeUri = Uri.fromFile(new File(qrCodeFilePath));
            }
        }
    }

    private void requestQrCode() {
        GameQrCodeScene scene = new GameQrCodeScene();
        scene.setCallback(netCallback);
        // Sent asynchronously; the result arrives in netCallback.
        SceneCenter.getInstance().sendAsync(scene);
    }

    private NetSceneCallback netCallback = new NetSceneCallback() {

        @Override
        public void onNetEnd(int flag, int errCode, String errMsg, JSONObject respones, Object extraData) {
            // The response is handled on the UI thread because it touches qrCodeView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only flag 0 with errCode 0 counts as success, and the data field holds the
                    // image URL; on failure the view keeps its current image.
                    if (flag == 0 && errCode == 0) {
                        try {
                            qrCodeUrl = respones.getString("data");
                            if (!TextUtils.isEmpty(qrCodeUrl)) {
                                ImageLoader.getInstance().displayImage(qrCodeUrl,
                                        qrCodeView, displayOptions,
                                        imageLoadingListener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    };

    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {
        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // With a null bitmap, neither the cache file nor the stored URL is updated, so the
            // next loadQrCode will request again.
            if (bitmap == null) {
                return;
            }
            BitmapFileUtils.saveBitmap(bitmap, qrCodeFilePath, Bitmap.CompressFormat.PNG);
            String keyName = "two_dimension_code_img_" + roleId + "_" + userId;
            // Recording the URL is what lets the next loadQrCode trust the cached file instead of
            // requesting.
            GlobalPrefs.getInstance().putString(keyName, qrCodeUrl);
            qrCodeUri = Uri.fromFile(new File(qrCodeFilePath));
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.share_btn) {
                int[] shareModes = new int[] {1, 2, 3, 4};
                String appName = getString(R.string.app_name);
                String title = getString(R.string.share_summery, appName);
                String channelId = GameConfig.getInstance().getChannel();
                int gameId = GameConfig.getInstance().getGameId();
                // share_link_url is formatted with the game id and the channel.
                String shareUrl = getString(R.string.share_link_url, gameId, channelId);
                ArrayList<String> imgUrls = new ArrayList<String>();
                // The local file path is shared, not the download URL; if no file has been stored
                // yet, the image list is empty.
                if (qrCodeUri != null) {
                    imgUrls.add(qrCodeUri.getPath());
                }
                ShareDialog shareDialog = new ShareDialog(TwoDimensionCodeActivity.this, -1L);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQRCodeShare", true);
                shareDialog.setWebShareParams(shareModes, appName, title, shareUrl, imgUrls, bundle);
                shareDialog.show();
                //二维码分享
                EventReporter.reportInfoShare21700(shareUrl, appName, title, null);
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            // Activity results are passed to the share SDK with a ShareUiListener only when the
            // share client was obtained in loadQrCode.
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.getInstance().new ShareUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
