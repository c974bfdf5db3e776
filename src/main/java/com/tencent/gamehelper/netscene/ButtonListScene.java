/*
 * Fetches the button list for the current game from "/game/buttons" with category 6 and parent 0,
 * then downloads the icon image of each entry that has one. Each ended download is handled by a
 * Runnable posted to a Handler on the DeviceInfo looper. If the image decoded, it is saved as a
 * PNG and the entry, with that file path, is added to a shared array. When the count of ended
 * downloads reaches the count started, three things happen: the array is stored in GlobalPrefs,
 * stale per-button advertisement keys for the game are removed, and SHOW_ADVERTISEMENT is sent.
 * The gameId field is set only in getRequestParams, so the event carries whatever value that call
 * left there.
 */
package com.tencent.gamehelper.netscene;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.imagesave.MyImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.utils.BitmapFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:闪屏广告
 */
public class ButtonListScene extends DeprecatedNetScene {

    public ButtonListScene() {

    }
    /**
     * Game id sent with the request and used later as the SHOW_ADVERTISEMENT payload. It can
     * differ from the id read again when the downloads finish, which is the one used for pruning.
     */
    private int gameId;

    @Override
    public String getSceneCmd() {
        return "/game/buttons";
    }

    @Override
    protected Map<String,Object> getRequestParams() {
        Map<String,Object> requestParams = new HashMap<>();
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        // Without platform account info the request goes out with no userId or token.
        if (accountInfo!=null) {
            requestParams.put("userId",accountInfo.userId);
            requestParams.put("token",accountInfo.token);

        }

        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        // Falls back to 0 when no game is selected, and 0 is then sent as the game id.
        gameId = gameItem==null ? 0 : gameItem.f_gameId;
        requestParams.put("gameId",gameId);
        requestParams.put("category",6);
        requestParams.put("parentId",0);
        return requestParams;
    }

    @Override
    protected int onNetEnd(int errCode, int errSubCode, final String errMsg, JSONObject jsonObject) {
        // Work is done only on success with a non-null, non-empty "data" array. Otherwise nothing
        // is stored and no event is sent. The return value is errCode in every case, and the image
        // work carries on after this method returns.
        if (errCode == 0 && errSubCode == 0) {
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null) {
                    if (jsonArray.length() > 0) {
                        final int length = jsonArray.length();
                        // Grows by one entry per ended load. Its size is compared with loadCount
                        // to find the last one.
                        final List<String> flagList = new ArrayList<>();
                        // Receives only the entries whose bitmap arrived, in the order loads
                        // finish, not the order of the response.
                        final JSONArray destArray = new JSONArray();
                        //收集全部广告idList
                        final List<String> buttonIdList = new ArrayList<>();
                        // More than 20 entries only adds a TOO_MUCH_SPLASH stat carrying the
                        // count. All entries are still processed.
                        if (length > 20) {
                            Properties properties = new Properties();
                            properties.setProperty("num",""+length);
                            StatUtil.trackEvent("TOO_MUCH_SPLASH",properties);
                        }
                        // Number of entries that start an image load. Each load adds one to
                        // flagList when it ends, whether it succeeds or not.
                        int iconCount = 0;
                        // First pass counts entries with a non-empty icon, so the second pass
                        // knows how many callbacks to wait for. Example: three entries, one with
                        // an empty icon, gives loadCount 2, and the final step runs when the
                        // second callback ends.
                        for (int i = 0; i < length; i++) {
                            JSONObject entry = jsonArray.optJSONObject(i);
                            if (entry != null && !TextUtils.isEmpty(entry.optString("icon"))) {
                                iconCount++;
                            }
                        }
                        final int loadCount = iconCount;
                        for (int i = 0; i < length; i++) {
                            final JSONObject object = jsonArray.optJSONObject(i);
                            if (object != null) {
                                String advertisementUrl = object.optString("icon");
                                TLog.i("AdvertisementScene", "icon;" + advertisementUrl);
                                // optString gives "" when buttonId is missing, so "" is added to
                                // the list.
                                String buttonId = object.optString("buttonId");
                                // Every non-null entry is recorded here, with or without an icon,
                                // so their prefs keys survive the pruning below.
                                buttonIdList.add(buttonId);
                                if (!TextUtils.isEmpty(advertisementUrl)) {
                                    MyImageLoader imageLoader = MyImageLoader.getInstance(GameConfig.getInstance().getContext(), MyImageLoader.Type.NORMAL);
                                    if (imageLoader != null) {
                                        // Memory and disc caching are turned off for this load.
                                        // The bitmap is kept only through the file saved in the
                                        // callback.
                                        imageLoader.loadImage(advertisementUrl, new DisplayImageOptions.Builder().cacheOnDisc(false).cacheInMemory(false).build(),
                                                new ImageLoadingListener() {

                                                    @Override
                                                    public void onLoadingStarted( String imageUri, View view) {

                                                    }

                                                    @Override
                                                    public void onLoadingFailed( String imageUri, View view, FailReason failReason) {
                                                        // A failed load is handled as a completion with a
                                                        // null bitmap, so the ended count still advances.
                                                        onLoadingComplete(imageUri, view, null);
                                                    }

                                                    @Override
                                                    public void onLoadingComplete(final String imageUri, View view, final Bitmap bitmap) {
                                                        // Every callback posts to a Handler on the same
                                                        // looper, so the counting and array writes run one
                                                        // at a time on that thread.
                                                        Handler handler = new Handler(DeviceInfo.getInstance().getLooper());
                                                        handler.post(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                // A null bitmap adds nothing to destArray, but
                                                                // still counts in flagList.
                                                                if (bitmap != null) {

                                                                    // The path joins the storage dir, "/", the image URI
                                                                    // itself, and HostConfig.advertisementPath.
                                                                    String advertisementFileName = (StoragePaths.getStorageDir() + "/" + imageUri + HostConfig.advertisementPath);
                                                                    BitmapFileUtils.saveBitmap(bitmap, advertisementFileName, Bitmap.CompressFormat.PNG);

                                                                    try {
                                                                        // Writes the saved path into the response's own
                                                                        // JSONObject before adding it to destArray.
                                                                        object.put("sAdvertisementUrl", advertisementFileName);
                                                                        destArray.put(object);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                flagList.add(imageUri);

                                                                    // The stored list, the pruning and the event run
                                                                    // only when flagList reaches loadCount, that is when
                                                                    // every started image load has ended.
                                                                    if (flagList.size() == loadCount) {
                                                                        // Overwrites whatever list was stored under this key
                                                                        // before.
                                                                        GlobalPrefs.getInstance().putString(GlobalPrefs.advertisementJsonKey, destArray.toString());
                                                                        //有可能下载多张图片，下完全部后弹出广告
                                                                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                                                                        // Game id is read again here, when the last download
                                                                        // ends, and used only for the key pruning.
                                                                        int gameId = gameItem!=null ? gameItem.f_gameId:0;
                                                                        Map<String, ?> keys = GlobalPrefs.getInstance().getAll();
                                                                        if (keys!=null) {
                                                                            for(String key : keys.keySet()) {
                                                                                // Keys for other games are not touched. Example:
                                                                                // gameId 5 and buttonIdList ["7"] keep
                                                                                // "ADVERTISEMENT_ONCE_5_7" and remove
                                                                                // "ADVERTISEMENT_ONCE_5_9". The DAILY and START_APP
                                                                                // prefixes are handled the same way.
                                                                                if (key!=null && key.startsWith("ADVERTISEMENT_ONCE_"+gameId+"_")) {
                                                                                    if (!hasMatchingKey(key,gameId,buttonIdList,"ADVERTISEMENT_ONCE_")) {
                                                                                        GlobalPrefs.getInstance().remove(key);
                                                                                    }
                                                                                } else if (key!=null && key.startsWith("ADVERTISEMENT_DAILY_"+gameId+"_")) {
                                                                                    if (!hasMatchingKey(key,gameId,buttonIdList,"ADVERTISEMENT_DAILY_")) {
                                                                                        GlobalPrefs.getInstance().remove(key);
                                                                                    }
                                                                                } else if (key!=null && key.startsWith("ADVERTISEMENT_START_APP_"+gameId+"_")) {
                                                                                    if (!hasMatchingKey(key,gameId,buttonIdList,"ADVERTISEMENT_START_APP_")) {
                                                                                        GlobalPrefs.getInstance().remove(key);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // Sent once, after the store and pruning, with the
                                                                        // gameId field rather than the local gameId.
                                                                        EventCenter.getInstance().sendEventWithData(EventId.SHOW_ADVERTISEMENT,ButtonListScene.this.gameId);
                                                                    }
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onLoadingCancelled( String imageUri, View view) {
                                                        // A cancelled load also counts as ended, with no
                                                        // bitmap.
                                                        onLoadingComplete(imageUri, view, null);
                                                    }
                                                });

                                    }
                                }

                            }
                        }
                    }
                }
            }

        }

        return errCode;
    }

    /**
     * Returns true when key exactly equals prefix + gameId + "_" + buttonId for any listed id.
     * Example: prefix "ADVERTISEMENT_DAILY_", gameId 5, ids ["7"] matches only
     * "ADVERTISEMENT_DAILY_5_7". An empty list matches nothing.
     */
    private boolean hasMatchingKey(String key,int gameId,List<String> keysSet,String prefix) {
        for(String buttonId : keysSet) {
            if (TextUtils.equals(key,prefix+gameId+"_"+buttonId)) {
                return true;
            }
        }

        return false;
    }

}
