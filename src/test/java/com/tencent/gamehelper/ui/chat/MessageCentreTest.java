package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.tencent.gamehelper.R;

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

/** J24: messages received while away make their sender's session in the message centre, with her newest line and the unread count. */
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
    public void receivedMessagesShowAsTheirSendersSession() throws Exception {
        ChatEnv.login("openid_alice"); // her friends list's chat button (as her role) on Bob: she writes him two lines while he is away
        com.tencent.gamehelper.BaseActivity friends = Robolectric.buildActivity(com.tencent.gamehelper.BaseActivity.class).setup().get();
        com.tencent.gamehelper.model.AppContact bob = new com.tencent.gamehelper.model.AppContact();
        bob.f_userId = 10002;
        ChatActivity.startChatWithAppContact(friends, bob);
        android.content.Intent[] chat = new android.content.Intent[1];
        ChatEnv.await(() -> (chat[0] = chat[0] != null ? chat[0] : org.robolectric.Shadows.shadowOf(friends).getNextStartedActivity()) != null);
        org.robolectric.android.controller.ActivityController<ChatActivity> hers = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup();
        say(hers.get(), "meet at the pier");
        Thread.sleep(1100); // the server's clock counts seconds: the second line is the newer
        say(hers.get(), "pack the blue scarf");
        hers.pause().stop().destroy();

        ChatEnv.login("openid_bob"); // he signs in: his IM service brings each line, each waiting for her user info
        com.tencent.im.IMClient.getInstance().connect(org.robolectric.RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<ChatHomeActivity> messages = Robolectric.buildActivity(ChatHomeActivity.class).setup();
        ChatHomeActivity home = messages.get();
        ListView sessions = home.findViewById(R.id.chat_list_view);
        String[] shown = new String[1]; // each round builds the rows once
        ChatEnv.await(() -> (shown[0] = rows(sessions)).contains("Alice\n") && shown[0].contains("\n2\n"));
        assertTrue(shown[0], shown[0].contains("pack the blue scarf") && !shown[0].contains("meet at the pier"));
        com.tencent.gamehelper.JobHost.checkScreen(home.getWindow());

        tap(sessions, "Alice\n"); // her chat opens on her lines, and a reply reaches her
        android.content.Intent open = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ChatActivity> his = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatEnv.await(() -> ChatEnv.rows(his.get()).contains("meet at the pier\npack the blue scarf"));
        say(his.get(), "eight is fine");
        his.pause().stop().destroy();
        messages.pause().stop().destroy();
        ChatEnv.login("openid_alice");
        SceneCenter.getInstance().sendAsync(new OfflineMessageScene());
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> "eight is fine".equals(m.f_content) && m.f_fromUserId == 10002));
    }

    /** Types a line into a chat and sends it by finger; returns once the server has it. */
    private static void say(ChatActivity chat, String line) {
        ((android.widget.EditText) chat.findViewById(R.id.chat_msg_input)).setText(line);
        com.tencent.gamehelper.Finger.tap(chat.findViewById(R.id.chat_action_send));
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> line.equals(m.f_content) && m.f_svrId > 0));
    }

    /**
     * A finger on the list's row that shows the label. While the friends page beside it loads, each role update reloads the
     * list; a reload under the finger cancels the touch, as on a phone, and the finger taps again.
     */
    private static void tap(ListView list, String label) {
        android.app.Activity screen = (android.app.Activity) list.getContext();
        for (int tries = 0; tries < 10 && org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() == null; tries++) {
            android.view.View[] row = new android.view.View[1];
            ChatEnv.await(() -> {
                for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                    row[0] = ChatEnv.texts(list.getChildAt(i)).contains(label) ? list.getChildAt(i) : null;
                }
                return row[0] != null;
            });
            com.tencent.gamehelper.Finger.tap(row[0]);
        }
        ChatEnv.await(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
    }
}
