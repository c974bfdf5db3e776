/*
 * Requests category-2 buttons with parentId 0 for the current game and saves an icon image and its
 * JSON locally. On a successful reply the data array is walked, and an item's icon URL, when
 * non-empty, is loaded through Universal Image Loader. When a bitmap arrives, it is written as PNG
 * under the app cache directory at HostConfig.splashScreenPath. The item's JSON is then stored in
 * GlobalPrefs under splashScreenJsonKey. Both writes run off the main thread, and every completed
 * load overwrites the same file and key.
 */
package com.tencent.gamehelper.netscene;

import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.utils.BitmapFileUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameButtonsScene extends DeprecatedNetScene {

    /**
     * Memory caching is off, so the loader does not keep the downloaded bitmap in its memory
     * cache.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).build();

    @Override
    public String getSceneCmd() {
        return "/game/buttons";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        // A new map is built on every call, so the game id is read from GameConfig when the
        // request is made. userId and token are left out if no platform account exists.
        Map<String, Object> params = new HashMap<>();
        AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (platformAccountInfo != null) {
            params.put("userId", platformAccountInfo.userId);
            params.put("token", platformAccountInfo.token);
        }

        params.put("gameId", GameConfig.getInstance().getGameId());
        params.put("category", 2);
        params.put("parentId", 0);
        return params;
    }

    @Override
    protected int onNetEnd(int result, int returnCode, String s, JSONObject jsObj) {
        // A failed reply or a null body skips all image work, and result is still returned.
        if (result == 0 && returnCode == 0 && jsObj != null) {
            JSONArray dataArr = jsObj.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject item = dataArr.optJSONObject(0);
                    if (item == null) {
                        continue;
                    }
                    String imgUrl = item.optString("icon");
                    TLog.d("FrontCoverScene", "icon:" + imgUrl);
                    // An item without an icon is skipped with no write.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Loading is asynchronous and only onLoadingComplete acts. A failure or
                        // cancellation leaves the previous file and prefs unchanged.
                        ImageLoader.getInstance().loadImage(imgUrl, displayOptions, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // A null bitmap writes nothing.
                                if (bitmap != null) {
                                    Runnable run = new Runnable() {
                                        @Override
                                        public void run() {
                                            // The image and its item JSON are written in the same
                                            // runnable, so the stored JSON matches the saved file
                                            // once both finish.
                                            String path = GameConfig.getInstance().getContext().getCacheDir().getAbsolutePath() + HostConfig.splashScreenPath;
                                            BitmapFileUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
                                            GlobalPrefs.getInstance().putString(GlobalPrefs.splashScreenJsonKey, item.toString());
                                        }
                                    };
                                    // keep file writing off the main thread
                                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                                        ThreadPool.runOnNonUiThread(run);
                                    } else {
                                        // Already off the main thread, so the writes run inline
                                        // without another thread hop.
                                        run.run();
                                    }

                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                }
            }
        }
        // The value only reaches netEnd, whose return afterRequestFinish does not use.
        return result;
    }
}
