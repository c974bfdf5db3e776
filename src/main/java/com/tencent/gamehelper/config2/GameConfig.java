/*
 * Holds process-wide game settings. init stores the context, reads the game id and channel from
 * the installed APK's metadata, and hands the channel to the push and stats libraries, tagging the
 * device with it on a pool thread. Other code reads the results through getGameId, getChannel and
 * getOriginalChannel, so init must run first. registerPush turns on the push pro features and
 * registers an account. A failed registration posts a message to a main-looper handler, which
 * loops back into registerPushWithRetry.
 */
package com.tencent.gamehelper.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ApkInfoUtils;
import com.tencent.common.util.LogUtil2;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.stat.StatConfig;

import java.io.File;

public class GameConfig {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile GameConfig instance = null;
    private String channel;
    private Context context;
    /**
     * Message code 1 carries the account in obj and the remaining retry count in arg1; any other
     * code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    GameConfig.this.registerPushWithRetry(GameConfig.this.context, (String) message.obj, message.arg1);
                    return;
                default:
                    return;
            }
        }
    };
    private final String gameIdKey = "cGameId";
    private int gameId;
    private String originalChannel = "";

    private GameConfig() {
    }

    public static GameConfig getInstance() {
        if (instance == null) {
            synchronized (GameConfig.class) {
                if (instance == null) {
                    instance = new GameConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        loadGameInfo();
        XGPushConfig.enableOtherPush(this.context, true);
        XGPushConfig.setMiPushAppId(this.context, AppConfig.miPushAppId);
        XGPushConfig.setMiPushAppKey(this.context, AppConfig.miPushAppKey);
        XGPushConfig.setInstallChannel(this.context, this.channel);
        StatConfig.setInstallChannel(this.channel);
        StatConfig.setDebugEnable(AppConfig.isDebugMode);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                XGPushManager.setTag(GameConfig.this.getContext(), "channelId_" + GameConfig.this.channel);
            }
        });
    }

    // Reads game id and channel from the installed APK, falling back to the stored or built-in game id.
    private void loadGameInfo() {
        try {
            String packageCodePath = this.context.getPackageCodePath();
            File file = new File(packageCodePath);
            // A null or non-numeric meta value makes valueOf throw NumberFormatException, so the
            // catch falls back to AppConfig.gameId and channel "0".
            this.gameId = Integer.valueOf(ApkInfoUtils.getMetaValue(file, "cGameId")).intValue();
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("gametools", 0);
            // An APK id of 0 falls back to a positive stored GAMEID; a non-zero id is saved so
            // later runs can reuse it.
            if (this.gameId == 0) {
                if (sharedPreferences.getInt("GAMEID", 0) > 0) {
                    this.gameId = sharedPreferences.getInt("GAMEID", 0);
                }
            } else {
                sharedPreferences.edit().putInt("GAMEID", this.gameId).commit();
            }
            String metaValue = ApkInfoUtils.getMetaValue(file, "cChannelId");
            if (metaValue != null) {
                this.originalChannel = metaValue;
            }
            // Example: channel meta "123" with game id 10034 gives "123_10034"; a null or empty
            // meta with game id 0 gives just "0".
            this.channel = new StringBuilder().append(TextUtils.isEmpty(metaValue) ? "0" : metaValue).append(this.gameId == 0 ? "" : "_" + this.gameId).toString();
        } catch (NumberFormatException | NullPointerException e) {
            // originalChannel keeps its prior value here, "" unless it was set above before the
            // exception.
            this.gameId = AppConfig.gameId;
            this.channel = "0";
            TLog.i("GameTools", e.getMessage());
        }
        TLog.i("GameTools", "game id " + this.gameId + "  channel " + this.channel + ", mOriginalChannel:" + this.originalChannel);
    }

    /**
     * Before init this returns null.
     */
    public Context getContext() {
        if (this.context == null) {
            new Throwable("please call init first");
        }
        return this.context;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void registerPush(Context context, String str) {
        LogUtil2.d("test", "initXGPush uid = " + str);
        try {
            XGPro.enableXGPro(context.getApplicationContext(), true);
        } catch (Exception e) {
            TLog.e("GameTools", e);
            EventReporter.reportReturnMsg20012("Exception");
        }
        // Three retries follow a failed first attempt, so at most four registration calls are made
        // per registerPush.
        registerPushWithRetry(context, str, 3);
    }

    // On failure the registration is posted again through the handler after 10 seconds while retries remain.
    private void registerPushWithRetry(final Context context, final String account, final int retries) {
        XGPushManager.registerPush(context, account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object obj, int i) {
                LogUtil2.d("test", "onSuccess  arg0 = " + obj + "  arg1 = " + i);
                EventReporter.reportReturnMsg20011("onSuccess  arg0 = " + obj + "  arg1 = " + i);
            }

            @Override
            public void onFail(Object obj, int i, String str) {
                LogUtil2.d("test", "onFail  arg0 = " + obj + "  arg1 = " + i + "  arg2 = " + str);
                EventReporter.reportReturnMsg20012("onFail  arg0 = " + obj + "  arg1 = " + i + "  arg2 = " + str);
                // Each retry waits 10 seconds. Example: starting at 3, the retries carry arg1 2, 1
                // and 0, and a failure at 0 posts nothing more.
                if (retries > 0 && GameConfig.this.handler != null) {
                    Message obtainMessage = GameConfig.this.handler.obtainMessage(1, account);
                    obtainMessage.arg1 = retries - 1;
                    GameConfig.this.handler.sendMessageDelayed(obtainMessage, 10000);
                }
            }
        });
    }

    public String getChannel() {
        // Concatenating with "" yields the text "null" rather than a null reference when init has
        // not set a channel.
        return "" + this.channel;
    }

    public String getOriginalChannel() {
        return this.originalChannel;
    }

    public int getGameId() {
        return this.gameId;
    }
}
