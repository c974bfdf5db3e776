package com.tencent.gamehelper.ui.contact;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatEnv;
import com.tencent.gamehelper.ui.chat.ChatHomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J25: a stranger added from the chat's add-friend bar is then in both users' friend lists, where a finger on the row opens the friend's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddFriendTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static boolean friends(long me, long other) {
        for (AppFriendShip s : AppFriendShipManager.getInstance().getAppFriendShipByUserId(me)) {
            if (s.f_userId == other && s.f_type == 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void strangerAddedFromTheChatIsInTheFriendLists() {
        long carol = ChatEnv.login("openid_carol");
        long alice = ChatEnv.login("openid_alice");
        ChatActivity chat = ChatEnv.openChat(alice, carol);
        ChatEnv.await(() -> chat.findViewById(R.id.addfriendframe).getVisibility() == View.VISIBLE);
        com.tencent.gamehelper.JobHost.checkScreen(chat.getWindow());
        chat.findViewById(R.id.addfriend).performClick();
        ChatEnv.await(() -> chat.findViewById(R.id.addfriendframe).getVisibility() == View.GONE);
        assertEquals(true, friends(alice, carol));

        ChatEnv.login("openid_carol");
        assertEquals(false, friends(carol, alice));
        SceneCenter.getInstance().sendAsync(new FriendsScene(ChatEnv.GAME)); // the friends tab's load
        ChatEnv.await(() -> friends(carol, alice));

        com.tencent.story.StoryRouteRegistry.registerRoutes(); // as the start's story init does: a profile's route
        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get(); // Messages -> 好友: a finger on her row opens her page
        Finger.tap(find(home.findViewById(com.tencent.gamehelper.R.id.tgt_message_indicator), "好友"));
        ExpandableListView contacts = home.findViewById(R.id.contact_target_single_list);
        ChatEnv.await(() -> contacts.getExpandableListAdapter().getGroupCount() > 3);
        int at = 0;
        while (!"好友".equals(((ContactCategory) contacts.getExpandableListAdapter().getGroup(at)).name)) {
            at++;
        }
        int group = at;
        ChatEnv.await(() -> contacts.getExpandableListAdapter().getChildrenCount(group) > 0);
        contacts.setSelectedGroup(group); // swiped up to it
        for (int i = 0; i < 3 && !contacts.isGroupExpanded(group); i++) { // the tab reloads its list again and again: a tap in a reload is lost, a user taps again
            ChatEnv.await(() -> row(contacts, "好友\n") != null);
            Finger.tap(row(contacts, "好友\n")); // the group opens
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the list's click follows its pressed state
        }
        ChatEnv.await(() -> row(contacts, "Alice") != null);
        JobHost.checkScreen(home.getWindow());
        for (int i = 0; i < 3 && shadowOf(home).peekNextStartedActivity() == null; i++) {
            ChatEnv.await(() -> row(contacts, "Alice") != null);
            Finger.tap(row(contacts, "Alice")); // the row's shown 聊天 button (and the empty follow button) took its taps
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        android.content.Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(com.tencent.story.personcenter.StoryPersonCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(alice, page.getLongExtra("userId", 0));
    }

    /** The shown row of the list whose texts start with label, or hold it after a line. */
    private static View row(ExpandableListView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            String texts = ChatEnv.texts(list.getChildAt(i));
            if (list.getChildAt(i).getHeight() > 0 && (texts.startsWith(label) || texts.contains("\n" + label))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void searchingAnUnknownIdSaysNotFound() {
        ChatEnv.login("openid_alice");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        com.tencent.gamehelper.JobHost.checkScreen(search.getWindow());
        ((EditText) search.findViewById(R.id.app_id_edittext)).setText("99999");
        search.findViewById(R.id.add_friend_search_btn).performClick();
        ChatEnv.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未搜索到该社区账号信息，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
