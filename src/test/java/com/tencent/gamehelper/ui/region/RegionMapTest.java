package com.tencent.gamehelper.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.GetCustomOffMessageScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendNearInvitationScene;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatEnv;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J31: the nearby map recommends a player to team up with; inviting them stores the contact and the next recommendation is another player;
 * the invitation reaches the invited player, whose map shows its card and whose team-up chat's 开黑 accepts it: he enters the team-up room
 * and chats there, and the inviter's map then takes her into it, where her mode list leaves the chat its height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionMapTest {
    @Test
    public void recommendedPlayerIsInvited() throws Exception {
        StubServer server = ChatEnv.start();
        ChatEnv.login("openid_alice");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegionMapActivity.class).putExtra("from", 2); // as the moments RegionView
        RegionMapActivity map = Robolectric.buildActivity(RegionMapActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first recommendation waits 3 s
        ViewGroup cards = map.findViewById(R.id.region_top_invite_container);
        ChatEnv.await(() -> cards.getChildCount() > 0);
        ViewGroup card = (ViewGroup) cards.getChildAt(cards.getChildCount() - 1);
        assertEquals("Bob", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Knight", ((TextView) card.findViewById(R.id.role_name)).getText().toString());
        JobHost.checkScreen(map.getWindow());

        com.tencent.gamehelper.Finger.tap(card.findViewById(R.id.function_btn)); // "Invite battle" (/near/sendinvitation)
        ChatEnv.await(() -> ContactManager.getInstance().getContact(2000102) != null);
        RecommendUserRequest.RecommendUserResult[] next = new RecommendUserRequest.RecommendUserResult[1];
        new RecommendUserRequest(result -> next[0] = result).request();
        ChatEnv.await(() -> next[0] != null);
        assertNotNull(next[0].recommendUser);
        assertEquals("Carol", next[0].recommendUser.f_userName); // Bob is invited already
        long invitation = send(new SendNearInvitationScene(10002, 2000102)).optLong("invitationId"); // as a player card: the same invitation

        ChatEnv.login("openid_bob"); // the invitation reaches Bob (as a customOffMessage push names it): the map shows its card
        int shown = cards.getChildCount();
        SceneCenter.getInstance().sendAsync(new GetCustomOffMessageScene(invitation, 20001, 0));
        ChatEnv.await(() -> cards.getChildCount() > shown);
        MsgInfo stored = MsgStorage.getInstance().getSelectItemList("f_svrId = ?", new String[]{"" + invitation}, null, null).get(0);
        assertEquals(44, ChatController.getItemType(stored, false)); // the team-up account's chat shows it with its 开黑 button, which accepts
        Intent helperChat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("KEY_CHAT_SCENES", "OFFICAL_CHAT_SCENES")
                .putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", (int) stored.f_fromRoleId);
        ChatActivity helper = Robolectric.buildActivity(ChatActivity.class, helperChat).setup().get();
        ChatEnv.await(() -> helper.findViewById(R.id.btn_confirm_battle) != null);
        JobHost.checkScreen(helper.getWindow());
        com.tencent.gamehelper.Finger.tap(helper.findViewById(R.id.btn_confirm_battle)); // /near/acceptinvitation
        Intent[] chat = new Intent[1];
        ChatEnv.await(() -> (chat[0] = chat[0] != null ? chat[0] : shadowOf(helper).getNextStartedActivity()) != null);
        assertEquals("NEARBY_BATTLE_CHAT_SCENES", chat[0].getStringExtra("KEY_CHAT_SCENES"));
        org.robolectric.android.controller.ActivityController<ChatActivity> bobRoom = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup();
        ChatActivity room = bobRoom.get();
        long groupId = chat[0].getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 0);
        assertEquals("Alice's team", ContactManager.getInstance().getContact(groupId).f_roleName);
        ChatEnv.await(() -> "Ranked duo".equals(((TextView) room.findViewById(R.id.chat_title_nickname)).getText().toString())); // the room's mode
        JobHost.checkScreen(room.getWindow());
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.PrepareScene(groupId, 1))); // "准备"
        android.widget.EditText input = room.findViewById(R.id.chat_msg_input); // and chats in the room
        input.setText("Ready");
        room.findViewById(R.id.chat_action_send).performClick();
        ChatEnv.await(() -> !MsgStorage.getInstance().getSelectItemList("f_groupId = ? AND f_content = ? AND f_svrId > 0", new String[]{"" + groupId, "Ready"}, null, null).isEmpty());
        com.tencent.im.IMClient.getInstance().connect(RuntimeEnvironment.getApplication()); // as the start does: the room's messages reach him at once
        java.util.Map<String, String> owner = new java.util.HashMap<>(); // Alice, on her phone, gets ready, then opens the game room
        owner.put("groupId", String.valueOf(groupId));
        owner.put("isPrepare", "1");
        assertEquals(0, server.send(10001, "/game/prepare", owner).get("returnCode").getAsInt());
        TextView start = room.findViewById(R.id.start_btn).findViewById(R.id.center);
        ChatEnv.await(() -> "已准备".equals(start.getText().toString())); // the room, entered again, has both ready
        owner.put("gameId", "20001");
        owner.put("roleId", "2000101");
        owner.put("modeId", "1");
        assertEquals(0, server.send(10001, "/game/sponsorgame", owner).get("returnCode").getAsInt());
        ChatEnv.await(() -> "启动".equals(start.getText().toString())); // her game room is there to join
        quit(bobRoom); // he leaves the room (/game/quitblackbox)

        ChatEnv.login("openid_alice"); // Alice's map finds her in the room (/near/getcurrentblackbox) and enters it after its countdown
        RegionMapActivity again = Robolectric.buildActivity(RegionMapActivity.class, open).setup().get();
        Intent[] back = new Intent[1];
        assertTrue(JobHost.idleUntil(() -> (back[0] = back[0] != null ? back[0] : shadowOf(again).getNextStartedActivity()) != null, 200));
        assertEquals(groupId, back[0].getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 0));
        org.robolectric.android.controller.ActivityController<ChatActivity> hers = Robolectric.buildActivity(ChatActivity.class, back[0]).setup();
        android.view.View title = hers.get().findViewById(R.id.chat_title_frame); // her room's title: its owner taps it to choose the mode
        ChatEnv.await(() -> "Ranked duo".equals(((TextView) hers.get().findViewById(R.id.chat_title_nickname)).getText().toString()) && title.hasOnClickListeners());
        JobHost.checkScreen(hers.get().getWindow());
        com.tencent.gamehelper.Finger.tap(title);
        ChatEnv.await(() -> ChatEnv.texts(hers.get().getWindow().getDecorView()).contains("Casual duo")); // the mode list, over the room
        assertTrue(hers.get().findViewById(R.id.refresh_layout).findViewById(R.id.listview).getHeight() > 0); // the chat under it keeps its height
        Intent mapAgain = quit(hers); // she leaves too: the map it opens stays on the map
        RegionMapActivity after = Robolectric.buildActivity(RegionMapActivity.class, mapAgain).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // past the 3 s countdown it would have run
        assertEquals(null, shadowOf(after).getNextStartedActivity());
        assertTrue(!after.isFinishing());
        server.stop();
    }

    /** J31: in the team-up room, his phone loses its network while the room's owner switches its mode on hers; once it is back,
     * the room loads again and shows the new mode. */
    @Test
    public void teamUpRoomReloadsWhenTheNetworkIsBack() throws Exception {
        StubServer server = ChatEnv.start();
        try {
            ChatEnv.login("openid_alice");
            long invitation = send(new SendNearInvitationScene(10002, 2000102)).optLong("invitationId"); // Alice invites Bob
            ChatEnv.login("openid_bob"); // he accepts, as the invitation's 开黑 does, and enters the room
            long groupId = send(new com.tencent.gamehelper.netscene.AcceptInvitationScene(10001, invitation)).optLong("groupId");
            com.tencent.gamehelper.BaseActivity card = Robolectric.buildActivity(com.tencent.gamehelper.BaseActivity.class).setup().get();
            com.tencent.gamehelper.ui.chat.NearByBattleChatFragment.enterNearbyBattle(card, 2000102, groupId, null);
            Intent[] chat = new Intent[1];
            ChatEnv.await(() -> (chat[0] = chat[0] != null ? chat[0] : shadowOf(card).getNextStartedActivity()) != null);
            ChatActivity room = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup().get();
            TextView mode = room.findViewById(R.id.chat_title_nickname);
            ChatEnv.await(() -> "Ranked duo".equals(mode.getText().toString()));

            android.net.ConnectivityManager net = room.getSystemService(android.net.ConnectivityManager.class);
            shadowOf(net).setActiveNetworkInfo(null); // his phone loses its network
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            java.util.Map<String, String> owner = new java.util.HashMap<>(); // Alice, on her phone, switches the room's mode meanwhile
            owner.put("groupId", String.valueOf(groupId));
            owner.put("modeId", "2");
            assertEquals(0, server.send(10001, "/game/switchblackboxmode", owner).get("returnCode").getAsInt());
            shadowOf(net).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, true, true)); // and it is back
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(JobHost.idleUntil(() -> "Casual duo".equals(mode.getText().toString()), 100));
            JobHost.checkScreen(room.getWindow());
        } finally { // a failure here must not leave the server to the next test
            server.stop();
        }
    }

    /** 退出, then 确认: the room closes and its end quits it (/game/quitblackbox), whose answer opens the map; returns that intent. */
    private static Intent quit(org.robolectric.android.controller.ActivityController<ChatActivity> room) {
        room.get().findViewById(R.id.funcation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment ask = (android.support.v4.app.DialogFragment) room.get().getSupportFragmentManager().findFragmentByTag("dialog");
        ask.getDialog().findViewById(R.id.right_btn).performClick();
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        Intent[] map = new Intent[1];
        ChatEnv.await(() -> (map[0] = map[0] != null ? map[0] : shadowOf(room.get()).getNextStartedActivity()) != null);
        assertEquals(RegionMapActivity.class.getName(), map[0].getComponent().getClassName());
        return map[0];
    }

    private static JSONObject send(DeprecatedNetScene scene) {
        JSONObject[] out = new JSONObject[1];
        scene.setCallback((type, code, msg, json, o) -> out[0] = json.optJSONObject("data"));
        SceneCenter.getInstance().sendAsync(scene);
        ChatEnv.await(() -> out[0] != null);
        return out[0];
    }
}
