/*
 * Drives an end-to-end Robolectric check against a local stub server. Two accounts log in, the
 * current one befriends the other and refreshes its friend lists, then walks from a one-to-one
 * chat through its settings into the group picker, picks the friend's role and creates a group.
 * The group's member roles are read back from the membership manager. The group is then dissolved
 * from its chat settings through a confirmation dialog, and the test checks that it is gone
 * locally, after a server refresh of the groups, and from the Messages list.
 */
package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.netscene.FriendsListScene;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.GroupsScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * J27 in a game's app (20001; the story app hides 发起群聊): a group made from the chat with Bob holds him, and its
 * owner dissolves it.
 */
@RunWith(com.tencent.gamehelper.ui.main.MainActivityTest.Game20001.class)
@Config(application = Application.class)
public class InvokeGroupChatTest {
    /**
     * A fresh stub server for each test, so no state from an earlier test carries over.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        // Stopped after every test, even a failing one, so the next setUp can start its own
        // server.
        server.stop();
    }

    @Test
    public void groupMadeInAChatWithBobHoldsHimAndItsOwnerDissolvesIt() {
        long carol = ChatEnv.login("openid_carol");
        long alice = ChatEnv.login("openid_alice");
        Map<String, String> add = new HashMap<>(); // she befriended Carol in the game earlier
        add.put("friendUserId", String.valueOf(carol));
        add.put("gameId", String.valueOf(ChatEnv.GAME));
        // A returnCode of 0 is the server's success; anything else fails the test here.
        assertEquals(0, server.send(alice, "/user/addfriend", add).get("returnCode").getAsInt());
        assertEquals(0, JobHost.send(new FriendsScene(ChatEnv.GAME))); // the main screen's friend lists
        assertEquals(0, JobHost.send(new FriendsListScene(AccountMgr.getInstance().getCurrentRole())));
        ChatActivity chat = ChatEnv.openChat(alice, 10002L); // her chat with Bob: its settings' 发起群聊, Carol picked
        ChatEnv.await(() -> chat.findViewById(R.id.chat_action_set) != null);
        Finger.tap(chat.findViewById(R.id.chat_action_set));
        // Robolectric records started intents but never launches their activities, so each screen
        // is built by hand from the intent its caller started.
        PrivateChatSettingActivity settings = Robolectric.buildActivity(PrivateChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        Finger.tap(settings.findViewById(R.id.iv_invoke_group));
        InvokeGroupChatActivity picker = Robolectric.buildActivity(InvokeGroupChatActivity.class, // opened from the application context
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView friends = picker.findViewById(R.id.lv_friends);
        // Waiting for more than two rows guarantees that index 2 exists before setSelection(2) is
        // called.
        ChatEnv.await(() -> friends.getAdapter().getCount() > 2); // a header, Bob's Knight, Carol's Ranger
        JobHost.checkScreen(picker.getWindow());
        friends.setSelection(2); // scrolled to Carol
        // setSelection only asks for a scroll, so the test idles until a laid-out child shows the
        // wanted text.
        JobHost.idleUntil(() -> ChatEnv.texts(friends).contains("Ranger"));
        // Only visible children are searched, because the list recycles rows; every visible row
        // showing that text is tapped.
        for (int i = 0; i < friends.getChildCount(); i++) {
            if (ChatEnv.texts(friends.getChildAt(i)).contains("Ranger")) {
                Finger.tap(friends.getChildAt(i));
            }
        }
        Finger.tap(picker.findViewById(R.id.funcation));
        Intent[] open = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one-element array keeps
        // the intent the lambda finds.
        JobHost.idleUntil(() -> (open[0] = shadowOf(picker).getNextStartedActivity()) != null); // the new group's chat
        // The default is 0 if the extra is missing; membership and contact lookups would then find
        // nothing.
        long group = open[0].getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 0);
        List<Long> members = new ArrayList<>();
        GroupMemberShipManager.getInstance().getGroupMemberByGroup(group).forEach(m -> members.add(m.f_roleId));
        // On failure, the message shows the member list that was found.
        assertTrue(members.toString(), members.contains(2000102L) && members.contains(2000103L)); // Bob's Knight and Carol's Ranger

        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, open[0]).setup().get(); // she dissolves it from its settings
        // The action must be both present and visible before the tap.
        ChatEnv.await(() -> groupChat.findViewById(R.id.chat_action_set) != null && groupChat.findViewById(R.id.chat_action_set).getVisibility() == android.view.View.VISIBLE);
        Finger.tap(groupChat.findViewById(R.id.chat_action_set));
        Intent toSettings = shadowOf(groupChat).getNextStartedActivity();
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, toSettings).setup().get();
        JobHost.checkScreen(setting.getWindow());
        android.view.View quit = setting.findViewById(R.id.btn_quit); // scrolled to: Dissolve group, then 确认
        // This scrolls the button's parents so the button is on screen; idling the main looper
        // lets the scroll settle before the tap.
        quit.requestRectangleOnScreen(new android.graphics.Rect(0, 0, quit.getWidth(), quit.getHeight()), true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Finger.tap(quit);
        // The confirmation is shown as a dialog fragment that is added later, so the test waits
        // for it.
        ChatEnv.await(() -> setting.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        Finger.tap(setting.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView().findViewById(R.id.right_btn));
        ChatEnv.await(setting::isFinishing);
        // Robolectric does not deliver activity results itself, so the settings' result is fed
        // back to make the group chat react.
        shadowOf(groupChat).receiveResult(toSettings, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertTrue(groupChat.isFinishing()); // its chat closes
        assertEquals(null, ContactManager.getInstance().getContact(group));
        assertEquals(0, JobHost.send(new GroupsScene(AccountMgr.getInstance().getCurrentRole()))); // nor at the server
        // Checked again after the groups refresh, so a server copy of the group cannot bring the
        // contact back.
        assertEquals(null, ContactManager.getInstance().getContact(group));
        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        ListView sessions = home.findViewById(R.id.chat_list_view); // her Messages: the official accounts' rows, not the group's
        StringBuilder rows = new StringBuilder();
        // The text is rebuilt on every poll, and getView with a null convertView inflates a fresh
        // row for each position, so rows that are off screen count too.
        JobHost.idleUntil(() -> {
            rows.setLength(0);
            for (int i = 0; sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
                rows.append(ChatEnv.texts(sessions.getAdapter().getView(i, null, sessions)));
            }
            return rows.toString().contains("Team-up helper");
        });
        // The wait ends once an official account row shows, so the missing group row is asserted
        // against a filled list.
        assertTrue(rows.toString(), rows.toString().contains("Team-up helper") && !rows.toString().contains("Alice's group"));
    }
}
