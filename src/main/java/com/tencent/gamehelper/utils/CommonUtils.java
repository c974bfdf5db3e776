/*
 * Static Android helpers with no shared state: package lookup, soft keyboard control, QR code
 * rendering with a centered logo, query string parsing, clipboard, dialer, process restart, update
 * checking and reflective reads of framework fields. Several helpers reach the system through
 * GameConfig's application context rather than a caller's context. The reflection helpers catch
 * their exceptions and skip the field or return null, so a platform with different private fields
 * is handled without a crash. checkAppUpdate is asynchronous: it queues a request and acts only in
 * the network callback.
 */
package com.tencent.gamehelper.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.AppUpdateScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.update.AppUpdater;
import com.tencent.gamehelper.update.DownloadDbHelper;
import com.tencent.gamehelper.update.DownloadTask;
import com.tencent.gamehelper.view.TGTToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CommonUtils {

    /**
     * 判断包名体现的app是否被安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // Installed means getPackageInfo found the package. An empty name gives false, and so does
        // a NameNotFoundException, which is printed.
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                GameConfig
                        .getInstance()
                        .getContext()
                        .getPackageManager()
                        .getPackageInfo(packageName, 1024);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return installed;
    }

    /**
     * A null activity is ignored, and any exception from the input method manager is printed and
     * swallowed.
     */
    public static void toggleSoftInput(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                // toggleSoftInput flips the keyboard state, so asking to show while the keyboard
                // is already visible may hide it.
                inputMethodManager.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                // Hiding needs a window token, so nothing happens when no view has focus.
                if (activity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The view must be non-null, since its context is read before any check; both calls pass flags
     * of 0.
     */
    public static void toggleViewSoftInput(View view, boolean show) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (show) {
                inputMethodManager.showSoftInput(view, 0);
            } else {
                inputMethodManager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Encodes url as a QR code of the requested size and paints a scaled copy of logoBmp over its
     * center, ringed by a white border margin pixels wide. logoBmp must be non-null. Returns null
     * if ZXing cannot encode the text.
     */
    public static Bitmap createQrCodeBitmap(Context context, String url, int width, int height, Bitmap logoBmp) {
        int margin = DensityUtil.dpToPx(context, 3f);
        Bitmap bitmap;
        try {
            // The logo square is width/4 on each side. For width 400, logoHalfSize is 50, so
            // around center 200 the logo covers x 151..249.
            int logoHalfSize = width/8;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            // High error correction lets the code still decode with its center modules covered by
            // the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码容错性
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix bitMatrix = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            int w = bitMatrix.getWidth();
            int h = bitMatrix.getHeight();
            int centerW = w/2;
            int centerH = h/2;

            Matrix scaleMatrix = new Matrix();
            // These factors stretch the logo to exactly 2*logoHalfSize on each side, ignoring its
            // aspect ratio.
            final float scaleWidth = (2.0f * logoHalfSize ) / logoBmp.getWidth();
            final float scaleHeight = (2.0f * logoHalfSize ) / logoBmp.getHeight();
            scaleMatrix.setScale(scaleWidth, scaleHeight);
            Bitmap scalelogoBmp = Bitmap.createBitmap(logoBmp, 0, 0, logoBmp.getWidth(), logoBmp.getHeight(), scaleMatrix, false);

            int[] pixel = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {

                    // This is the logo box plus margin. With margin 9 (3dp at density 3) and the
                    // example above, the box is x 142..258: the bands 142..150 and 250..258 turn
                    // white, and 151..249 take logo pixels.
                    if (x > centerW - logoHalfSize-margin && x < centerW + logoHalfSize+margin
                            && y > centerH - logoHalfSize-margin && y < centerH + logoHalfSize+margin) {

                        if (x > centerW - logoHalfSize && x < centerW + logoHalfSize
                                && y > centerH - logoHalfSize && y < centerH + logoHalfSize){
                        } else {
                          pixel[y * w + x] = 0xffffffff;
                          continue;
                        }

                        // Maps to logo coordinates by subtracting the logo box's left and top
                        // edges, so x 151 reads logo column 1.
                        pixel[y * w + x] = scalelogoBmp.getPixel(x-centerW+logoHalfSize, y-centerH+logoHalfSize);
                        continue;
                    } else if (bitMatrix.get(x, y)) {
                        pixel[y * width + x] = 0xff000000;
                        continue;
                    }

                    pixel[y * width + x] = 0xffffffff;
                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixel, 0, height, 0, 0, width, height);
        } catch (WriterException e) {
            return null;
        }
        return bitmap;
    }

    @Deprecated
    public static boolean isPositiveLong(String str) {
        boolean res = false;
        try {
            long value = Long.valueOf(str);
            if (value > 0) {
                res = true;
            }
        } catch (Exception exception) {
        }

        return res;
    }

    @NonNull
    public static String getCurrentUserId() {
        String id = "";
        if (AccountMgr.getInstance().getPlatformAccountInfo() != null) {
            id = id + AccountMgr.getInstance().getPlatformAccountInfo().userId;
        } else {
            id = id + GlobalPrefs.getInstance().getString("user_id");
        }
        return id;
    }

    public static boolean isAppInForeground(Context context, String packageName) {
        boolean isInForeground = true;
        // Below API 21 the package of the top running task is compared with packageName, and any
        // exception there counts as not in the foreground.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                if (!runningTaskInfos.get(0).topActivity.getPackageName().equals(packageName)) {
                    isInForeground = false;
                }
            } catch (Exception e) {
                isInForeground = false;
                Log.i("Util", "Get foreground app has exception: " + e.getMessage());
            }
        } else {
            isInForeground = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return isInForeground;
    }

    /**
     * The whole url is trimmed and lower-cased before splitting, so parseQueryParams returns
     * lower-case keys and values. Only the text between the first and second '?' is kept, and a
     * url with no '?' gives null. For example, "X?A=1" gives "a=1".
     */
    private static String extractQueryString(String url) {
        String queryString = null;
        String[] querys;

        url = url.trim().toLowerCase();
        querys = url.split("\\?");
        if (url.length() > 1 && querys.length > 1 && querys[1] != null) {
            queryString = querys[1];
        }

        return queryString;
    }

    /**
     * Returns an empty map, never null, for an empty url or one without a query. Values are not
     * URL-decoded, later duplicates overwrite earlier ones, and text after a second '=' is
     * dropped: "p?a=1&b&c=x=y&a=2" yields a=2, b="", c=x.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        String queryString;

        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }

        // Fetching query string and return directly if it's empty.
        queryString = extractQueryString(url);
        if (queryString == null) {
            return paramsMap;
        }

        String[] params = queryString.split("&");

        for (String param : params) {
            String[] keyValue = param.split("=");
            // "k=" splits to just ["k"] because split drops trailing empty strings, so it takes
            // the else branch with an empty value; "=v" keeps an empty key.
            if(keyValue.length > 1){
                paramsMap.put(keyValue[0], keyValue[1]);
            } else {
                // An empty piece, as between "&&", is skipped.
                if(!TextUtils.isEmpty(keyValue[0])){
                    paramsMap.put(keyValue[0], "");
                }
            }

        }

        return paramsMap;
    }

    /**
     * 清空InputMethodManager中引用该context的View字段，
     * 解除对应Context引用关系，避免context无法被回收导致的内存泄漏问题。
     *
     * @param context
     */
    public static void clearInputMethodReferences(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // Private InputMethodManager field names read by reflection. A name missing on the running
        // platform throws inside the try, and only that field is skipped.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            try {
                Field filed = inputMethodManager.getClass().getDeclaredField(fieldName);
                if (!filed.isAccessible()) {
                    filed.setAccessible(true);
                }
                Object obj = filed.get(inputMethodManager);
                // Only View values are considered; a null or non-View field is left as it is.
                if (obj == null || !(obj instanceof View)) {
                    continue;
                }

                View origView = (View) obj;
                Context origContext = origView.getContext();
                if (origContext == context) {//确定是同一个context则处理。
                    filed.set(inputMethodManager, null);
                } else if (origContext instanceof ContextWrapper) {//进一步考虑{@link ContextWrapper}的情况
                    // Only one ContextWrapper level is unwrapped, so a view whose context is
                    // wrapped twice around this context does not match.
                    Context baseContext = ((ContextWrapper) origContext).getBaseContext();
                    if (baseContext == context) {
                        filed.set(inputMethodManager, null);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 复制文字到剪切板
     *
     * @param text 复制的文字
     */
    public static void copyToClipboard(String text) {

        // Null text is ignored; the clip gets no label.
        if (text == null) {return;}

        ClipboardManager cm = (ClipboardManager) GameConfig.getInstance()
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        cm.setPrimaryClip(clip);

    }

    /**
     * 获取标准的版权信息文字
     *
     * @param hasCompany 是否带有公司
     */
    public static String getCopyrightText(boolean hasCompany) {

        String aboutTexts;
        // The year comes from the device clock and is passed as the format argument of the chosen
        // string resource.
        long currentTime = System.currentTimeMillis();
        java.util.Calendar cad = Calendar.getInstance();
        cad.setTimeInMillis(currentTime);
        int curyear = cad.get(Calendar.YEAR);

        if (hasCompany) {
            aboutTexts = GameConfig.getInstance().getContext().getString(R.string.copyright, curyear);
        } else {
            aboutTexts = GameConfig.getInstance().getContext().getString(R.string.copyright_without_company, curyear);
        }

        return aboutTexts;
    }

    //杀死当前进程恢复App启动
    public static void restartApp(long delay) {
        Log.w("SplashActivity", "restartApp onCreate startWelcomeActivity：");
        Context context = GameConfig.getInstance().getContext();
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // AlarmManager holds the PendingIntent after this process dies, so the welcome screen
        // launches delay milliseconds after the kill.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);

        // The process is killed right after the alarm is set, so this method does not return
        // normally.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Queues an asynchronous update check. When the server reports an update, the APK at apkURL
     * goes to AppUpdater's startWifiAutoDownload, unless the download database marks it finished
     * and DownloadTask confirms the file. The md5 field is used as the save path.
     */
    public static void checkAppUpdate() {
        AppUpdateScene appUpdateScene = new AppUpdateScene("message");
        appUpdateScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int resultType, int resultCode, String resultMsg, JSONObject jsonObject, Object extra) {
                // resultType and resultCode must both be 0 before anything happens; a missing data
                // object counts as no update.
                if(resultType == 0 && resultCode == 0){
                    JSONObject data = jsonObject.optJSONObject("data");
                    boolean update = data != null && data.optBoolean("update");
                    if(update){
                        String apkURL = data.optString("apkURL");
                        boolean isApkDownloaded = DownloadDbHelper.getInstance().isDownloadFinished(apkURL)&&DownloadTask.isApkDownloaded(apkURL);
                        if(!isApkDownloaded){
                            AppUpdater appUpdater = new AppUpdater();
                            appUpdater.setSavePath(data.optString("md5"));
                            appUpdater.startWifiAutoDownload(apkURL);
                        }
                    }
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(appUpdateScene);
    }

    @Nullable
    public static Activity findHostActivity(View view) {
        // Walks the ContextWrapper chain from the view's context until an Activity is found. A
        // context that is not a wrapper ends the search with null, so a view inside a
        // ContextThemeWrapper still resolves to its activity.
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (true) {
            if (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else {
                    context = ((ContextWrapper) context).getBaseContext();
                }
            } else {
                return null;
            }
        }
    }

    public static View.OnClickListener getClickListener( View v ){
        try{
            // From API 14 the listener is read through View's mListenerInfo holder, before that
            // from View's own mOnClickListener field. Any exception yields null.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? getClickListenerFromInfo(v)
                    : getClickListenerLegacy(v);
        } catch (Exception ex ) {
            return null;
        }
    }

    private static View.OnClickListener getClickListenerLegacy(View v) {
        try {
            Class idClass = Class.forName( "android.view.View" );
            Field listener = idClass.getDeclaredField("mOnClickListener");
            return (View.OnClickListener)listener.get(v);
        } catch (NoSuchFieldException ex) {
            Log.e( "Reflection", "No Such Field." );
        } catch (IllegalAccessException ex) {
            Log.e( "Reflection", "Illegal Access." );
        } catch (ClassNotFoundException ex) {
            Log.e( "Reflection","Class Not Found." );
        }

        return null;
    }

    private static View.OnClickListener getClickListenerFromInfo(View v) {
        try {
            Class idClass = Class.forName( "android.view.View" );
            Field listenerInfo = idClass.getDeclaredField("mListenerInfo");

            if ( listenerInfo != null ) {
                listenerInfo.setAccessible( true );
            }
            Object actualListenerInfo = listenerInfo != null ? listenerInfo.get( v ) : null;

            Class listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field onClickListener = listenerInfoClass.getDeclaredField("mOnClickListener");
            // Null when either the ListenerInfo object or its listener field is missing.
            return onClickListener != null && actualListenerInfo != null ? (View.OnClickListener)onClickListener.get( actualListenerInfo) : null;
        } catch (NoSuchFieldException ex) {
            Log.e( "Reflection", "No Such Field." );
        } catch (IllegalAccessException ex) {
            Log.e( "Reflection", "Illegal Access." );
        } catch (ClassNotFoundException ex) {
            Log.e( "Reflection","Class Not Found." );
        }
        return null;
    }

    /**
     * 拨打电话
     * @param phoneNum 电话号码
     */
    public static void dialPhoneNumber(String phoneNum) {

        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }

        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));

        // Now launch your activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. NEW_TASK
        // is needed because the application context is not an activity.
        GameConfig.getInstance().getContext().startActivity(intent);
    }

    /**
     * Get the {@link Bitmap} of the specified {@link View}
     * @param view The specified {@link View}
     * @return The drawing cache {@link Bitmap} of the specified {@link View}, or null if it has no content
     */
    public static Bitmap captureViewBitmap(Context context, ViewGroup view) {

        Bitmap bitmap = null;
        // If the view is empty, return null and show a tip toast.
        if (context != null && view != null && view.getChildCount() != 0) {
            // A null context, a null view or a ViewGroup with no children shows the toast and
            // returns null. The drawing cache stays enabled after capture, and the returned bitmap
            // is the view's cache itself.
            view.setDrawingCacheEnabled(true);
            bitmap = view.getDrawingCache();
        } else {
            TGTToast.showToast("暂无分享内容！");
        }
        return bitmap;
    }

    public static String getUserId() {
        // Same result as getCurrentUserId.
        return getCurrentUserId();
    }

    /**
     * Shows or hides the keyboard of the focused view.
     */
    public static void setSoftInputVisible(Activity activity, boolean visible) {
        // activity must be non-null; without a focused view or an input method manager nothing
        // happens.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus == null || imm == null) {
            return;
        }
        if (visible) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
