/*
 * Exercises chat groups across three tests, with ChatEnv starting the app and server and signing
 * users in. The longest test builds a self-made group with BuildSelfGroupScene and then follows it
 * through stages. It checks group info, notice and online list, a rename, and a message sent
 * through the server as the openid_bob user. It then covers the owner's settings screen, a
 * manager's mute and kick dialogs, and the Messages list and friends tab. It continues with a
 * member's settings and save box, quitting another group from its settings, and the message-folder
 * setting. The other two tests edit the lobby notice as its manager and pick a friend in the
 * new-group picker. Results of asynchronous scenes are caught in arrays through callbacks, and
 * ChatEnv.await polls the main looper until they arrive.
 */
package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.BuildSelfGroupScene;
import com.tencent.gamehelper.netscene.FriendsListScene;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J27: a group built from the invite screen's request is then known with its name and members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {
    /**
     * Started before each test by ChatEnv.start and stopped after. The test also uses it to send
     * requests directly as another user.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void builtGroupIsStoredWithItsMembers() throws Exception {
        // ChatEnv.login returns the signed-in user's numeric id, and the user's current role is
        // set to one in ChatEnv.GAME.
        long alice = ChatEnv.login("openid_alice");
        Role me = AccountMgr.getInstance().getCurrentRole();
        long[] group = new long[1];
        // The member JSON lists role 2000102, the openid_bob user's role, as the lobby test
        // asserts. The group therefore has two members, the builder and that role.
        BuildSelfGroupScene build = new BuildSelfGroupScene(alice, me.f_gameId, me.f_roleId, "{\"1\":[2000102]}", 0);
        // The callback runs when the answer arrives and writes data.groupId. Until then group[0]
        // stays 0, which is why the wait that follows checks for a value above 0.
        build.setCallback((code, sub, msg, json, o) -> group[0] = json.optJSONObject("data").optLong("groupId"));
        SceneCenter.getInstance().sendAsync(build);
        // ChatEnv.await fails the test if no group id arrives in time.
        ChatEnv.await(() -> group[0] > 0);

        // The group is stored as a contact with a member list only after GroupInfoScene is
        // answered. Two members are expected: the builder and the invited role.
        SceneCenter.getInstance().sendAsync(new GroupInfoScene(group[0], me.f_roleId, true)); // as the group chat loads it
        ChatEnv.await(() -> ContactManager.getInstance().getContact(group[0]) != null
                && GroupMemberShipManager.getInstance().getGroupMemberByGroup(group[0]).size() == 2);
        // The contact's name is read from f_roleName, which holds the group's name for a group
        // contact.
        assertEquals("Alice's group", ContactManager.getInstance().getContact(group[0]).f_roleName);

        // JobHost.send waits for its answer, so the notice is set before the reads below.
        assertEquals(0, com.tencent.gamehelper.JobHost.send(new com.tencent.gamehelper.netscene.SetGroupNoticeScene(me.f_gameId, me.f_roleId, group[0], "Meet at eight")));
        // Slot 0 receives the notice answer and slot 1 the online-list answer; each is filled by
        // its own callback.
        org.json.JSONObject[] got = new org.json.JSONObject[2]; // what the settings screen reads: the notice, the members
        com.tencent.gamehelper.netscene.GetGroupNoticeScene notice = new com.tencent.gamehelper.netscene.GetGroupNoticeScene(me.f_gameId, me.f_roleId, group[0]);
        notice.setCallback((code, sub, msg, json, o) -> got[0] = json);
        SceneCenter.getInstance().sendAsync(notice);
        // GroupOnlineListScene takes a friendship record, so one is built by hand, with the group
        // id in f_roleId.
        com.tencent.gamehelper.model.RoleFriendShip ship = new com.tencent.gamehelper.model.RoleFriendShip(); // the member screen's group
        ship.f_belongToRoleId = me.f_roleId;
        ship.f_roleId = group[0];
        com.tencent.gamehelper.netscene.GroupOnlineListScene onlines = new com.tencent.gamehelper.netscene.GroupOnlineListScene(ship, 1);
        onlines.setCallback((code, sub, msg, json, o) -> got[1] = json);
        SceneCenter.getInstance().sendAsync(onlines);
        // Both scenes were sent asynchronously, so both slots are awaited before either is read.
        ChatEnv.await(() -> got[0] != null && got[1] != null);
        assertEquals("Meet at eight", got[0].optJSONObject("data").optString("notice"));
        // The online list holds the same two members that GroupInfoScene stored.
        assertEquals(2, got[1].optJSONObject("data").optJSONArray("list").length());

        // After the rename's answer, the stored contact already carries the new name.
        assertEquals(0, com.tencent.gamehelper.JobHost.send(new com.tencent.gamehelper.netscene.UpdateSelfGroupScene(me.f_roleId, group[0], "Friday squad"))); // the rename
        // The rename is read back from the contact store without a further fetch.
        assertEquals("Friday squad", ContactManager.getInstance().getContact(group[0]).f_roleName);
        java.util.Map<String, String> text = new java.util.HashMap<>(); // Bob, on his phone, writes to the group: it reaches Alice at once
        text.put("openid", "openid_bob");
        text.put("accessToken", "token_openid_bob");
        // The openid_bob user signs in at the server directly, not through the app, and the
        // returned userId is the sender id for server.send.
        long bob = server.send(0, "/user/login", text).getAsJsonObject("data").get("userId").getAsLong();
        // Connects the app's IM client so that messages the server pushes reach the app.
        com.tencent.im.IMClient.getInstance().connect(org.robolectric.RuntimeEnvironment.getApplication()); // as the start does
        text.clear();
        text.put("groupId", String.valueOf(group[0]));
        text.put("fromRoleId", "2000102");
        text.put("gameId", String.valueOf(me.f_gameId));
        text.put("message", "Bob here");
        text.put("links", "");
        // The text map now holds groupId, fromRoleId, gameId, message and links. A returnCode of 0
        // means the server accepted the message.
        assertEquals(0, server.send(bob, "/game/sendmessage", text).get("returnCode").getAsInt());
        // The message is stored in MsgStorage once the IM push is handled.
        ChatEnv.await(() -> com.tencent.gamehelper.storage.MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> m.f_groupId == group[0] && "Bob here".equals(m.f_content)));
        // After the wait, at least one stored message has this content, so findFirst finds one.
        com.tencent.gamehelper.model.MsgInfo bobs = com.tencent.gamehelper.storage.MsgStorage.getInstance().getAllItem().stream().filter(m -> "Bob here".equals(m.f_content)).findFirst().get();
        // f_fromRoleName is the name shown on the sender's row, expected to be that role's name.
        assertEquals("Knight", bobs.f_fromRoleName); // the sender his row names

        // The intent opens the group's game chat for the current role, with the group id as the
        // contact key.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES")
                .putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", group[0]).putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", me.f_roleId); // her self-made group's chat
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // The settings button exists only once the chat has loaded the group, so the test waits
        // for it to be visible.
        ChatEnv.await(() -> chat.findViewById(R.id.chat_action_set) != null && chat.findViewById(R.id.chat_action_set).getVisibility() == View.VISIBLE); // its settings (rename, manage)
        chat.findViewById(R.id.chat_action_set).performClick(); // J27: its settings show her as its owner, who dissolves it
        // Tapping settings starts ChatSettingActivity, which is built from that started intent.
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        JobHost.checkScreen(setting.getWindow());
        android.widget.GridView members = setting.findViewById(R.id.gv_self_group); // her two members, then the cell that invites more
        // Three grid cells are expected: the two members and the cell that invites more.
        ChatEnv.await(() -> members.getChildCount() == 3);
        View add = members.getChildAt(2).findViewById(R.id.addMember);
        assertTrue(add.isShown());
        Finger.tap(add);
        // The invite cell starts InvokeGroupChatActivity, carrying the group id under the key
        // spelled KEY_CHATTING_FRINED_ROLE_ID.
        Intent invite = shadowOf(setting).getNextStartedActivity();
        assertEquals(InvokeGroupChatActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(group[0], invite.getLongExtra("KEY_CHATTING_FRINED_ROLE_ID", 0));
        assertEquals("Group owner: Alice", ((android.widget.TextView) setting.findViewById(R.id.tv_owner)).getText().toString());
        assertEquals("Dissolve group", ((android.widget.TextView) setting.findViewById(R.id.btn_quit)).getText().toString());
        // The save box is gone for the owner; the openid_bob pass below checks it for a member.
        assertEquals(View.GONE, setting.findViewById(R.id.ll_save_group).getVisibility()); // the save box is a member's
        // The same cached contact object is modified and then passed to each popup below.
        com.tencent.gamehelper.model.Contact hall = ContactManager.getInstance().getContact(group[0]);
        // f_belongToAdmin is set only on this cached contact, not at the server.
        hall.f_belongToAdmin = 2; // a manager (a group list's isAdmin): the long-press menu's mute and kick ask for the reasons, then the punish dialog
        // The order matters. funtion3 (mute) runs first and is confirmed, then funtion4 (kick)
        // opens its dialog, which counts the mute that was just made.
        for (int item : new int[]{R.id.funtion3, R.id.funtion4}) { // a mute (first reason, first length), then the kick's dialog counts it
            // A fresh popup is built on each pass for the message from the openid_bob user.
            ChatActionPopup menu = new ChatActionPopup(chat, bobs, hall, me, com.tencent.gamehelper.manager.RoleFriendShipManager.getInstance().getShipByRoleContact(me.f_roleId, group[0]));
            menu.setAnchorView(chat.getWindow().getDecorView()); // as his row's long press
            menu.showAtAnchor(chat.getWindow().getDecorView());
            // The popup shows as the application's latest popup window, and the pass's menu item
            // is clicked there.
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
            ChatEnv.await(() -> chat.getSupportFragmentManager().findFragmentByTag("punishDialog") != null);
            View punish = chat.getSupportFragmentManager().findFragmentByTag("punishDialog").getView();
            JobHost.checkScreen(((android.support.v4.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("punishDialog")).getDialog().getWindow());
            // The kick pass only checks the count, then leaves the loop without confirming.
            if (item == R.id.funtion4) {
                // The dialog's count text must read exactly as shown, with a count of 1.
                assertEquals("该用户当日已被禁言 1 次", ((android.widget.TextView) punish.findViewById(R.id.mute_num)).getText().toString());
                break;
            }
            // Picks the first reason and the first length by clicking item 0 of each grid. The
            // item is inflated with a null convertView.
            for (int grid : new int[]{R.id.punish_reason_gridview, R.id.punish_time_gridview}) {
                android.widget.GridView choices = punish.findViewById(grid);
                choices.getAdapter().getView(0, null, choices).findViewById(R.id.grid_item_text).performClick();
            }
            // Confirming sends the punishment request named in the trailing note.
            punish.findViewById(R.id.confirm_btn).performClick(); // /game/forbiddengrouptalk
            // The dialog must be gone before the next pass looks for a new one under the same tag.
            ChatEnv.await(() -> chat.getSupportFragmentManager().findFragmentByTag("punishDialog") == null);
        }
        // JobHost.send must return 0 for the group's offline history after the mute.
        assertEquals(0, com.tencent.gamehelper.JobHost.send(new com.tencent.gamehelper.netscene.OfflineChatRoomMessageScene(group[0]))); // the group's history still loads

        // The controller is kept so the screen can be destroyed before the user is switched.
        org.robolectric.android.controller.ActivityController<ChatHomeActivity> messages = Robolectric.buildActivity(ChatHomeActivity.class).setup();
        ChatHomeActivity home = messages.get(); // J24: her Messages list shows the group with its members' avatars
        ListView sessions = home.findViewById(R.id.chat_list_view);
        // The Messages list shows the group under its new name.
        ChatEnv.await(() -> ChatEnv.texts(sessions).contains("Friday squad"));
        JobHost.checkScreen(home.getWindow());
        android.widget.ExpandableListView contacts = home.findViewById(R.id.contact_target_single_list); // the friends tab's 我的群组 row too
        // The friends tab's group category also holds the renamed group.
        assertTrue(myGroupsRows(contacts).contains("Friday squad"));
        // Destroyed before another login, so the screen's listeners do not react to the next
        // user's data.
        messages.destroy(); // its friends tab stops listening

        // Signs in as the openid_bob user, replacing the current account and role.
        ChatEnv.login("openid_bob"); // Bob, a member: his settings name Alice as the owner, and their save box keeps the group in his list
        Role his = AccountMgr.getInstance().getCurrentRole();
        // GroupsScene fetches his role's groups so that the group's chat can be opened for his
        // role.
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.GroupsScene(his)));
        // The intent is copied from the earlier one with all its extras, and only the role key is
        // replaced with his role.
        ChatActivity bobChat = Robolectric.buildActivity(ChatActivity.class, new Intent(open).putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", his.f_roleId)).setup().get();
        ChatEnv.await(() -> bobChat.findViewById(R.id.chat_action_set) != null && bobChat.findViewById(R.id.chat_action_set).getVisibility() == View.VISIBLE);
        bobChat.findViewById(R.id.chat_action_set).performClick();
        ChatSettingActivity bobSetting = Robolectric.buildActivity(ChatSettingActivity.class, org.robolectric.Shadows.shadowOf(bobChat).getNextStartedActivity()).setup().get();
        // The owner's name comes from a separate user-info request, so the test waits for the text
        // instead of reading it at once.
        ChatEnv.await(() -> "Group owner: Alice".equals(((android.widget.TextView) bobSetting.findViewById(R.id.tv_owner)).getText().toString())); // /user/getuserinfo
        assertEquals("Quit group", ((android.widget.TextView) bobSetting.findViewById(R.id.btn_quit)).getText().toString());
        bobSetting.findViewById(R.id.cb_save_group).performClick(); // /game/saveselfgroup
        // Saving changes his friendship record with the group to type 7.
        ChatEnv.await(() -> com.tencent.gamehelper.manager.RoleFriendShipManager.getInstance().getShipByRoleContact(his.f_roleId, group[0]).f_type == 7);
        assertTrue(((android.widget.CheckBox) bobSetting.findViewById(R.id.cb_save_group)).isChecked());
        // Fetching the groups again from the server must leave the type at 7.
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.GroupsScene(his))); // the server keeps it saved for him
        assertEquals(7, com.tencent.gamehelper.manager.RoleFriendShipManager.getInstance().getShipByRoleContact(his.f_roleId, group[0]).f_type);

        // His own group lists the openid_alice user's role as its member.
        BuildSelfGroupScene own = new BuildSelfGroupScene(bob, his.f_gameId, his.f_roleId, "{\"1\":[" + me.f_roleId + "]}", 0); // Bob's own group with Alice
        long[] bobsGroup = new long[1];
        own.setCallback((code, sub, msg, json, o) -> bobsGroup[0] = json.optJSONObject("data").optLong("groupId"));
        SceneCenter.getInstance().sendAsync(own);
        // As before, the callback fills the id asynchronously, so the test waits for a value above
        // 0.
        ChatEnv.await(() -> bobsGroup[0] > 0);
        // Switches back to the openid_alice user; GroupsScene then lists his group for her role.
        ChatEnv.login("openid_alice"); // he writes to it; she quits it from its settings (Quit group, 确认) and its chat closes
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.GroupsScene(me)));
        // The text map is reused, with groupId and message replaced; fromRoleId, gameId and links
        // keep their earlier values.
        text.put("groupId", String.valueOf(bobsGroup[0]));
        text.put("message", "Plans?");
        assertEquals(0, server.send(bob, "/game/sendmessage", text).get("returnCode").getAsInt());
        ChatEnv.await(() -> com.tencent.gamehelper.storage.MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> m.f_groupId == bobsGroup[0]));
        // The chat opens on his group for her role by replacing only the contact key.
        ChatActivity left = Robolectric.buildActivity(ChatActivity.class, new Intent(open).putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", bobsGroup[0])).setup().get();
        ChatEnv.await(() -> left.findViewById(R.id.chat_action_set) != null && left.findViewById(R.id.chat_action_set).getVisibility() == View.VISIBLE);
        Finger.tap(left.findViewById(R.id.chat_action_set));
        Intent toSettings = shadowOf(left).getNextStartedActivity();
        ChatSettingActivity quit = Robolectric.buildActivity(ChatSettingActivity.class, toSettings).setup().get();
        ChatEnv.await(() -> "Quit group".equals(((android.widget.TextView) quit.findViewById(R.id.btn_quit)).getText().toString()));
        View quitButton = quit.findViewById(R.id.btn_quit); // scrolled to
        // Asks the scroll container to bring the button fully into view, then idles the main
        // looper so the scroll is applied before the tap.
        quitButton.requestRectangleOnScreen(new android.graphics.Rect(0, 0, quitButton.getWidth(), quitButton.getHeight()), true);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Finger.tap(quitButton);
        ChatEnv.await(() -> quit.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        // The right button of the "dialogFragment" dialog confirms the quit.
        Finger.tap(quit.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView().findViewById(R.id.right_btn));
        ChatEnv.await(quit::isFinishing);
        // The settings result is delivered by hand to the chat, which then finishes.
        shadowOf(left).receiveResult(toSettings, shadowOf(quit).getResultCode(), shadowOf(quit).getResultIntent()); // /game/setgrouponline
        assertTrue(left.isFinishing());
        // A fixed one-second wait, then a main-looper idle to run whatever the answer posted,
        // before Messages is built again.
        Thread.sleep(1000); // its answer (the group, before: she had it again)
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        messages = Robolectric.buildActivity(ChatHomeActivity.class).setup(); // her Messages and 我的群组 no longer hold it
        ChatHomeActivity after = messages.get();
        ListView rows = after.findViewById(R.id.chat_list_view);
        // A plain wait with no assertion; the next line asserts and prints the list's texts on
        // failure.
        JobHost.idleUntil(() -> ChatEnv.texts(rows).contains("Friday squad"));
        assertTrue(ChatEnv.texts(rows), ChatEnv.texts(rows).contains("Friday squad") && !ChatEnv.texts(rows).contains("Bob's group"));
        // The friends tab's group category no longer holds the group she quit.
        assertTrue(!myGroupsRows(after.findViewById(R.id.contact_target_single_list)).contains("Bob's group"));
        JobHost.checkScreen(after.getWindow());
        messages.destroy();

        com.tencent.gamehelper.ui.main.MsgFolderSetActivity folders = Robolectric.buildActivity(com.tencent.gamehelper.ui.main.MsgFolderSetActivity.class).setup().get();
        ListView folderRows = folders.findViewById(R.id.listview); // J24: the stranger-folder setting saved (/user/setconfig), then her groups asked again
        // Waits until the folder list has laid out at least one row.
        ChatEnv.await(() -> folderRows.getChildCount() > 0);
        // Toggles the checkbox of the first folder row.
        Finger.tap(folderRows.getChildAt(0).findViewById(R.id.checkbox));
        // Asks for her chat groups again after the folder setting has changed.
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.ChatGroupsScene(me.f_roleId, me.f_gameId))); // as Messages asks them
        // groupId is set back to her renamed group for the next message.
        text.put("groupId", String.valueOf(group[0])); // Bob's next text in her group still makes its row, and 我的群组 still holds it
        text.put("message", "Still on for eight?");
        assertEquals(0, server.send(bob, "/game/sendmessage", text).get("returnCode").getAsInt());
        // A fresh Messages screen, built after the message was sent.
        ChatHomeActivity again = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        ChatEnv.await(() -> ChatEnv.texts(again.findViewById(R.id.chat_list_view)).contains("Still on for eight?"));
        assertTrue(myGroupsRows(again.findViewById(R.id.contact_target_single_list)).contains("Friday squad"));
        JobHost.checkScreen(again.getWindow());
    }

    /** The texts of the rows of the friends tab's 我的群组, as its list binds them. */
    private static String myGroupsRows(android.widget.ExpandableListView contacts) {
        // Walks every category of the friends tab's adapter. Only a ContactCategory whose name
        // equals the escaped literal has its children read; any other group runs zero inner
        // passes.
        android.widget.ExpandableListAdapter groups = contacts.getExpandableListAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < groups.getGroupCount(); i++) {
            for (int j = 0; groups.getGroup(i) instanceof com.tencent.gamehelper.model.ContactCategory && j < groups.getChildrenCount(i)
                    && "\u6211\u7684\u7fa4\u7ec4".equals(((com.tencent.gamehelper.model.ContactCategory) groups.getGroup(i)).name); j++) {
                // Each child view is inflated with a null convertView, and isLastChild is true
                // only for the last child. All of its TextView texts are then added.
                rows.append(ChatEnv.texts(groups.getChildView(i, j, j == groups.getChildrenCount(i) - 1, null, contacts)));
            }
        }
        // Returns an empty string when no category matches or the category has no children.
        return rows.toString();
    }

    @Test
    public void lobbyManagerSetsItsNotice() {
        // Group 40001 below is the lobby; his role is expected to manage it.
        ChatEnv.login("openid_bob"); // the lobby (a data group) is owned by his role Knight
        Role his = AccountMgr.getInstance().getCurrentRole();
        // 2000102 is the role that the first test invites and sends from.
        assertEquals(2000102L, his.f_roleId);
        // The chat rooms are fetched before the lobby's chat is opened with contact key 40001.
        assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.ChatGroupsScene(his.f_roleId, ChatEnv.GAME))); // the Messages tab's chat rooms
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES")
                .putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 40001L).putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", his.f_roleId);
        ChatActivity lobby = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Here the button must be shown on screen, not merely VISIBLE.
        ChatEnv.await(() -> lobby.findViewById(R.id.chat_action_set) != null && lobby.findViewById(R.id.chat_action_set).isShown());
        Finger.tap(lobby.findViewById(R.id.chat_action_set));
        ChatSettingActivity setting = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(lobby).getNextStartedActivity()).setup().get();
        View announce = setting.findViewById(R.id.tgt_group_announce);
        // A click listener on the notice row is taken as the sign that the notice has loaded.
        ChatEnv.await(announce::hasOnClickListeners); // the notice loaded
        JobHost.checkScreen(setting.getWindow());
        Finger.tap(announce);
        AnnounceBoardActivity board = Robolectric.buildActivity(AnnounceBoardActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        android.widget.EditText input = board.findViewById(R.id.text_input);
        // Only the editable notice shows this input.
        assertTrue(input.isShown()); // the manager's editable notice
        JobHost.checkScreen(board.getWindow());
        input.setText("Finals at eight");
        // The function view submits the typed notice.
        Finger.tap(board.getFunctionView()); // 提交 (/game/setgroupnotice as his role)
        ChatEnv.await(board::isFinishing);
        // The success toast text must match exactly.
        assertEquals("提交成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A new settings screen built from the same intent reads the notice again.
        ChatSettingActivity again = Robolectric.buildActivity(ChatSettingActivity.class, setting.getIntent()).setup().get();
        ChatEnv.await(() -> "Finals at eight".equals(((android.widget.TextView) again.findViewById(R.id.common_group_setting_view).findViewById(R.id.tv_announce_content)).getText().toString()));
    }

    @Test
    public void newGroupPickerListsFriendsToTap() {
        ChatEnv.login("openid_alice");
        // Her game friends must be stored before the picker lists them.
        assertEquals(0, JobHost.send(new FriendsListScene(AccountMgr.getInstance().getCurrentRole()))); // her game friends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvokeGroupChatActivity.class)
                .putExtra("REQUEST_INVOKE_GROUP_WITH_APP_FRIEND", 10003L); // as her chat settings with Carol open it
        InvokeGroupChatActivity picker = Robolectric.buildActivity(InvokeGroupChatActivity.class, intent).setup().get();
        ListView friends = picker.findViewById(R.id.lv_friends);
        // Waits until the list has rows on screen, not merely in its adapter.
        ChatEnv.await(() -> friends.getChildCount() > 0); // rows on screen
        JobHost.checkScreen(picker.getWindow());
        View row = null;
        // Takes the first on-screen row that carries a tag under R.id.checkbox; rows without that
        // tag are skipped.
        for (int i = 0; row == null && i < friends.getChildCount(); i++) {
            row = friends.getChildAt(i).getTag(R.id.checkbox) != null ? friends.getChildAt(i) : null;
        }
        row.performClick();
        // Once a friend is picked, the picker's function button becomes enabled.
        assertTrue(picker.findViewById(R.id.funcation).isEnabled()); // a friend picked: the group can be built
    }
}
