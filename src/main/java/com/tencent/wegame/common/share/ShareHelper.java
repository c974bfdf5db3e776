/*
 * Sends share requests to WeChat (friend chat or timeline, through the WeChat open SDK) and to QQ
 * or Qzone (through the Tencent SDK), as webpage or image payloads. getInstance creates the
 * singleton and fills the static SDK clients and app name, so the share methods depend on it
 * having run first. The share paths check that the target client is installed, showing a toast and
 * returning if not, then record the caller's share source in a static field, build a message or
 * Bundle and hand it to the SDK. WeChat thumbnails are shrunk toward a 32000-byte or 32 KiB limit,
 * with the bundled app logo as fallback; QQ shares fall back to a copy of the logo cached on disk.
 */
package com.tencent.wegame.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.log.TLog;
import com.tencent.common.util.AppUtils;
import com.tencent.common.util.Md5Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.eventbus.EventBusId;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.ToastUtils;
import com.tencent.gamehelper.utils.KeyboardUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集中分享处理
 */
@Deprecated
public class ShareHelper {

    /**
     * Prefix for the TLog lines written by the image compression loop in sendImage.
     */
    private static final String TAG = "jdoe|" + ShareHelper.class.getSimpleName();
    /**
     * Set once in getInstance; left unset if Tencent.createInstance throws, because that Throwable
     * is swallowed.
     */
    private static Tencent tencent;
    private static String appName;
    private static IWXAPI wxApi;
    private static ShareHelper instance;
    /**
     * Holds the source of the latest share request; it is overwritten only after the install check
     * passes, so a request that stops at the toast leaves the previous value.
     */
    private static EventBusId.Share.ShareSource  shareSource = EventBusId.Share.ShareSource.SHARE_SOURCE_NULL;
    /**
     * Implemented by whoever handles forwardShare; the helper itself only passes the arguments
     * through.
     */
    public static interface ShareCallback {
        void onShare(Context context, String shareId, Bitmap bitmap, boolean createShareId);
    }

    /**
     * Instance field on the singleton, so one callback at a time serves every caller; null makes
     * forwardShare do nothing.
     */
    private ShareCallback callback;
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }


    /**
     * Builds the singleton and the static SDK clients once. The method is synchronized, so
     * concurrent first callers wait until all static fields are set rather than seeing a
     * half-built helper.
     */
    public static synchronized ShareHelper getInstance(){
        if(instance == null){
            synchronized (ShareHelper.class){
                if(instance == null){
                    instance = new ShareHelper();
                    Context context = AppContextHolder.getContext();
                    try {
                        tencent = Tencent.createInstance(GlobalConfig.versionName,context);
                    } catch (Throwable ignored) {
                    }
                    // The WeChat API is created with GlobalConfig.channelName, and the same value
                    // is registered below before any sendReq in this class can run.
                    wxApi = WXAPIFactory.createWXAPI(context, GlobalConfig.channelName);
                    //向微信注册appid
                    wxApi.registerApp(GlobalConfig.channelName);
                    // Sent as "appName" in every QQ and Qzone Bundle built here.
                    appName = context.getResources().getString(R.string.app_name);
                }
            }
        }
        return instance;
    }

    /**前向分享*/
    public void forwardShare(Context context, String shareId, Bitmap bitmap, boolean createShareId){
        // A null callback makes this a silent no-op.
        if(callback != null){
            callback.onShare(context, shareId, bitmap, createShareId);
        }
    }

    //0：表示微信好友;1:表示朋友圈
    //0（微信好友），1（朋友圈），2（收藏）
    /**分享网页到微信好友*/
    public void shareWebpage(String title, String summary, String targetUrl, String imageUrl, EventBusId.Share.ShareSource source){
        sendWebpage(title, summary, targetUrl, imageUrl, 0, source);
    }
    /**分享网页到微信朋友圈*/
    public void shareWebpageToTimeline(String title, String summary, String targetUrl, String imageUrl, EventBusId.Share.ShareSource source){
        sendWebpage(title, summary, targetUrl, imageUrl, 1, source);
    }
    /**分享网页到QQ好友*/
    public void shareToQQ(final Activity activity, String title, String summary, String targetUrl, String imageUrl, IUiListener listener, EventBusId.Share.ShareSource source) {
         // The install check uses the application context rather than the activity.
         Context context = AppContextHolder.getContext();
        if(!AppUtils.isAppInstalled(context,"com.tencent.mobileqq")){
            ToastUtils.show(context,context.getResources().getString(R.string.common_no_qq));
            return;
        }
        shareSource = source;
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("targetUrl", targetUrl);
        // An empty summary is replaced by the title, so the summary key is always present.
        if(!TextUtils.isEmpty(summary)){
            bundle.putString("summary", summary);
        }else{
            bundle.putString("summary", title);
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = getDefaultLogoPath();
        }else if(!isUrl(imageUrl)){
            imageUrl = getDefaultLogoPath();
        }
        // The null check covers getDefaultLogoPath returning null when the logo could not be
        // saved; in that case a null imageUrl is put in the Bundle.
        if(imageUrl != null && imageUrl.startsWith("file://")){
            imageUrl = imageUrl.replace("file://","");
        }
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", appName);
        tencent.shareToQQ(activity, bundle, listener);
    }
    /**分享网页到QQ空间*/
    public void shareToQzone(final Activity activity, String title, String summary, String targetUrl, List<String> imageUrls, IUiListener listener, EventBusId.Share.ShareSource source) {
        Context context = AppContextHolder.getContext();
        if(!AppUtils.isAppInstalled(context,"com.tencent.mobileqq")){
            ToastUtils.show(context,context.getResources().getString(R.string.common_no_qq));
            return;
        }
        shareSource = source;
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        if(!TextUtils.isEmpty(summary)){
            params.putString("summary", summary);
        }else{
            params.putString("summary", title);
        }
        // A null or empty list becomes a one-element list holding the default logo path, which
        // then passes through the same loop.
        if(imageUrls == null || imageUrls.size() == 0){
            imageUrls = new ArrayList<>();
            imageUrls.add(getDefaultLogoPath());
        }
        ArrayList<String> newImageUrls = new ArrayList<>();
        // Caches the default logo path so it is looked up once per call; if the lookup returns
        // null it is looked up again for the next invalid entry.
        String tempImageUrl = "";
        for (String url : imageUrls) {
            String currentUrl;
            if(isUrl(url)){//url形式
                currentUrl = url;
            }
            else{//非url形式，使用默认logo
                if(TextUtils.isEmpty(tempImageUrl)){
                    tempImageUrl = getDefaultLogoPath();
                }
                currentUrl = tempImageUrl;
            }
            if(currentUrl != null && currentUrl.startsWith("file://")){
                currentUrl = url.replace("file://","");
            }
            newImageUrls.add(currentUrl);
        }
        // The output list has one entry per input entry, in the same order.
        params.putStringArrayList("imageUrl", newImageUrls);
        tencent.shareToQzone(activity, params, listener);
    }

    public void shareStub(final Activity activity, String title, String summary, String targetUrl, String imageUrl) {

            }

    /**分享图片到微信好友*/
    public void shareImage(String imagePath, EventBusId.Share.ShareSource source){
        sendImage(imagePath, 0, source);
    }
    /**分享图片到微信朋友圈*/
    public void shareImageToTimeline(String imagePath, EventBusId.Share.ShareSource source){
        sendImage(imagePath, 1, source);
    }
    /**分享图片到QQ好友*/
    public void shareImageToQQ(final Activity activity, String imagePath, IUiListener listener, EventBusId.Share.ShareSource source) {
        shareLocalImageToQQ(activity, imagePath, 2,listener, source);
    }
    /**分享图片到QQ空间*/
    public void shareImageToQzone(final Activity activity, String imagePath, IUiListener listener, EventBusId.Share.ShareSource source){
        shareLocalImageToQQ(activity, imagePath, 1, listener, source);
    }

    /**隐藏键盘*/
    public void hideKeyboard(Activity activity, String token){
        KeyboardUtils.hideKeyboard(activity.getWindow().getDecorView());
    }

    /**复制到剪贴板*/
    public void copyToClipboard(Activity activity, String text) {
        // getSystemService may return null, in which case nothing is copied.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**分享网页到微信*/
    private void sendWebpage(final String title, final String summary, final String targetUrl, String imageUrl, final int flag, EventBusId.Share.ShareSource source){
        // Builds the webpage message now but sends it only from the image loader callbacks, so
        // nothing reaches WeChat until the thumbnail load succeeds or fails.
        final Context context = AppContextHolder.getContext();
        if(!AppUtils.isAppInstalled(context,"com.tencent.mm")){
            ToastUtils.show(context,context.getResources().getString(R.string.common_no_wx));
            return;
        }
        shareSource = source;
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if(!TextUtils.isEmpty(summary)){
            msg.description = summary;
        }else{
            msg.description = title;
        }

        // Both callbacks must set thumbData and send the request; whichever one runs is the only
        // place the share is sent.
        WGImageLoader.loadImage(context, imageUrl, new WGImageLoader.LoadListener(){

            // On a failed load the app logo becomes the thumbnail; only output.close() can throw
            // IOException here, and that shows the share-failed toast instead of sending.
            @Override
            public void onLoadFailed(int taskId, String result) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);

                    // 微信的缩略图需要限制在32k以内
                    while (output.toByteArray().length > 32000 && quality > 0) {
                        output.reset(); // 重置output即清空output
                        quality -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output); // 按quality%压缩，把压缩后的数据存放到output中
                    }

                    bitmap.recycle();
                    byte[] bytes = output.toByteArray();
                    output.close();

                    msg.thumbData = bytes;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The millisecond suffix separates transactions sent at different moments; the
                    // "webpage" prefix tells them apart from image shares.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    req.scene = flag;//0:分享到微信好友   （WXSceneSession 分享到聊天界面）1:分享到微信朋友圈；
                    wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(context, context.getString(R.string.common_share_failed));
                }
            }

            @Override
            public void onLoadSucceeded(String imageUrl, Bitmap bitmap) {
                try {
                    byte[] bytes = null;
                    // A null or recycled bitmap skips compression, leaving bytes null so the logo
                    // fallback below is used.
                    if(bitmap != null && !bitmap.isRecycled()) {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        int quality = 100;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                        // 微信的缩略图需要限制在32k以内
                        while (output.toByteArray().length > 32000 && quality > 0) {
                            output.reset(); // 重置output即清空output
                            quality -= 10;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output); // 按quality%压缩，把压缩后的数据存放到output中
                        }
                        bytes = output.toByteArray();
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The logo fallback runs when there is no bitmap or when the loaded image
                    // stayed above 32000 bytes even at quality 0.
                    if(bytes == null || (bytes!= null && bytes.length > 32000) ){
                        Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        int quality = 100;
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, quality, output);
                        // 微信的缩略图需要限制在32k以内
                        while (output.toByteArray().length > 32000 && quality > 0) {
                            output.reset(); // 重置output即清空output
                            quality -= 10;
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, quality, output); // 按quality%压缩，把压缩后的数据存放到output中
                        }
                        // Only the logo decoded here is recycled; the bitmap handed in by the
                        // loader is not recycled in this method.
                        bitmap2.recycle();
                        bytes = output.toByteArray();
                        output.close();
                    }
                    msg.thumbData = bytes;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg;
                    req.scene = flag;//0:分享到微信好友   （WXSceneSession 分享到聊天界面）1:分享到微信朋友圈；
                    wxApi.sendReq(req);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(context, context.getString(R.string.common_share_failed));
                }
            }
        });
    }

    /**调用 微信客户端的相关接口进行分享图片*/
    private void sendImage(final String imagePath, final int flag, EventBusId.Share.ShareSource source) {
        // An empty path returns without a toast and without changing shareSource.
        if(TextUtils.isEmpty(imagePath)){
            return;
        }
        Context context = AppContextHolder.getContext();
        if(!AppUtils.isAppInstalled(context,"com.tencent.mm")){
            ToastUtils.show(context,context.getResources().getString(R.string.common_no_wx));
            return;
        }
        shareSource = source;
        // Compression runs on a background thread and the send runs in onPostExecute on the UI
        // thread, so the request always carries the finished thumbnail.
        AsyncTask<Void, Void, byte[]> asyncTask = new AsyncTask<Void, Void,byte[]>(){
            //子线程处理

            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] bytes = compressImage();

                return bytes;
            }

            @Override
            protected void onPostExecute(byte[] o) {// UI thread
                shareThumb(o);
            }

            // 压缩图片
            protected byte[] compressImage(Void... params) {
                byte[] bytes = null;
                try {

                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float ratio = 1f;

                    int loop = 1;

                    double scale = 0.2;

                    if (scale > 0) {
                        ratio = (float) (1.0 - scale);
                    }

                    ByteArrayOutputStream compressedBytes0 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, compressedBytes0);
                    bytes = compressedBytes0.toByteArray();
                    int total = bytes.length;
                    long startTime = System.currentTimeMillis();
                    // compress to less 32K
                    while (bytes.length > 32 * 1024) {

                        // This guard stops the loop with bytes still above 32 KiB once ratio is
                        // almost zero.
                        if (ratio < 0.00001) {
                            break;
                        }

                        Bitmap resized = Bitmap.createScaledBitmap(bitmap,
                                (int) (width * ratio), (int) (height * ratio),
                                true);

                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        resized.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        bytes = out.toByteArray();
                        // Each scaled copy is recycled right after encoding; only the original
                        // bitmap lives through the loop.
                        resized.recycle();

                        // An encode over ten times the target cuts ratio to a fifth at once and
                        // makes later steps five times finer.
                        if (bytes.length > 32 * 10 * 1024) {
                            loop = loop * 5;
                            ratio = ratio / 5;
                        }

                        // The step is 0.1/loop; when it would bring ratio to 0.001 or below, the
                        // step is made five times finer instead, so ratio stays positive and keeps
                        // falling in smaller steps.
                        if (ratio - ((0.1) / loop) > 0.001) {
                            ratio = (float) (ratio - ((0.1) / loop));
                        } else {
                            loop = loop * 5;
                        }
                        TLog.d(TAG, "size: " + bytes.length + "\t"
                                + " ratio: " + ratio + "\t" + " scale: "
                                + (1.0 * bytes.length / total) + "\t"
                                + " useTime: "
                                + (System.currentTimeMillis() - startTime));
                    }
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    bytes = null;
                }
                return bytes;
            }
            // The full image goes by file path and only the thumbnail bytes are embedded;
            // thumbData is null when compression failed.
            protected void shareThumb(byte[] thumbData){
                super.onPostExecute(thumbData);
                WXImageObject imgObj = new WXImageObject();
                imgObj.imagePath = imagePath;

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.thumbData = thumbData;

                SendMessageToWX.Req sendReq = new SendMessageToWX.Req();
                sendReq.transaction = "img" + System.currentTimeMillis();
                sendReq.message = msg;
                sendReq.scene = flag;//0:分享到微信好友   （WXSceneSession 分享到聊天界面）1:分享到微信朋友圈；
                wxApi.sendReq(sendReq);

            }
        };
        asyncTask.execute();
    }

    /**分享本地图片到QQ 或 QQ空间*/
    private void shareLocalImageToQQ(final Activity activity, String imagePath, final int flag, IUiListener listener, EventBusId.Share.ShareSource source){
        if(!AppUtils.isAppInstalled(activity,"com.tencent.mobileqq")){
            ToastUtils.show(activity,activity.getResources().getString(R.string.common_no_qq));
            return;
        }
        shareSource = source;
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", appName);
        params.putInt("req_type", 5);
        params.putInt("cflag", flag);
        tencent.shareToQQ(activity, params, listener);
    }

    //默认logo保存到存储卡
    private String getDefaultLogoPath(){
        Context context = AppContextHolder.getContext();
        String cachePath = "";
        //优先保存到SD卡中
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            final File cacheDir = context.getExternalCacheDir();
            if(cacheDir == null){
                cachePath = "/cache";
            }else{
                cachePath = cacheDir.getPath();
            }
        }else{//仅放在内部缓存目录
            final File cacheDir = context.getCacheDir();
            cachePath = cacheDir.getPath();
        }
        File defaultLogoFile = new File(cachePath + File.separator + "share_default_logo.png");
        if(defaultLogoFile.exists()){
            return Uri.fromFile(defaultLogoFile).getPath();
        }else{
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            // Saved as JPEG at quality 100 under the fixed file name, so a later call finds the
            // file and skips the decode.
            boolean result = Md5Utils.saveBitmap(logo,defaultLogoFile, Bitmap.CompressFormat.JPEG,100);
            if(result){
                return Uri.fromFile(defaultLogoFile).getPath();
            }else{
                return null;
            }
        }
    }

    /**
     * 正则判断是否为网络路径
     * */
    private boolean isUrl(String url){
        if (url == null) {
            return false;
        }
        Pattern pat = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        Matcher mat = pat.matcher(url);
        boolean isUrl = mat.matches();
        if (isUrl) {
            return true;
        }else{
            return false;
        }
    }

    private IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };
}
