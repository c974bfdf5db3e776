package com.tencent.gamehelper.ui.contact;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J25: a stranger added from the chat's add-friend bar is then in both users' friend lists. */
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
        ChatEnv.await(() -> chat.findViewById(AppResources.IdRes2.addfriendframe).getVisibility() == View.VISIBLE);
        com.tencent.gamehelper.JobHost.checkScreen(chat.getWindow());
        chat.findViewById(AppResources.IdRes2.addfriend).performClick();
        ChatEnv.await(() -> chat.findViewById(AppResources.IdRes2.addfriendframe).getVisibility() == View.GONE);
        assertEquals(true, friends(alice, carol));

        ChatEnv.login("openid_carol");
        assertEquals(false, friends(carol, alice));
        SceneCenter.getInstance().sendAsync(new FriendsScene(ChatEnv.GAME)); // the friends tab's load
        ChatEnv.await(() -> friends(carol, alice));
    }

    @Test
    public void searchingAnUnknownIdSaysNotFound() {
        ChatEnv.login("openid_alice");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        com.tencent.gamehelper.JobHost.checkScreen(search.getWindow());
        ((EditText) search.findViewById(AppResources.IdRes2.app_id_edittext)).setText("99999");
        search.findViewById(AppResources.IdRes2.add_friend_search_btn).performClick();
        ChatEnv.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未搜索到该社区账号信息，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
