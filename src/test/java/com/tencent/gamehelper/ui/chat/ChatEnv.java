package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.storage.StorageManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the app sets up before the messaging jobs: the start of JobHost on a fresh install, the main
 * process's singletons, and a signed-in account as WelcomeActivity leaves it.
 */
public final class ChatEnv {
    private ChatEnv() {
    }

    /** The game the user picks on the main screen (the data file holds roles in it). */
    public static final int GAME = 20001;

    /** The IM service the app binds (its stand-in). */
    private static android.app.Service im;

    /** The push servers hand the signed-in account's IM service a payload ({action, gameId, param}). */
    public static void push(String payload) {
        im.onStartCommand(new Intent(com.tencent.imcore.IMCoreService.ACTION_DELIVER).putExtra("message", payload), 0, 1);
    }

    public static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        im = com.tencent.gamehelper.host.AppStart.bindImService(app); // the IM service, bound as the system does (J55)
        com.tencent.gamehelper.config2.GameConfig.getInstance().init(app);
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        for (String key : new java.util.ArrayList<>(prefs.getAll().keySet())) { // a fresh install: the cached prefs outlive a test
            prefs.remove(key);
        }
        StubServer server = JobHost.start();
        com.tencent.gamehelper.device.DeviceInfo.getInstance().init(app);
        StorageManager.getInstance(); // the main process's singletons (MainApplication.init)
        AccountMgr.getInstance();
        com.tencent.gamehelper.manager.RoleManager.getInstance();
        com.tencent.gamehelper.manager.UserConfigManager.getInstance();
        com.tencent.gamehelper.manager.SessionMgr.getInstance();
        return server;
    }

    /** MSDK sign-in and login scene, then what WelcomeActivity does on a login result (settings, roles), then the own profile. */
    public static long login(String openid) {
        com.tencent.gcloud.msdk.api.login.MSDKLoginRet msdk = new com.tencent.gcloud.msdk.api.login.MSDKLoginRet();
        msdk.openID = openid; // the MSDK sign-in (the stand-in answers with the account a run sets)
        msdk.token = "token_" + openid;
        msdk.channel = "WeChat";
        msdk.channelID = 2;
        com.tencent.gcloud.msdk.api.login.MSDKLogin.account = msdk;
        com.tencent.gcloud.msdk.api.login.MSDKLogin.login("WeChat", "", "", "");
        JobHost.login(openid);
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        account.isLogin = true;
        account.loginType = 2;
        AccountMgr.getInstance().setPlatformAccountInfo(account);
        GlobalPrefs.getInstance().putInt("g_last_login_account_type", 2);
        EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN, null);
        long me = Long.parseLong(account.userId);
        await(() -> StorageManager.getInstance().getCurDb().getPath().endsWith("/" + me + ".db"));
        com.tencent.gamehelper.manager.RoleManager.getInstance().getInitDataFromNet(); // settings and roles, as WelcomeActivity
        await(() -> GlobalPrefs.getInstance().getInt("MAX_APPFRIEND_NUM") > 0
                && !com.tencent.gamehelper.manager.RoleManager.getInstance().getRolesByGameId(GAME).isEmpty());
        AccountMgr.getInstance().setCurrentGame(GAME, true); // the game the main screen's menu selects
        await(() -> AccountMgr.getInstance().getCurrentRole() != null && AccountMgr.getInstance().getCurrentRole().f_gameId == GAME);
        JobHost.send(new GetUserInfoScene(me)); // to its end: the sign-in's RoleGroupScene has mostly stored the contact already, and a request
        // still queued at the next sign-in could be built with this user's id and that one's token (stored first), refused with -30003
        await(() -> com.tencent.gamehelper.manager.AppContactManager.getInstance().getMySelfContact() != null);
        return me;
    }

    /** The one-to-one chat of me with another user, as a contact's chat button opens it. */
    public static ChatActivity openChat(long me, long other) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("KEY_CHAT_SCENES", "UU_CHAT_SCENES")
                .putExtra("KEY_CHAT_RECEIVED_USER_ID", me)
                .putExtra("KEY_CHAT_FRIEND_USER_ID", other);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The texts of the message rows a chat screen holds, one a line. */
    public static String rows(ChatActivity chat) {
        StringBuilder out = new StringBuilder();
        for (android.support.v4.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseChatFragment) {
                for (ChatItem item : new java.util.ArrayList<>(((BaseChatFragment) f).getChatItems())) {
                    out.append(item.content).append("\n");
                }
            }
        }
        return out.toString();
    }

    /** The texts of the TextViews under root, one a line. */
    public static String texts(android.view.View root) {
        if (root instanceof android.widget.TextView) {
            return ((android.widget.TextView) root).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds (JobHost.idleUntil: at most 60 s). */
    public static void await(BooleanSupplier done) {
        JobHost.idleUntil(done);
        assertTrue("condition not met in time", done.getAsBoolean());
    }
}
