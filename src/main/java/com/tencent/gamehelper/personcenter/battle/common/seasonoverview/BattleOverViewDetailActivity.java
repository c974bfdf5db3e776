/*
 * Abstract base for full-screen overview detail pages whose content can be shared as an image.
 * onCreate sets up a translucent full-screen window and fills the overview_controller layout with
 * the subclass's panels and content. It then starts caching the app QR code. The share button
 * renders that layout into a bitmap and draws the cached QR code and the subclass's optional extra
 * image onto it. It then hands the bitmap to ImageShareActivity and closes. QrCodeHelper keeps the
 * QR image as a PNG in the app's files directory and downloads it only when the file is missing.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.AppState;
import com.tencent.gamehelper.netscene.GameQrCodeScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 战绩概览详情页基类
 * 新增页面只需继承本基类，并实现`createTopPanel`、`createBottomPanel`、`populateContent`方法
 */
public abstract class BattleOverViewDetailActivity extends Activity {
    private HeaderViewProvider topPanel, bottomPanel;
    private LinearLayout overviewLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same animation pair is used on opening and on both exit paths, dismiss and the back
        // key.
        overridePendingTransition(R.anim.anim_enter_from_bottom,R.anim.anim_exit_from_top);
        setContentView(R.layout.activity_battle_over_view);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // These flags let the content extend under the status bar, which FLAG_TRANSLUCENT_STATUS
        // below makes see-through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        overviewLayout = (LinearLayout)findViewById(R.id.overview_controller);
        topPanel = createTopPanel();
        bottomPanel = createBottomPanel();
        // The top panel is appended first and the bottom panel second; only then does
        // populateContent get the container.
        addPanel(topPanel);
        addPanel(bottomPanel);
        populateContent(overviewLayout);
        // Prefetch with no callback; it only makes sure the file exists for a later share.
        QrCodeHelper.fetchQrCode(this, null);
    }

    /**
     * 加载panel内容，供子类实现
     */
    protected abstract void populateContent(ViewGroup container);

    private void addPanel(HeaderViewProvider panel) {
        // A null provider or a null view is skipped, and a view already inside overviewLayout is
        // not added again.
        View panelView = panel != null? panel.getView() : null;
        if (panelView != null && panelView.getParent() != overviewLayout) {
            overviewLayout.addView(panelView);
        }
    }

    /**
     * 创建顶部信息panel
     */
    protected abstract HeaderViewProvider createTopPanel();

    /**
     * 创建底部信息panel
     */
    protected abstract HeaderViewProvider createBottomPanel();

    /**
     * 获取要绘制在分享图右下角的图片
     */
    protected Bitmap getExtraBitmap() {
        // By default there is no extra image; subclasses override this method to add one.
        return null;
    }

    /**
     * 退出详情页
     */
    public void dismiss(View view) {
        finish();
        overridePendingTransition(R.anim.anim_enter_from_bottom,R.anim.anim_exit_from_top);
    }

    /**
     * 分享点击响应
     */
    public void onShareButtonClick(View view) {
        view.setClickable(false);
        Bitmap overviewBitmap = CommonUtils.captureViewBitmap(view.getContext(), overviewLayout);
        view.setClickable(true);
        // If the capture returns null, nothing is shared and the page stays open; otherwise the
        // page closes once the share screen has been started.
        if (overviewBitmap != null) {
            Canvas canvas = new Canvas(overviewBitmap);
            Paint paint = new Paint();
            // A 24dp gap from the bottom edge is used for both overlays, and from the right edge
            // for the extra image.
            float padding = DensityUtil.dpToPx(view.getContext(), 24F);

            // 绘制二维码
            drawQrCode(view.getContext(), canvas, paint, padding);
            // 绘制具体页面的额外图片
            drawExtra(canvas, paint, padding);

            ImageShareActivity.startWithActionBitmap(
                    view.getContext(),
                    "我的战绩分享",
                    ShareUtil.ShareAction.SHARE_ACTION_BATTLE.getValue(),
                    this.getClass().getSimpleName(),
                    overviewBitmap);
            finish();
        }
    }

    /**
     * 绘制APP二维码
     */
    private static void drawQrCode(Context context, Canvas canvas, Paint paint, float padding) {
        // 底部居中
        Bitmap qr = QrCodeHelper.loadQrBitmap(context);
        // Example: on a 1080x1920 capture at density 3, the 300px code with 72px padding lands at
        // left (1080-300)/2 = 390 and top 1920-300-72 = 1548. If the file has not been cached yet,
        // nothing is drawn.
        if (qr != null) {
            canvas.drawBitmap(qr,
                    (canvas.getWidth() - qr.getWidth()) / 2F, // left
                    canvas.getHeight() - qr.getHeight() - padding, // top
                    paint);
            canvas.save();
        }
    }

    private void drawExtra(Canvas canvas, Paint paint, float padding) {
        // 右下角
        Bitmap extra = getExtraBitmap();
        // Example: a 150px square extra on the same 1080x1920 capture with 72px padding goes at
        // left 1080-150-72 = 858 and top 1920-150-72 = 1698.
        if (extra != null) {
            canvas.drawBitmap(extra,
                    canvas.getWidth() - extra.getWidth() - padding, // left
                    canvas.getHeight() - extra.getHeight() - padding, // top
                    paint);
            canvas.save();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that the page closes with the same animation as dismiss; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.anim_enter_from_bottom,R.anim.anim_exit_from_top);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private static class QrCodeHelper {
        private final static String TAG = QrCodeHelper.class.getSimpleName();

        interface QrCodeCallback {
            /**
             * @param code - 错误码
             * @param path - 本地地址
             */
            void onResult(int code, String path);
        }

        public static void fetchQrCode(final Context context, final QrCodeCallback callback) {
            // 先确定二维码是否存在
            if (!isQrExists(getQrPath(context))) { // 不存在，发请求
                GameQrCodeScene scene = new GameQrCodeScene();
                scene.setCallback(new NetEndCallback() {
                    @Override
                    public void onNetEnd(int sceneId, int errCode, String errMsg, JSONObject data, Object usrObj) {
                        // A nonzero scene or error code ends here, and the callback is not called.
                        if (sceneId == 0 && errCode == 0) {
                            // 请求成功
                            try {
                                // The reply's data field is the image URL, which saveQrCode
                                // downloads and writes to the cached path.
                                String url = data.getString("data");
                                // 先将图片保存起来
                                saveQrCode(context, url);
                                if (callback != null) {
                                    callback.onResult(0, getQrPath(context));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            } else if (callback != null) {
                callback.onResult(0, getQrPath(context));
            }
        }

        /**
         * Returns null when the file is missing or cannot be decoded.
         */
        public static Bitmap loadQrBitmap(Context context) {
            String path = getQrPath(context);
            if (isQrExists(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return null;
                }
                // Example: at density 2 the target is 200px, so a 400x400 file is scaled to
                // 200x200 without filtering and the full-size original is recycled. A file already
                // at 200x200 is returned as decoded.
                int size = DensityUtil.dpToPx(context, 100F);
                if (bitmap.getWidth() != size || bitmap.getHeight() != size) {
                    Bitmap newBmp = Bitmap.createScaledBitmap(bitmap, size, size, false);
                    bitmap.recycle();
                    bitmap = newBmp;
                }
                return bitmap;
            }
            return null;
        }

        private static void saveQrCode(final Context context, String url) {
            // An empty URL starts no download. Only a completed load writes the file; a failed or
            // cancelled load leaves it missing, so a later fetchQrCode requests it again.
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        BitmapFileUtils.saveBitmap(bitmap, getQrPath(context), Bitmap.CompressFormat.PNG);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        }

        private static String getQrPath(Context context) {
            // The folder name is the product gameId * 3, because * binds before +; for example,
            // gameId 20 gives a folder named 60. The file name after it is a fixed string.
            return context.getFilesDir().getAbsolutePath() + "/" + AppState.HostConfig.gameId * 3 + "/f0c56108-0819-44f5-8827-bf9e89c27eca";
        }

        private static boolean isQrExists(String qrcodeUrl) {
            LogUtil.logDebug(TAG, "qrcode path:" + qrcodeUrl);
            return BitmapFileUtils.isFileExists(qrcodeUrl);
        }
    }

}
