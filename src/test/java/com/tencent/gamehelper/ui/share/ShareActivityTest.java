package com.tencent.gamehelper.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatEnv;
import com.tencent.gamehelper.ui.information.InformationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J32: a news item shared to a game friend: share panel, friend picker, then the chat sends the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareActivityTest {
    private static MsgInfo sent(String text) {
        for (MsgInfo m : MsgStorage.getInstance().getAllItem()) {
            if (m.f_content.startsWith(text)) {
                return m;
            }
        }
        return null;
    }

    /** Clicks the cell or row of the list whose texts hold label; returns the activity it starts. */
    private static Intent pick(android.app.Activity screen, android.widget.AbsListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (ChatEnv.texts(v).contains(label)) {
                list.performItemClick(v, i, i);
                break;
            }
        }
        JobHost.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newsSharedToAGameFriendIsSentInTheirChat() throws Exception {
        ChatEnv.start();
        long bob = ChatEnv.login("openid_bob");
        ChatEnv.login("openid_alice");
        JobHost.send(new FriendsScene(ChatEnv.GAME)); // the friend list the main screen loads
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        ShareProps props = InformationUtils.buildShareProps(app, 501, "", false, false, 0, 0, "Winter event", "Snow", "", false, 0, 0, "", 0, 0);
        Intent open = new Intent(app, ShareActivity.class).putExtra("SCREEN_ORIENTATION", 0).putExtra("SHARE_PROPERTIES", props);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes2.gridview_share);

        Intent friends = pick(share, grid, share.getString(AppResources.StringRes.share_contacts));
        ShareToFriendsActivity picker = Robolectric.buildActivity(ShareToFriendsActivity.class, friends).setup().get();
        Intent chatIntent = pick(picker, (ListView) picker.findViewById(AppResources.IdRes2.share_lv_friends), "Bob");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ChatEnv.await(() -> chat.findViewById(AppResources.IdRes2.chat_msg_input) != null);
        EditText input = chat.findViewById(AppResources.IdRes2.chat_msg_input);
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("Winter event about:blank#501/"));
        assertTrue(chat.findViewById(AppResources.IdRes2.chat_action_send).performClick());
        ChatEnv.await(() -> sent("Winter event") != null && sent("Winter event").f_svrId > 0);
        assertEquals(bob, sent("Winter event").f_toUserId);
    }
}
