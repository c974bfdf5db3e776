/*
 * Plays a red packet through two accounts on the ChatEnv stub server. Bob's SendMoneyScene goes to
 * group 30001. Then Carol opens that live room in ChatActivity, taps the packet bubble and gets
 * the open dialog, and grab() asks the server a second time for the same packet. The test then
 * follows her share through the receive detail page, the pick page where it is moved into the
 * game, and her record page. Network scenes finish asynchronously, so each step polls with
 * ChatEnv.await or JobHost.idleUntil. One-element arrays let the callbacks hand their results back
 * to the test.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GrabMoneyScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.SendMoneyScene;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.chat.ChatEnv;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J29: a red packet Bob sends to a live room reaches Carol there; grabbed from its bubble it shows in the receive detail with its sender and share; a second grab gets the same share; the share is then moved into the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedPacketTest {
    @Test
    public void grabbedPacketShowsInDetail() throws Exception {
        StubServer server = ChatEnv.start();
        ChatEnv.login("openid_bob"); // Bob's paid packet goes to the live room, as the room's sendPkgOrder sends it
        MsgInfo packet = new MsgInfo();
        packet.f_fromRoleId = AccountMgr.getInstance().getCurrentRole().f_roleId;
        packet.f_groupId = 30001;
        // A one-element array, because a lambda can only capture effectively final locals but may
        // still set an array slot.
        JSONObject[] sent = new JSONObject[1];
        SendMoneyScene send = new SendMoneyScene(packet, ChatEnv.GAME, "o1", false, "");
        send.setCallback((type, code, msg, json, o) -> sent[0] = json);
        // sendAsync returns at once, and the await below blocks until the callback has stored the
        // response.
        NetSceneQueue.getInstance().sendAsync(send);
        ChatEnv.await(() -> sent[0] != null);

        ChatEnv.login("openid_carol"); // Carol enters the room; its messages bring the packet, and she opens it from the bubble
        Role me = AccountMgr.getInstance().getCurrentRole();
        // The room's friendship and contact are created locally, so ChatActivity finds a contact
        // under key 30001.
        RoleFriendShipManager.getInstance().initLiveChatRoomShip(me.f_roleId, 30001); // as a live item once its IM group is joined (LiveChatFragment.joinLiveGroup)
        ContactManager.getInstance().initLiveChatRoomContact(30001, 0);
        // The contact key is passed as a long, 30001L, matching the group id the packet was sent
        // to.
        Intent room = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("KEY_CHAT_SCENES", "LIVE_VIDEO_CHAT_SCENES")
                .putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", 30001L).putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", me.f_roleId);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, room).setup().get();
        // Room messages arrive asynchronously, so the bubble may not exist yet; the check waits
        // until it exists and is shown.
        ChatEnv.await(() -> chat.findViewById(R.id.chat_pkg_view) != null && chat.findViewById(R.id.chat_pkg_view).isShown());
        JobHost.checkScreen(chat.getWindow());
        chat.findViewById(R.id.chat_pkg_view).performClick();
        // assertTrue fails the test if idleUntil gives up before the open dialog becomes the
        // latest dialog.
        assertTrue(JobHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PkgOpenDialog, 100)); // past the flying packet (PkgLoadingDialog)
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        // A direct grab after the dialog's grab; the server answers with the share already given.
        JSONObject again = grab(me);
        assertEquals(1, again.optInt("get")); // already grabbed: the same share again
        assertEquals(10, again.optInt("packet"));

        // Uses the money id m1, the same id grab() sends.
        Intent see = new Intent(RuntimeEnvironment.getApplication(), PkgReceiveDetailActivity.class).putExtra("PKG_MONEY_ID", "m1");
        PkgReceiveDetailActivity detail = Robolectric.buildActivity(PkgReceiveDetailActivity.class, see).setup().get();
        ListView list = detail.findViewById(R.id.lv_pkg_receive);
        // A non-empty sender name shows the header has loaded as well as the list.
        ChatEnv.await(() -> list.getAdapter().getCount() == 2 && ((TextView) detail.findViewById(R.id.tv_pkg_rolename)).length() > 0); // a row and the footer
        assertEquals("Knight", ((TextView) detail.findViewById(R.id.tv_pkg_rolename)).getText().toString());
        // The expected text is built from the same string resource, filled with 1 and 3.
        assertEquals(detail.getString(R.string.pkg_distribute_info, 1, 3), ((TextView) detail.findViewById(R.id.tv_pkg_distribute)).getText().toString());
        assertEquals(me.f_roleName, ((PkgRecordItem) list.getAdapter().getItem(0)).roleName);
        JobHost.checkScreen(detail.getWindow());

        TextView tips = detail.findViewById(R.id.tv_pkg_use_tips); // its link opens the pick, to move the share into the game
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        Intent open = shadowOf(detail).getNextStartedActivity();
        PkgPickActivity pick = Robolectric.buildActivity(PkgPickActivity.class, open).setup().get();
        ListView roles = pick.findViewById(R.id.pick_listview);
        // remain returns -1 until Carol's role is listed, so this waits for the list to load and
        // show the grabbed 10.
        ChatEnv.await(() -> remain(roles, me.f_roleId) == 10);
        JobHost.checkScreen(pick.getWindow());
        // getView with a null convertView inflates a fresh row bound to that item, and its button
        // click acts on Carol's order.
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            if (((PickOrder) roles.getAdapter().getItem(i)).roleId == me.f_roleId) {
                roles.getAdapter().getView(i, null, roles).findViewById(R.id.pkg_button).performClick();
            }
        }
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the first non-null one is kept
        // in next[0] instead of being lost between polls.
        ChatEnv.await(() -> (next[0] = next[0] != null ? next[0] : shadowOf(pick).getNextStartedActivity()) != null);
        assertEquals(PkgPickDetailActivity.class.getName(), next[0].getComponent().getClassName()); // it follows the exchange
        // The exchange empties her remaining share, from 10 to 0.
        ChatEnv.await(() -> remain(roles, me.f_roleId) == 0);
        PkgRecordActivity record = Robolectric.buildActivity(PkgRecordActivity.class).setup().get(); // her record page: the packet she got
        // Waits until the received-money text begins with the grabbed amount, 10.
        ChatEnv.await(() -> ((TextView) record.findViewById(R.id.tv_pkg_receive_money)).getText().toString().startsWith("10"));
        assertEquals(record.getString(R.string.pkg_received, 1), ((TextView) record.findViewById(R.id.tv_pkg_received_amount)).getText().toString());
        JobHost.checkScreen(record.getWindow());
        server.stop();
    }

    /**
     * Linear scan of the pick list for the role's order. It returns -1 when the role is absent, a
     * value no await here accepts, so waits keep polling.
     */
    private static int remain(ListView roles, long roleId) {
        for (int i = 0; i < roles.getAdapter().getCount(); i++) {
            if (((PickOrder) roles.getAdapter().getItem(i)).roleId == roleId) {
                return ((PickOrder) roles.getAdapter().getItem(i)).remain;
            }
        }
        return -1;
    }

    /**
     * Sends a GrabMoneyScene for Carol's role and game and money id m1, then blocks until the
     * callback has stored the response's data object. If data is absent, optJSONObject yields null
     * and the await keeps waiting.
     */
    private static JSONObject grab(Role me) {
        JSONObject[] out = new JSONObject[1];
        GrabMoneyScene scene = new GrabMoneyScene(me.f_roleId, me.f_gameId, "m1");
        scene.setCallback((type, code, msg, json, o) -> out[0] = json.optJSONObject("data"));
        NetSceneQueue.getInstance().sendAsync(scene);
        ChatEnv.await(() -> out[0] != null);
        return out[0];
    }
}
