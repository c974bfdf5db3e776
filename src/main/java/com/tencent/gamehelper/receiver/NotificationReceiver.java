/*
 * Handles broadcasts fired by notification taps, choosing the work by the "ACTION_KEY" extra.
 * ACTION_OPENCHAT carries a serialized intent, as built by MessageReceiver's friend reminders. It
 * starts that intent directly once the plugin manager is initialized, or else saves it and
 * restarts from WelcomeActivity. ACTION_ENTERNEARBYBATTLE opens the nearby battle chat from ids
 * and a JSON extra. Both actions do nothing when the cached login state has failed.
 */
package com.tencent.gamehelper.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.ui.chat.NearByBattleChatFragment;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.utils.AccountCache;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            String action = intent.getStringExtra("ACTION_KEY");
            if (TextUtils.equals(action, "ACTION_OPENCHAT")) {
                if (!AccountCache.isLoginStateFailure()) {
                    String intentUri = intent.getStringExtra("VALUE_KEY");
                    // The URI is rebuilt into an intent and launched only if it targets a
                    // component of this app.
                    Intent intrt = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                    if (!isAppComponentIntent(context, intrt)) {
                        return;
                    }

                    if (PluginManager.isInitialized()) {
                        intrt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intrt);
                    } else {
                        Log.w("SplashActivity", "Notification startWelcomeActivity：" + this.getClass().getCanonicalName());
                        // Before the plugin manager is ready, the URI is stored under
                        // "alarmwebview_intent" and the app restarts at WelcomeActivity with a
                        // cleared task.
                        GlobalPrefs.getInstance().putString("alarmwebview_intent", intentUri);
                        Intent launchIntent = new Intent(context, WelcomeActivity.class);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(launchIntent);
                    }
                }
            }else if(TextUtils.equals(action, "ACTION_ENTERNEARBYBATTLE")){
                if (!AccountCache.isLoginStateFailure()) {
                    // Missing ids read as -1; malformed JSON in VALUE_KEY is caught and nothing
                    // opens.
                    long roleId = intent.getLongExtra("ROLEID_KEY", -1);
                    long groupId = intent.getLongExtra("GROUPID_KEY", -1);
                    String chatGroupInfoJSON = intent.getStringExtra("VALUE_KEY");
                    try {
                        JSONObject jsonObject = new JSONObject(chatGroupInfoJSON);
                        NearByBattleChatFragment.openNearbyBattleChat(context, roleId, groupId, jsonObject);
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only an explicit intent whose component is in this app's package, with no selector
     * and none of the four URI-permission grant flags. For example, an intent carrying only
     * FLAG_ACTIVITY_NEW_TASK passes the flag check, while one with FLAG_GRANT_READ_URI_PERMISSION
     * fails it.
     */
    private static boolean isAppComponentIntent(Context context, Intent target) {
        ComponentName component = target.getComponent();
        if (component == null || !context.getPackageName().equals(component.getPackageName())) {
            return false;
        }
        if (target.getSelector() != null) {
            return false;
        }
        int grantFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
        return (target.getFlags() & grantFlags) == 0;
    }
}
