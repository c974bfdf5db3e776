/*
 * Routes share requests from the app to QQ and QZone through the Tencent SDK, to WeChat chats,
 * stories and moments through MsdkShareHelper, and to in-app friend, contact, group and moment
 * screens through Intents. getInstance must run before the share methods, because its first call
 * fills the static context, SDK handles and app name that they read. The WeChat, friend and moment
 * paths store the caller's IUiListener in one shared field, so msdkCallback can only reach the
 * listener of the latest such call when a WeChat result comes back. Static helpers alongside
 * prepare images (bottom bar, height cap, file and gallery saving) and hand JSON text to UrlRouter
 * for share dialogs.
 */
package com.tencent.gamehelper.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.base.router.UrlRouter;
import com.tencent.common.log.TLog;
import com.tencent.common.util.BitmapUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageCacheUtils;
import com.tencent.gamehelper.utils.UrlConfig;
import com.tencent.gamehelper.view.ShareUIListener;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.story.msdk.MsdkShareHelper;
import com.tencent.story.msdk.ShareCallback;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    /**
     * Default listener for the QQ and QZone image shares: completion reports the share event, an
     * error shows the share-failed toast through the static appContext, and cancel does nothing.
     */
    public class ShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object arg0) {
             EventReporter.reportShareEvent21706();
        }

        @Override
        public void onError(UiError arg0) {
            TGTToast.showToast(appContext, appContext.getString(R.string.share_failed), 0);
        }
    }

    /**
     * Static state below is set once by the first getInstance call and shared by every caller;
     * appContext, tencent, wxApi and appName are null until then.
     */
    private static ShareUtil instance;
    private static Context appContext;
    private static Tencent tencent;
    //wx
    private static IWXAPI wxApi;
    /**
     * Static, so setShareSource on any reference changes the one value seen process-wide; nothing
     * in this class reads it except getShareSource.
     */
    private static ShareSource shareSource;
    private static String appName;
    /**
     * Overwritten by each WeChat, friend, contact, group or moment share call (null when the
     * caller passes none); msdkCallback reads it through getUiListener when a result arrives.
     */
    private IUiListener uiListener;

    private ShareUtil() {
    }

    /**
     * The outer method is synchronized and the block repeats the check, so only one thread builds
     * the instance and the static fields are filled before instance is returned to anyone else.
     */
    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();

                    appContext = GameConfig.getInstance().getContext();

                    // The two UrlConfig values serve as the ids handed to the QQ SDK factory and
                    // to the WeChat API factory and registration below.
                    String share_qq_id = UrlConfig.getBaseUrl();
                    String share_wechat_id = UrlConfig.getAltUrl();
                    tencent = Tencent.createInstance(share_qq_id, appContext);
                    wxApi = WXAPIFactory.createWXAPI(appContext, share_wechat_id);
                    wxApi.registerApp(share_wechat_id);

                    // Cached once because the QQ bundles send it as "appName" on every share.
                    appName = appContext.getResources().getString(R.string.app_name);
                }
            }
        }
        return instance;
    }

    /**
     * On success it acts only for scene 1, the scene doSendWechat uses for the option share and
     * sendStoryShare uses for moments: it notifies the stored listener, posts ON_SHARE_RESULT with
     * a ShareResult marked successful with code 1, and reports the event. Other scenes are
     * ignored; failures toast the SDK message using appContext, so getInstance must have run
     * before a failure arrives.
     */
    public static ShareCallback msdkCallback = new ShareCallback() {
        @Override
        public void onShareSuccess(int scene) {
            if (scene == 1) {
                if (ShareUtil.getInstance().getUiListener() != null) {
                    ShareUtil.getInstance().getUiListener().onComplete(null);
                }
                ShareResult shareResult = new ShareResult();
                shareResult.success = true;
                shareResult.resultCode = 1;
                EventCenter.getInstance().sendEventWithData(EventId.ON_SHARE_RESULT, shareResult);
                EventReporter.reportShareEvent21706();
            }
        }

        @Override
        public void onShareFailed(int statusCode, int scene, String message) {
            TGTToast.showToast(appContext, message, 0);
        }
    };

    /**
     * 获取UiListener,用于回调
     */
    public IUiListener getUiListener() {
        return uiListener;
    }

    public void setShareSource(ShareSource shareSource) {
        this.shareSource = shareSource;
    }

    public ShareSource getShareSource() {
        return shareSource;
    }

    // 分享图片到QQ
    public void shareImageToQQ(Activity activity, String imgUrl) {
        shareImageToQQWithListener(activity, imgUrl, new ShareUiListener());
    }

    public void shareImageToQQWithListener(Activity activity, String imgUrl, IUiListener listener) {
        shareImageToQQWithFlag(activity, imgUrl, 2, listener);
    }

    // 分享图片到QZone
    public void shareImageToQZone(Activity activity, String imgUrl) {
        shareImageToQZoneWithListener(activity, imgUrl, new ShareUiListener());
    }

    public void shareImageToQZoneWithListener(Activity activity, String imgUrl, IUiListener listener) {
        shareImageToQQWithFlag(activity, imgUrl, 1, listener);
    }


    /**
     * Shared by the QQ and QZone image entry points, which differ only in cflag (2 for QQ, 1 for
     * QZone). Missing QQ ends with a toast and no SDK call; an exception from the SDK is caught,
     * toasted and logged with the image path, and no share event is reported from this path.
     */
    public void shareImageToQQWithFlag(Activity activity, String imgUrl, int cflag, IUiListener listener) {
        if (!CommonUtils.isPackageInstalled("com.tencent.mobileqq")) {
            TGTToast.showToast(appContext, appContext.getString(R.string.share_no_qq), 0);
            return;
        }
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", imgUrl);
        params.putString("appName", appName);
        params.putInt("req_type", 5);
        params.putInt("cflag", cflag);
        try {
            tencent.shareToQQ(activity, params, listener);
        } catch (Exception e) {
            TGTToast.showToast("QQ分享组件异常");
            TLog.e("shareImageToQQ", "QQ分享组件异常：" + e + "  imgUrl = " + imgUrl);
        }
    }

    // 分享链接到QQ
    public void shareLinkToQQ(Activity activity, String title, String description,
                              String jumpUrl, String imgUrl, IUiListener listener) {
        if (!CommonUtils.isPackageInstalled("com.tencent.mobileqq")) {
            TGTToast.showToast(appContext, appContext.getString(R.string.share_no_qq), 0);
            return;
        }
        if (listener == null) {
            listener = new ShareUIListener();
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", appendGameIdToUrl(jumpUrl));
        // 分享摘要，可选参数。
        if (!TextUtils.isEmpty(description)) {
            params.putString("summary", description);
        } else {
            params.putString("summary", title);
        }
        // Any image that is empty or fails isValidUrl, such as a bare "/sdcard/a.png" without a
        // scheme, is swapped for the bundled logo; getDefaultLogoPath can return null if saving
        // the logo failed.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = getDefaultLogoPath();
        } else if (!isValidUrl(imgUrl)) {
            imgUrl = getDefaultLogoPath();
        }
        if (imgUrl != null && imgUrl.startsWith("file://")) {
            imgUrl = imgUrl.replace("file://", "");
        }
        params.putString("imageUrl", imgUrl);
        params.putString("appName", appName);
        try {
            tencent.shareToQQ(activity, params, listener);
        } catch (Exception e) {
            TGTToast.showToast("QQ分享组件异");
            TLog.e("shareLinkToQQ", "QQ分享组件异常：" + e + "  title = " + title + "  targetUrl = " + jumpUrl + "  imgUrl = " + imgUrl);
        }
        EventReporter.reportShareEvent21704(jumpUrl, title, description);
    }

    private boolean isValidUrl(String imgPath) {
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        if (imgPath == null) {
            return false;
        }
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(imgPath);
        return matcher.matches();
    }

    // 分享链接到QZone
    public void shareLinkToQZone(Activity activity, String title, String description,
                                 String jumpUrl, ArrayList<String> imgUrls, IUiListener listener) {
        if (!CommonUtils.isPackageInstalled("com.tencent.mobileqq")) {
            TGTToast.showToast(appContext, appContext.getString(R.string.share_no_qq), 0);
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", appendGameIdToUrl(jumpUrl));
        // 分享摘要，可选参数。
        if (!TextUtils.isEmpty(description)) {
            params.putString("summary", description);
        } else {
            params.putString("summary", title);
        }

        // An empty or null list becomes one default-logo entry, so the SDK always receives at
        // least one image.
        if (imgUrls == null || imgUrls.size() == 0) {
            imgUrls = new ArrayList<>();
            imgUrls.add(getDefaultLogoPath());
        }
        ArrayList<String> myImgUrls = new ArrayList<>();
        String imgPath = "";
        for (String url : imgUrls) {
            String nextPath;
            if (isValidUrl(url)) {
                nextPath = imgPath;
                imgPath = url;
            } else {
                if (TextUtils.isEmpty(imgPath)) {
                    imgPath = getDefaultLogoPath();
                }
                nextPath = imgPath;
            }
            if (imgPath != null && imgPath.startsWith("file://")) {
                imgPath = url.replace("file://", "");
            }
            myImgUrls.add(imgPath);
            imgPath = nextPath;
        }

        params.putStringArrayList("imageUrl", myImgUrls);
        try {
            tencent.shareToQzone(activity, params, listener);
        } catch (Exception e) {
            TGTToast.showToast("QQ分享组件异常");
            TLog.e("shareLinkToQZone", "QQ分享组件异常：" + e + "  title = " + title + "  targetUrl = " + jumpUrl);
        }
        EventReporter.reportShareEvent21705(jumpUrl, title, description);
    }

    // 分享给微信
    public void shareToWechat(String title, String description, String jumpUrl, String imageUrl, IUiListener listener) {
        // Scene 0 with an empty option array, so doSendWechat always picks the title as the share
        // text. The event is reported even when WeChat is missing, because sendWechatMessage only
        // toasts and returns.
        uiListener = listener;
        sendWechatMessage(title, description, jumpUrl, imageUrl, 0, new Integer[0]);
        EventReporter.reportShareEvent21702(jumpUrl, title, description);
    }

    // 分享到朋友圈
    public void shareToWechatWithOption(String title, String description, String jumpUrl, String imageUrl,
                                        Integer option, IUiListener listener) {
        // Scene 1; an option of 1 makes doSendWechat use the description as the share text instead
        // of the title. Reporting also happens when WeChat is missing.
        uiListener = listener;
        sendWechatMessage(title, description, jumpUrl, imageUrl, 1, option);
        EventReporter.reportShareEvent21703(jumpUrl, title, description);
    }

    private String appendGameIdToUrl(String url) {
        try {
            GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
            url = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("gameId", (currentGame == null ? 0 : currentGame.f_gameId) + "")
                    .build()
                    .toString();
        } catch (Exception e) {
            TLog.e("ShareUtil", e + "");
        }
        return url;
    }


    /**
     * Shows the no-WeChat toast as a side effect when returning false, so callers just return
     * without toasting again.
     */
    private static boolean isWechatInstalled(Context context) {
        boolean isInstalled = false;
        if (!CommonUtils.isPackageInstalled("com.tencent.mm")) {
            TGTToast.showToast(context, context.getString(R.string.share_no_wechat), 0);
        } else {
            isInstalled = true;
        }
        return isInstalled;
    }

    private void sendWechatMessage(String title, String description, String jumpUrl, String imageUrl, int scene, Integer... options) {
        if (!isWechatInstalled(appContext)) {
            return;
        }
        doSendWechat(title, description, jumpUrl, scene, imageUrl, options);
    }

    /**
     * Only the QQ link paths add gameId; the jump URL here is sent as given.
     */
    private void doSendWechat(String title, String description, final String jumpUrl, final int scene,
                              String imageUrl, Integer... options) {
        String content;
        // The description is used only when scene is 1 and the first option equals 1; every other
        // combination, including no options, uses the title.
        if (scene == 1 && options != null && options.length >= 1
                && options[0] == 1) {
            content = description;
        } else {
            content = title;
        }
        // Any scene other than 1 is sent to the helper as 0.
        final int msdkScene = scene != 1 ? 0 : 1;
        final String shareText = content;
        final String summary = description;
        // The image is fetched into the cache first and the share is sent from the callback, so
        // the share happens after this method returns; imagePath is passed through whatever
        // resultCode says.
        ImageCacheUtils.fetchToCache(imageUrl, new ImageCacheUtils.ResultCallback() {
            @Override
            public void onResult(int resultCode, String imagePath) {
                MsdkShareHelper.shareLink(msdkScene, shareText, summary, jumpUrl, imagePath);
            }
        });
    }

    public void shareToStory(String path) {
        shareToStoryWithListener(path, null);
    }

    public void shareToStoryWithListener(String path, IUiListener listener) {
        sendStoryShare(path, 0, listener);
    }

    public void shareToMoments(String path) {
        shareToMomentsWithListener(path, null);
    }

    public void shareToMomentsWithListener(String path, IUiListener listener) {
        sendStoryShare(path, 1, listener);
    }

    /**
     * Scene 0 comes from the story entry points and scene 1 from the moments ones. The listener is
     * stored only once WeChat is confirmed; an empty path then sends nothing and no callback
     * follows.
     */
    private void sendStoryShare(String imagePath, int scene, IUiListener listener) {
        if (!isWechatInstalled(appContext)) {
            return;
        }
        uiListener = listener;
        if (!TextUtils.isEmpty(imagePath)) {
            MsdkShareHelper.shareImage(scene, imagePath);
        }
    }

    /**
     * 分享到好友
     */
    public void shareToFriends(Activity activity, String title, String content, String dynamicUrl, String imageUrl, Bundle bundle, long roleId) {
        shareToFriendsWithListener(activity, title, content, dynamicUrl, imageUrl, bundle, roleId, null);
    }

    /**
     * Stores the listener, then opens ShareToFriendsActivity with share type 5. The caller's
     * bundle, when given, is modified in place by the puts below. Only this variant sets
     * isRedirect; the event is reported right after starting the activity, not on a result.
     */
    public void shareToFriendsWithListener(Activity activity, String title, String content, String dynamicUrl, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        uiListener = listener;
        Intent intent = new Intent(activity, ShareToFriendsActivity.class);
        Bundle params = bundle;
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("isRedirect", true);
        params.putString("KEY_SHARE_TITLE", title);
        params.putString("KEY_SHARE_SUMMARY", content);
        params.putString("KEY_SHARE_LINK", dynamicUrl);
        params.putString("KEY_SHARE_IMG_URL", imageUrl);
        intent.putExtra("KEY_SHARE_BUNDLE", params);
        intent.putExtra("SHARE_TYPE", 5);
        intent.putExtra("SHARE_ROLEID", roleId);
        activity.startActivity(intent);

        EventReporter.reportShareEvent21701(dynamicUrl, title, content);
    }

    /**
     * Same as shareToFriendsWithListener except share type 6 and no isRedirect flag; the caller's
     * bundle is still modified in place.
     */
    public void shareToContact(Activity activity, String title, String content, String dynamicUrl, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        uiListener = listener;
        Intent intent = new Intent(activity, ShareToFriendsActivity.class);
        Bundle params = bundle;
        if (params == null) {
            params = new Bundle();
        }
        params.putString("KEY_SHARE_TITLE", title);
        params.putString("KEY_SHARE_SUMMARY", content);
        params.putString("KEY_SHARE_LINK", dynamicUrl);
        params.putString("KEY_SHARE_IMG_URL", imageUrl);
        intent.putExtra("KEY_SHARE_BUNDLE", params);
        intent.putExtra("SHARE_TYPE", 6);
        intent.putExtra("SHARE_ROLEID", roleId);
        activity.startActivity(intent);

        EventReporter.reportShareEvent21701(dynamicUrl, title, content);
    }

    /**
     * Same as shareToContact except share type 7.
     */
    public void shareToGroup(Activity activity, String title, String content, String dynamicUrl, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        uiListener = listener;
        Intent intent = new Intent(activity, ShareToFriendsActivity.class);
        Bundle params = bundle;
        if (params == null) {
            params = new Bundle();
        }
        params.putString("KEY_SHARE_TITLE", title);
        params.putString("KEY_SHARE_SUMMARY", content);
        params.putString("KEY_SHARE_LINK", dynamicUrl);
        params.putString("KEY_SHARE_IMG_URL", imageUrl);
        intent.putExtra("KEY_SHARE_BUNDLE", params);
        intent.putExtra("SHARE_TYPE", 7);
        intent.putExtra("SHARE_ROLEID", roleId);
        activity.startActivity(intent);

        EventReporter.reportShareEvent21701(dynamicUrl, title, content);
    }

    public void shareImageToFriends(Activity activity, String imageUrl, Bundle bundle, long roleId) {
        shareImageToFriendsWithListener(activity, imageUrl, bundle, roleId, null);
    }

    public void shareImageToFriendsWithListener(Activity activity, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        startShareToFriends(activity, bundle, imageUrl, roleId, 5, listener);
    }

    public void shareImageToContact(Activity activity, String imageUrl, Bundle bundle, long roleId) {
        shareImageToContactWithListener(activity, imageUrl, bundle, roleId, null);
    }

    public void shareImageToContactWithListener(Activity activity, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        startShareToFriends(activity, bundle, imageUrl, roleId, 6, listener);
    }

    public void shareImageToGroup(Activity activity, String imageUrl, Bundle bundle, long roleId) {
        shareImageToGroupWithListener(activity, imageUrl, bundle, roleId, null);
    }

    public void shareImageToGroupWithListener(Activity activity, String imageUrl, Bundle bundle, long roleId, IUiListener listener) {
        startShareToFriends(activity, bundle, imageUrl, roleId, 7, listener);
    }

    /**
     * Common path for the three image variants (type 5 friends, 6 contact, 7 group).
     * KEY_SHARE_DATA_TYPE 1 marks the bundle as an image share, no title or link is set, and
     * unlike the link variants no share event is reported.
     */
    private void startShareToFriends(Context context, Bundle bundle, String imageUrl, long roleId, int type, IUiListener listener) {
        uiListener = listener;
        Intent intent = new Intent(context, ShareToFriendsActivity.class);
        Bundle params = bundle;
        if (params == null) {
            params = new Bundle();
        }
        params.putString("KEY_SHARE_IMG_URL", imageUrl);
        params.putInt("KEY_SHARE_DATA_TYPE", 1);
        intent.putExtra("KEY_SHARE_BUNDLE", params);
        intent.putExtra("SHARE_TYPE", type);
        intent.putExtra("SHARE_ROLEID", roleId);
        context.startActivity(intent);
    }

    /**
     * The listener is stored even when the current game has no moment function and only a toast is
     * shown.
     */
    public void submitMoment(Activity activity, String content, String imageUrl, Bundle shareData, IUiListener listener) {
        uiListener = listener;
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        boolean hasMomentFunction = GameManager.getInstance().hasMomentFunction(item);
        if (!hasMomentFunction) {
            TGTToast.showToast(activity.getString(R.string.share_not_support));
        } else {
            Intent intent = new Intent(activity, SubmitMomentActivity.class);
            SubmitMomentActivity.putMomentPublishData(intent, content, imageUrl, shareData);
            intent.putExtra("FROM_SHARE", true);
            activity.startActivity(intent);
        }
    }

    public void publishMomentImages(Activity activity, List<String> paths, Bundle shareData, IUiListener listener) {
        publishMomentImagesWithCompress(activity, paths, shareData, true, listener);
    }

    /**
     * With the moment function enabled, every key of shareData is copied into a JSON object and
     * the image paths are added under "images", which is put last so it replaces any "images" key
     * from the bundle. A null or empty path list leaves the payload as "{}" and skips shareData
     * entirely.
     */
    public void publishMomentImagesWithCompress(Activity activity, List<String> paths, Bundle shareData, boolean needCompress, IUiListener listener) {
        uiListener = listener;
        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        boolean hasMomentFunction = GameManager.getInstance().hasMomentFunction(item);
        if (!hasMomentFunction) {
            TGTToast.showToast(activity.getString(R.string.share_not_support));
        } else {
            JSONObject publishData = new JSONObject();
            JSONArray images = new JSONArray();
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    images.put(path);
                }

                try {
                    if (shareData != null && shareData.keySet() != null) {
                        for (String str : shareData.keySet()) {
                            publishData.put(str, shareData.get(str));
                        }
                    }

                    publishData.put("images", images);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(activity, SubmitMomentActivity.class);
            intent.putExtra("NEED_COMPRESS", needCompress);
            intent.putExtra("FROM_SHARE", true);
            intent.putExtra("PUBLISH_MODE", 0);
            intent.putExtra("publishData", publishData.toString());
            activity.startActivity(intent);
        }
    }


    public Tencent getTencent() {
        return tencent;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * 保存默认的分享图片的路径.用于分享的时候作为图片路径（有标题，内容，但是无图片的时候）
     */
    @SuppressLint("NewApi")
    public String getDefaultLogoPath() {
        String dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && !Environment.isExternalStorageRemovable())) {
            final File cacheFile = appContext.getExternalCacheDir();
            if (cacheFile != null) {
                dir = cacheFile.getPath();
            } else {
                dir = "/cache";
            }
        } else {
            dir = appContext.getCacheDir().getPath();
        }
        String bitmapPath = dir + File.separator + "share_default_logo.png";
        File file = new File(bitmapPath);

        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            return uri.getPath();
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(),
                    R.drawable.app_share);
            if (BitmapFileUtils.saveBitmap(bitmap, bitmapPath, Bitmap.CompressFormat.JPEG)) {
                Uri uri = Uri.fromFile(file);
                return uri.getPath();
            } else {
                return null;
            }
        }
    }

    /**
     * 追加下方信息
     */
    public static Bitmap appendBottomBar(Context context, Bitmap bitmap) {
        int barHeight = SmobaShareBottomView.getBottomHeight(context);
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(originalWidth, originalHeight + barHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());

        LinearLayout viewGroup = new LinearLayout(context);
        viewGroup.setOrientation(LinearLayout.VERTICAL);
        viewGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(originalWidth
                + View.MeasureSpec.EXACTLY, barHeight);
        viewGroup.addView(new SmobaShareBottomView(context), params);
        // Measured with unspecified specs, then laid out at its measured size so it can be drawn
        // without being attached to a window.
        viewGroup.measure(0, 0);
        viewGroup.layout(0, 0, viewGroup.getMeasuredWidth(), viewGroup.getMeasuredHeight());
        // Moves the origin to the bottom of the copied image so the bar is drawn below it rather
        // than over it.
        canvas.translate(0, originalHeight);
        viewGroup.draw(canvas);
        return result;
    }

    /**
     * 将Bitmap保存到相册.
     *
     * @return 返回一个绝对路径.保存失败返回null.
     */
    public static String saveBitmapToGallery(final Bitmap bitmap) {
        // The image is height-capped first, then written at quality 100 to the public DCIM folder
        // under a millisecond timestamp name; the absolute path is returned only when
        // saveBitmapToFile reports success, otherwise null.
        String savePath = null;
        Bitmap cbitmap = ShareUtil.scaleBitmapToMaxHeight(bitmap);
        if (cbitmap != null) {
            Bitmap ownedBitmap = BitmapUtil.convertBitmap(cbitmap);
            File dirFiles = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            File f = new File(dirFiles, String.valueOf(System.currentTimeMillis()) + ".jpg");
            boolean saveRet = false;
            try {
                //1.保存到DICM目录
                saveRet = ShareUtil.saveBitmapToFile(ownedBitmap, new File(f.getAbsolutePath()), Bitmap.CompressFormat.JPEG,
                        100);
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
            if (saveRet) {
                savePath = f.getAbsolutePath();
            }
        }
        return savePath;
    }
                /**
                 * Caps height at 4096 and scales width by the same ratio, truncated: 2000x8192
                 * gives a ratio of 0.5 and becomes 1000x4096, while 800x3000 keeps its size. A
                 * null input returns null.
                 */
                public static Bitmap scaleBitmapToMaxHeight(Bitmap bitmap) {
                    Bitmap result = null;
                    int maxHeight = 4096;

                    if (bitmap == null) {
                        return result;
                    }
                    int w, h, w2, h2;
                    w = bitmap.getWidth();
                    h = bitmap.getHeight();
                    if (h > maxHeight) {
                        //设置基准值为高度
                        h2 = maxHeight;
                        float heightH = ((float) h2 / h);
                        w2 = (int) (heightH * w);
                    } else {
                        w2 = w;
                        h2 = h;
                    }
                    result = Bitmap.createScaledBitmap(bitmap, w2, h2, true);
                    return result;
                }

                /**
                 * Returns false for a null bitmap or destination, or when the parent directories
                 * cannot be created. A null format becomes JPEG and a quality outside 0 to 100
                 * becomes 100, so 150 and -1 both write at 100. True means the compress call
                 * finished without an exception; close errors are ignored.
                 */
                public static boolean saveBitmapToFile(Bitmap bitmap, File dst,
                Bitmap.CompressFormat format,
                int quality) {
        boolean result = false;
        if (bitmap == null || dst == null) {
            return false;
        }
        FileOutputStream fos = null;

        try {
            //如果文件父目录不存在,则创建
            File parentFile = dst.getParentFile();
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        return false;
                    }
                }
            }

            fos = new FileOutputStream(dst.getAbsolutePath());
            //未指定格式，设置为JPEG
            if (format == null) {
                format = Bitmap.CompressFormat.JPEG;
            }
            if (quality < 0 || quality > 100) {
                quality = 100;
            }
            //使用编码器开始压缩
            bitmap.compress(format, quality, fos);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                }
            }
        }
        return result;
    }

    /**
     * Compares the value against each action in turn; an unmatched value such as 9 falls back to
     * SHARE_ACTION_NULL and returns "NULL", while 3 returns "shareMatch".
     */
    public static String getShareActionName(int value) {
        ShareAction action = ShareAction.SHARE_ACTION_NULL;
        if (ShareAction.SHARE_ACTION_INFO.getValue() == value) {
            action = ShareAction.SHARE_ACTION_INFO;
        } else if (ShareAction.SHARE_ACTION_VIDEO.getValue() == value) {
            action = ShareAction.SHARE_ACTION_VIDEO;
        } else if (ShareAction.SHARE_ACTION_BATTLE.getValue() == value) {
            action = ShareAction.SHARE_ACTION_BATTLE;
        } else if (ShareAction.SHARE_ACTION_WEB.getValue() == value) {
            action = ShareAction.SHARE_ACTION_WEB;
        }
        return action.getName();
    }

        /**
         * Builds one JSON text from the share fields and hands it to UrlRouter under the
         * opensharedialog location.
         */
        public static void openShareDialog(Context context, String postUrl, String shareTitle, String shareContent, String imgUrl, String extraInfo) {
        String location = "story://opensharedialog";
        // Each value is escaped before it is placed between quotes. "%1s" sets a minimum width of
        // one, so an empty title becomes a single space and a null becomes the text null.
        // extraInfo must already be JSON object text; empty or null becomes {}.
        String format = "{\"url\":\"%1s\",\"title\":\"%2s\",\"summary\":\"%3s\",\"icon\":\"%4s\",\"params\":%5s}";
        String jsonParams = String.format(format, escapeJson(postUrl), escapeJson(shareTitle), escapeJson(shareContent), escapeJson(imgUrl), (TextUtils.isEmpty(extraInfo) ? "{}" : extraInfo));
        UrlRouter.open(context, location, jsonParams);
    }

    /**
     * JSONObject.quote escapes the text and wraps it in quotes, and the substring drops those
     * outer quotes because the format supplies its own: a"b becomes a\"b.
     */
    private static String escapeJson(String value) {
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    public static void openShareImage(Context context, String imagePath) {
        String location = "story://shareimage";
        // The path goes in unescaped, and an empty path becomes one space.
        String format = "{\"path\":\"%1s\"}";
        String imageParams = String.format(format, imagePath);
        UrlRouter.open(context, location, imageParams);
    }

    /**
     * Each action pairs the int value matched by getShareActionName with the name that method
     * returns.
     */
    public static enum ShareAction {
        SHARE_ACTION_NULL(0, "NULL"),
        SHARE_ACTION_INFO(1, "shareInfo"),
        SHARE_ACTION_VIDEO(2, "shareVideo"),
        SHARE_ACTION_BATTLE(3, "shareMatch"),
        SHARE_ACTION_WEB(4, "shareH5");
        private int value;
        private String actionName;

        private ShareAction(int val, String name) {
            this.value = val;
            this.actionName = name;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.actionName;
        }
    }

    /**
     * Values run from 0 to 9; this class only stores and returns the selected source through
     * setShareSource and getShareSource.
     */
    public static enum ShareSource {
        SHARE_SOURCE_NULL(0),
        SHARE_SOURCE_WX(1), SHARE_SOURCE_PYQ(2), SHARE_SOURCE_QQ(3), SHARE_SOURCE_QZONE(4),
        SHARE_SOURCE_CONTACT(5), SHARE_SOURCE_FRIENDS(6), SHARE_SOURCE_GROUP(7), SHARE_SOURCE_MOMENT(8),
        SHARE_SOURCE_OPEN_BLACK_GROUP(9);
        private int value;

        private ShareSource(int val) {
            this.value = val;
        }

        public int getValue() {
            return this.value;
        }
    }
}
