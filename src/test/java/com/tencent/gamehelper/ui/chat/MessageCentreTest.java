package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.tencent.gamehelper.AppResources;

import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.netscene.OfflineMessageScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.MsgStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J24: a message received while away makes a session in the message centre, with its sender and text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCentreTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.append(ChatEnv.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    @Test
    public void receivedMessageShowsAsASession() {
        long alice = ChatEnv.login("openid_alice");
        ChatEnv.login("openid_bob");
        AppContact to = new AppContact();
        to.f_userId = alice;
        ChatMsgHelper.sendChatMsg(new PendingMessage("see you at eight", null, 0), AppContactManager.getInstance().getMySelfContact(), null, to, null, 0);
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().get(0).f_svrId > 0);

        ChatEnv.login("openid_alice");
        SceneCenter.getInstance().sendAsync(new OfflineMessageScene());
        ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
        ListView sessions = home.findViewById(AppResources.IdRes2.chat_list_view);
        ChatEnv.await(() -> rows(sessions).contains("Bob\n"));
        assertTrue(rows(sessions).contains("see you at eight"));
        com.tencent.gamehelper.JobHost.checkScreen(home.getWindow());

        tap(sessions, "Bob\n"); // his chat opens on his messages, and a reply reaches him
        android.content.Intent open = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        ChatEnv.await(() -> ChatEnv.rows(chat).contains("see you at eight"));
        ((android.widget.EditText) chat.findViewById(AppResources.IdRes2.chat_msg_input)).setText("eight is fine");
        assertTrue(chat.findViewById(AppResources.IdRes2.chat_action_send).performClick());
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> "eight is fine".equals(m.f_content) && m.f_svrId > 0));
        ChatEnv.login("openid_bob");
        SceneCenter.getInstance().sendAsync(new OfflineMessageScene());
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> "eight is fine".equals(m.f_content) && m.f_fromUserId == alice));
    }

    private static void tap(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (ChatEnv.texts(row).contains(label)) {
                row.performClick();
            }
        }
        ChatEnv.await(() -> org.robolectric.Shadows.shadowOf((android.app.Activity) list.getContext()).peekNextStartedActivity() != null);
    }
}
