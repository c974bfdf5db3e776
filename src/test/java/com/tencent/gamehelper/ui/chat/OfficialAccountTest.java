/*
 * Drives the official-account follow flow for one signed-in user against a stub server. A helper
 * reloads the account list and waits until the first stored account reports an expected follow
 * value. With it the test sees the account followed, unfollows it with a direct request, and sees
 * it unfollowed. The settings screen's add-follow button then finishes that screen, starts the
 * official chat, and makes the list report the account followed again. In that chat a typed line
 * must become the account's session text, the other account keeps its welcome session, and a
 * pushed merged remind is drawn as a row.
 */
package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.OfficialAccountsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetOffAccFollowScene;
import com.tencent.gamehelper.storage.OfficialAccountsStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J28: following an official account from its settings screen is kept by the server and opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfficialAccountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Reloads the account list and waits until the first stored account carries the expected
     * follow value, then returns that account's id. It relies on the account under test being
     * stored first.
     */
    private static int follow(String userId, int expected) {
        SceneCenter.getInstance().sendAsync(new OfficialAccountsScene(userId, ChatEnv.GAME)); // as the message centre loads them
        ChatEnv.await(() -> !OfficialAccountsStorage.getInstance().getAllItem().isEmpty()
                && OfficialAccountsStorage.getInstance().getAllItem().get(0).f_follow == expected);
        return OfficialAccountsStorage.getInstance().getAllItem().get(0).f_accountId;
    }

    @Test
    public void followedAccountIsKeptAndItsChatOpens() throws Exception {
        // The login returns her numeric user id, turned into a string for the scene constructors.
        String me = String.valueOf(ChatEnv.login("openid_alice"));
        int account = follow(me, 1);
        SetOffAccFollowScene unfollow = new SetOffAccFollowScene(me, account, 0); // the unfollow dialog's request
        boolean[] done = new boolean[1];
        // The callback sets the flag whatever code comes back, so the wait tracks only the reply;
        // the reload that follows checks the outcome.
        unfollow.setCallback((code, sub, msg, json, o) -> done[0] = true);
        SceneCenter.getInstance().sendAsync(unfollow);
        ChatEnv.await(() -> done[0]);
        follow(me, 0);

        OfficialSettingActivity settings = Robolectric.buildActivity(OfficialSettingActivity.class,
                new Intent().putExtra("accountId", account)).setup().get();
        // With the server now reporting the account unfollowed, its add-follow button must be
        // visible.
        View add = settings.findViewById(R.id.bt_add_follow);
        com.tencent.gamehelper.JobHost.checkScreen(settings.getWindow());
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ChatEnv.await(() -> shadowOf(settings).peekNextStartedActivity() != null); // started after finish()
        assertTrue(settings.isFinishing());
        Intent chat = shadowOf(settings).getNextStartedActivity();
        // The intent's text is the failure message, so a wrong extra shows the whole intent.
        assertEquals(String.valueOf(chat), "OFFICAL_CHAT_SCENES", chat.getStringExtra("KEY_CHAT_SCENES"));
        follow(me, 1);

        com.tencent.im.IMClient.getInstance().connect(org.robolectric.RuntimeEnvironment.getApplication()); // as the start does
        ChatActivity open = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((android.widget.EditText) open.findViewById(R.id.chat_msg_input)).setText("when is the next cup");
        assertTrue(open.findViewById(R.id.chat_action_send).performClick());
        ChatEnv.await(() -> com.tencent.gamehelper.storage.MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> "when is the next cup".equals(m.f_content) && m.f_svrId > 0));
        ChatEnv.await(() -> ChatEnv.rows(open).contains("when is the next cup"));
        com.tencent.gamehelper.JobHost.checkScreen(open.getWindow());
        // Sessions are looked up by numeric ids, so the string id is parsed back to a long.
        long user = Long.parseLong(me);
        com.tencent.gamehelper.manager.SessionMgr sessions = com.tencent.gamehelper.manager.SessionMgr.getInstance();
        ChatEnv.await(() -> sessions.getSession(3, account, user) != null && "when is the next cup".equals(sessions.getSession(3, account, user).f_msgContent)); // the account's session's last
        assertNull(sessions.getSession(3, user, user)); // not a session of her own
        // The filter takes the first stored account that is not the followed one, and get() throws
        // if there is none.
        com.tencent.gamehelper.model.Session helper = sessions.getSession(3, OfficialAccountsStorage.getInstance().getAllItem().stream()
                .filter(a -> a.f_accountId != account).findFirst().get().f_accountId, user); // the other account's welcome: its words, one unread
        assertEquals("欢迎进入Team-up helper", helper.f_msgContent);
        assertEquals(1, helper.f_newMsg);

        // The remind's body holds its text plus a tips param, and is serialized as the last
        // element of a four-element link array.
        String content = new org.json.JSONObject().put("content", "Your match starts at 20:00")
                .put("param", new org.json.JSONObject().put("tips", "See the schedule")).toString();
        // The message time is in seconds, taken from the millisecond clock divided by 1000.
        org.json.JSONObject remind = new org.json.JSONObject().put("accountId", account).put("userId", user).put("messageId", 880001)
                .put("time", System.currentTimeMillis() / 1000).put("type", "imageText").put("isMerge", 1).put("message", "Spring cup")
                .put("links", new org.json.JSONArray().put(new org.json.JSONArray().put(12).put(0).put(0).put(content)).toString());
        ChatEnv.push(new org.json.JSONObject().put("action", "offMessage").put("gameId", ChatEnv.GAME) // the account's merged remind, pushed
                .put("param", new org.json.JSONArray().put(remind)).toString());
        ChatEnv.await(() -> ChatEnv.texts(open.getWindow().getDecorView()).contains("See the schedule")); // the remind row: title, time, content, tips
        // Once the row is drawn, the content line shows beside the tips.
        assertTrue(ChatEnv.texts(open.getWindow().getDecorView()).contains("Your match starts at 20:00"));
        com.tencent.gamehelper.JobHost.checkScreen(open.getWindow());
    }
}
