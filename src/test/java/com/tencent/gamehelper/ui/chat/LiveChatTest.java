package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.im.IMClient;
import com.tencent.TIMCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** J30: a live item joins the live group's IM group and opens the live chat with the group's title and its chat tab, whose Send sends;
 *  a video live room turns live when its host starts, opens its members from its audience strip, its input dialog and its gift panel,
 *  takes a gift and ranks its fans; a host's own room goes screen live (its floating view shows a viewer's gift and opens its popup)
 *  and, by camera, keeps pushing. */
@RunWith(MainActivityTest.Game20001.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveChatTest {
    @Test
    public void liveItemOpensLiveChat() throws Exception {
        StubServer server = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        Activity main = AppStart.firstScreen(server);
        LiveChatFragment.joinLiveGroup(main, new Intent(), 30001, 0, AccountMgr.getInstance().getCurrentRole().f_roleId, "0"); // as a league item
        Intent[] next = new Intent[1];
        JobHost.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        JobHost.idleUntil(() -> "Spring finals".equals(ContactManager.getInstance().getContact(30001).f_title)
                && chat.findViewById(R.id.normal_live_bar).getVisibility() == View.VISIBLE);
        assertEquals("Spring finals", ContactManager.getInstance().getContact(30001).f_title);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.normal_live_bar).getVisibility()); // the lone chat tab
        assertEquals(LiveChatFragment.class, chat.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());

        JobHost.idleUntil(() -> chat.findViewById(R.id.chat_msg_input) != null && chat.findViewById(R.id.chat_msg_input).isShown());
        android.widget.EditText input = chat.findViewById(R.id.chat_msg_input); // the room is entered (/game/setgrouponline): its input shows
        assertTrue(chat.findViewById(R.id.tgt_live_viewpager).getHeight() > 0); // the chat tab has room under the video
        input.setText("Go team");
        JobHost.checkScreen(chat.getWindow());
        com.tencent.gamehelper.Finger.tap(chat.findViewById(R.id.chat_action_send)); // Send, enabled by the typed text
        JobHost.idleUntil(() -> sent(30001, "Go team"));
        assertTrue(sent(30001, "Go team")); // the stand-in took it for the room
        org.json.JSONObject[] active = new org.json.JSONObject[1]; // the room's active members, as its settings and audience strip ask them: Alice's role
        com.tencent.gamehelper.netscene.SpecialOnlinesRequest members = new com.tencent.gamehelper.netscene.SpecialOnlinesRequest(
                com.tencent.gamehelper.manager.RoleFriendShipManager.getInstance().getShipByRoleContact(AccountMgr.getInstance().getCurrentRole().f_roleId, 30001), 1, 1);
        members.setCallback((code, sub, msg, json, o) -> active[0] = json);
        com.tencent.gamehelper.netscene.SceneCenter.getInstance().sendAsync(members);
        JobHost.idleUntil(() -> active[0] != null);
        assertEquals("Hero", active[0].optJSONObject("data").optJSONArray("list").optJSONObject(0).optString("roleName"));

        String[] quit = new String[1]; // the IM service holds the membership: leaving succeeds
        IMClient.getInstance().quitGroup("30001", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                quit[0] = "error " + desc;
            }

            @Override
            public void onSuccess() {
                quit[0] = "ok";
            }
        });
        JobHost.idleUntil(() -> quit[0] != null);
        assertEquals("ok", quit[0]);

        LiveChatFragment.sendLiveGroupRequest(main, 30002, 15); // a video live room, through route 10020
        JobHost.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("LIVEROOM_CHAT_SCENES", next[0].getStringExtra("KEY_CHAT_SCENES"));
        ChatActivity room = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        JobHost.idleUntil(() -> room.findViewById(R.id.audience_gift) != null);
        assertTrue(room.findViewById(R.id.offline_frame).isShown()); // Bob is not live yet
        java.util.Map<String, String> bob = new java.util.HashMap<>(); // Bob, on his phone, starts his live (/live/setlivetype)
        bob.put("openid", "openid_bob");
        bob.put("accessToken", "token_openid_bob");
        long bobId = server.send(0, "/user/login", bob).getAsJsonObject("data").get("userId").getAsLong();
        bob.clear();
        bob.put("groupId", "30002");
        bob.put("liveType", "1");
        assertEquals(0, server.send(bobId, "/live/setlivetype", bob).get("returnCode").getAsInt());
        JobHost.idleUntil(() -> !room.findViewById(R.id.offline_frame).isShown()); // the liveStatus message (type 37) turns her room live
        assertTrue(!room.findViewById(R.id.offline_frame).isShown());
        JobHost.idleUntil(() -> room.findViewById(R.id.vip_avatar) != null); // the audience strip: her avatar
        JobHost.checkScreen(room.getWindow());
        com.tencent.gamehelper.Finger.tap(room.findViewById(R.id.vip_avatar)); // the room's members (/game/grouphosts): she is in its audience
        JobHost.idleUntil(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(LiveTextChatSettingActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("guestlist").contains("\"roleName\":\"Hero\""));
        LiveTextChatSettingActivity setting = Robolectric.buildActivity(LiveTextChatSettingActivity.class, next[0]).setup().get();
        JobHost.idleUntil(() -> setting.findViewById(R.id.announcement).hasOnClickListeners()); // the notice (/game/getgroupnotice), empty
        JobHost.checkScreen(setting.getWindow());
        com.tencent.gamehelper.Finger.tap(setting.findViewById(R.id.announcement)); // the announcement board
        JobHost.idleUntil(() -> (next[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(AnnounceBoardActivity.class.getName(), next[0].getComponent().getClassName());
        room.findViewById(R.id.audience_chat).performClick(); // the room's input dialog
        android.app.Dialog say = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        JobHost.checkScreen(say.getWindow());
        assertTrue(say.isShowing() && say.findViewById(R.id.chat_msg_input).getWidth() > 100); // the input spans its row
        say.onBackPressed();
        room.findViewById(R.id.audience_gift).performClick(); // the gift panel (/live/giftconfig)
        com.tencent.gamehelper.ui.chat.liveroom.LiveroomGiftView gifts = find(room.getWindow().getDecorView(), com.tencent.gamehelper.ui.chat.liveroom.LiveroomGiftView.class);
        android.widget.GridView grid = find(gifts, android.widget.GridView.class);
        JobHost.idleUntil(() -> grid.getAdapter().getCount() == 2);
        assertTrue(room.findViewById(R.id.anchor_follow).getWidth() > 0); // the room's overlay spans the video: its follow control has room
        grid.performItemClick(null, 0, 0); // a Rose, sent (/live/sendgift)
        ((android.view.ViewGroup) gifts.getChildAt(1)).getChildAt(3).performClick();
        room.findViewById(R.id.popularity).performClick(); // the fan ranking (/live/toplist) ranks Alice by her gift
        JobHost.idleUntil(() -> (next[0] = shadowOf(room).getNextStartedActivity()) != null);
        FanRankingActivity rank = Robolectric.buildActivity(FanRankingActivity.class, next[0]).setup().get();
        JobHost.idleUntil(() -> rank.findViewById(R.id.score) != null);
        assertEquals("10", ((android.widget.TextView) rank.findViewById(R.id.score)).getText().toString());
        JobHost.checkScreen(rank.getWindow());

        shadowOf(main.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, true));
        LiveChatFragment.sendLiveGroupRequest(main, 30003, 15); // her own room: she goes screen live from its publish settings
        JobHost.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        org.robolectric.android.controller.ActivityController<ChatActivity> settings = Robolectric.buildActivity(ChatActivity.class, next[0]).setup();
        ChatActivity screen = settings.get();
        JobHost.idleUntil(() -> screen.findViewById(R.id.record) != null);
        com.tencent.gamehelper.Finger.tap(screen.findViewById(R.id.record)); // Screen live
        com.tencent.gamehelper.Finger.tap(screen.findViewById(R.id.setting_start)); // Start: the float-window check's test window
        View check = JobHost.window(v -> v.findViewById(R.id.bt_strategy) != null);
        JobHost.checkScreen(check);
        com.tencent.gamehelper.Finger.tap(check.findViewById(R.id.bt_strategy)); // 确认
        JobHost.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertTrue(screen.isFinishing());
        settings.pause().stop().destroy(); // the room gives way to the screen live
        org.robolectric.android.controller.ActivityController<com.tencent.gamehelper.ui.chat.liveroom.TCScreenRecordActivity> record =
                Robolectric.buildActivity(com.tencent.gamehelper.ui.chat.liveroom.TCScreenRecordActivity.class, next[0]).setup();
        JobHost.checkScreen(record.get().getWindow());
        record.pause().stop(); // she goes to her game: the floating view shows
        View floating = JobHost.window(v -> v instanceof com.tencent.gamehelper.ui.chat.liveroom.FloatingView);
        bob.clear();
        bob.put("groupId", "30003");
        assertTrue(JobHost.idleUntil(() -> server.send(bobId, "/game/getlivegroupinfo", bob).getAsJsonObject("data").getAsJsonObject("liveInfo").get("liveStatus").getAsInt() == 1, 0)); // her screen live (/live/setlivetype, type 2) reached the server
        bob.put("giftId", "1"); // Bob sees her room live and gives her a Rose
        bob.put("number", "1");
        bob.put("roleId", "2000102");
        assertEquals(0, server.send(bobId, "/live/sendgift", bob).get("returnCode").getAsInt());
        JobHost.idleUntil(() -> floating.findViewById(R.id.text).isShown(), 500);
        assertTrue(((android.widget.TextView) floating.findViewById(R.id.text)).getText().toString().endsWith("送了1个【Rose】"));
        JobHost.checkScreen(floating);
        com.tencent.gamehelper.Finger.tap(floating); // its popup: return, privacy, camera, message filters
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && popup.getContentView().findViewById(R.id.pb).isShown());
        JobHost.checkScreen(popup.getContentView().getRootView());
        com.tencent.gamehelper.Finger.tap(popup.getContentView().findViewById(R.id.pb)); // its message filters
        assertEquals("屏蔽聊天消息", ((android.widget.TextView) popup.getContentView().findViewById(R.id.pb_chat_msg)).getText().toString());
        assertTrue(popup.getContentView().findViewById(R.id.pb_chat_msg).isShown());
        JobHost.checkScreen(popup.getContentView().getRootView());

        LiveChatFragment.sendLiveGroupRequest(main, 30003, 15); // her own room again: she hosts it by camera
        JobHost.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ChatActivity host = Robolectric.buildActivity(ChatActivity.class, next[0]).setup().get();
        JobHost.idleUntil(() -> host.findViewById(R.id.setting_start) != null);
        JobHost.checkScreen(host.getWindow());
        com.tencent.gamehelper.Finger.tap(host.findViewById(R.id.setting_start)); // camera live: the settings give way to the room's live layout
        JobHost.idleUntil(() -> host.findViewById(R.id.setting_start) == null && host.findViewById(R.id.anchor_name) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)); // her push runs on: no error dialog closes the room
        assertTrue(host.findViewById(R.id.anchor_name).isShown() && !host.isFinishing());
        assertEquals(null, host.getSupportFragmentManager().findFragmentByTag("dialog"));
        JobHost.checkScreen(host.getWindow());
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        com.tencent.gamehelper.Finger.tap(host.findViewById(R.id.anchor_chat)); // one finger opens her input (the music panel starts closed)
        android.app.Dialog hostInput = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(hostInput != before && hostInput.isShowing());
        server.stop();
    }

    /** The first view of the given class under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** True when the room holds a sent (stand-in numbered) text message. */
    private static boolean sent(long groupId, String text) {
        for (com.tencent.gamehelper.model.MsgInfo m : com.tencent.gamehelper.storage.MsgStorage.getInstance().getSelectItemList("f_groupId = ?", new String[]{"" + groupId}, null, null)) {
            if (text.equals(m.f_content) && m.f_svrId > 0 && m.f_status == 0) {
                return true;
            }
        }
        return false;
    }
}
