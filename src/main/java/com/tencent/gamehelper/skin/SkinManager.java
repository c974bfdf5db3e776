/*
 * Maps a game id to a built-in skin file named after the game's channel name, and drives the skin
 * library's SkinResources singleton to load, apply, switch or reset that skin. init must run first
 * so that the library has the view resolver and a listener, and so that appContext is set for the
 * debug toasts in switchSkin. switchSkin remembers the last file it completed in currentSkinName
 * and skips the work when the same file is asked for again.
 */
package com.tencent.gamehelper.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.bible.skin.SkinResources;
import com.tencent.bible.skin.interfaces.SkinCallback;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.SkinType;
import com.tencent.bible.skin.interfaces.SkinViewResolver;
import com.tencent.bible.utils.AppUtils;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.config2.HostConfig;

public class SkinManager {

    /**
     * volatile so that the double-checked lookup in getInstance sees a fully built instance from
     * other threads.
     */
    private volatile static SkinManager instance;

    private Context appContext;
    private SkinResources skinManager;
    /**
     * File name of the last skin switchSkin completed; it is cleared to an empty string after a
     * reset, so no file name matches it.
     */
    private String currentSkinName;

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    private SkinManager() {
        skinManager = SkinResources.getInstance();
    }

    public void init(Context context, SkinViewResolver skinViewResolver) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity.
        appContext = context.getApplicationContext();
        skinManager.init(context, skinViewResolver);
        skinManager.setSkinListener(new DefaultSkinListener());
    }

    public void registerListener(SkinFilter skin) {
        skinManager.register(skin);
    }

    public Resources getSkinResources(Activity activity, int gameId) {
        String skinFile = getSkinFileName(gameId);
        // Returns null when the game has no channel name, without asking the library for anything.
        return skinFile != null ? skinManager.getResources(activity, skinFile, SkinType.BUILTIN) : null;
    }

    public void applySkin(Activity activity, int gameId) {
        String skinFile = getSkinFileName(gameId);
        if (skinFile != null) {
            skinManager.applySkin(activity, skinFile);
        }
    }

    /**
     * Example: a channel name "abc" gives "abc.skin"; a null or empty channel name gives null.
     */
    private static String getSkinFileName(int gameId) {
        String skinFile = null;
        String shortName = HostConfig.getChannelName(gameId);
        if (!TextUtils.isEmpty(shortName)) {
            skinFile = shortName + ".skin";
        }
        return skinFile;
    }

    /**
     * 注意：切换皮肤采用的是BUILTIN皮肤逻辑。
     */
    public void switchSkin(final int gameId, final SkinCallback callback) {
        final String skinFileName = getSkinFileName(gameId);
        // When the file is the same as the last completed switch, the callback fires at once and
        // nothing is reloaded. A null name never matches, so a game without a channel name always
        // goes through the reset branch.
        if (skinFileName != null && skinFileName.equals(currentSkinName)) {
            if (callback != null) {
                callback.onSkinChanged();
            }
            return;
        }

        if (!TextUtils.isEmpty(skinFileName)) {
            skinManager.switchSkin(skinFileName, new SkinCallback() {
                @Override
                public void onSkinChanged() {
                    if (AppUtils.isDebuggable(appContext)) {
                        Toast.makeText(appContext, "[调试信息]切换到" + skinFileName, Toast.LENGTH_SHORT).show();
                    }
                    if (callback != null) {
                        callback.onSkinChanged();
                    }
                    // currentSkinName changes only once the library reports the switch, so a
                    // switch that never completes leaves the old name in place.
                    currentSkinName = skinFileName;
                }
            }, SkinType.BUILTIN);
        } else {
            // With no channel name, the code falls back to the default skin and records that no
            // file is active.
            currentSkinName = "";
            skinManager.resetSkin();

            if (callback != null) {
                callback.onSkinChanged();
            }
            if (AppUtils.isDebuggable(appContext)) {
                Toast.makeText(appContext, "[调试信息]切换到默认皮肤", Toast.LENGTH_SHORT).show();
            }
            TLog.e("GameHelperSkinManager", "Switch skin failed as cannot find game short name for gameId:" + gameId);
        }
    }
}
