package com.tencent.gamehelper.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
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
import org.robolectric.shadows.ShadowToast;

/** J32: a news item shared to a game friend: share panel, friend picker, then the chat sends its link card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareActivityTest {
    /** The sent link card whose url starts with link. */
    private static MsgInfo sent(String link) {
        for (MsgInfo m : MsgStorage.getInstance().getAllItem()) {
            org.json.JSONObject card = com.tencent.gamehelper.ui.chat.ChatMsgUtils.getContentJson(m);
            if (card != null && card.optString("url").startsWith(link)) {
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

    /** The texts of the rows the list shows once the screen is laid out, a row a line. */
    private static String shown(android.app.Activity screen, ListView list) {
        JobHost.checkScreen(screen.getWindow());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(ChatEnv.texts(list.getChildAt(i)).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void linkSharedToWeChatCompletes() {
        com.tencent.story.msdk.MsdkManager msdk = com.tencent.story.msdk.MsdkManager.getInstance();
        msdk.init(Robolectric.buildActivity(android.app.Activity.class).setup().get(), false, true); // as the start does
        int[] result = {-1};
        msdk.setShareCallback(new com.tencent.story.msdk.ShareCallback() {
            @Override
            public void onShareSuccess(int shareType) {
                result[0] = 0;
            }

            @Override
            public void onShareFailed(int shareType, int errorCode, String errorMsg) {
                result[0] = errorCode;
            }
        });
        com.tencent.story.msdk.MsdkShareHelper.shareLink(1, "Winter event", "Snow", "https://app.service.example/info/detail.html?infoId=501", "");
        assertEquals(0, result[0]);
    }

    @Test
    public void newsSharedToAGameFriendIsSentInTheirChat() throws Exception {
        ChatEnv.start();
        long bob = ChatEnv.login("openid_bob");
        long alice = ChatEnv.login("openid_alice");
        JobHost.send(new FriendsScene(ChatEnv.GAME)); // the friend list the main screen loads
        com.tencent.gamehelper.model.Role me = com.tencent.gamehelper.manager.AccountMgr.getInstance().getCurrentRole();
        long[] group = new long[1]; // her own group with Bob, which the picker lists above her friends
        com.tencent.gamehelper.netscene.BuildSelfGroupScene build = new com.tencent.gamehelper.netscene.BuildSelfGroupScene(alice, me.f_gameId, me.f_roleId, "{\"1\":[2000102]}", 0);
        build.setCallback((code, sub, msg, json, o) -> group[0] = json.optJSONObject("data").optLong("groupId"));
        com.tencent.gamehelper.netscene.SceneCenter.getInstance().sendAsync(build);
        ChatEnv.await(() -> group[0] > 0);
        com.tencent.gamehelper.netscene.SceneCenter.getInstance().sendAsync(new com.tencent.gamehelper.netscene.GroupInfoScene(group[0], me.f_roleId, true));
        ChatEnv.await(() -> com.tencent.gamehelper.manager.ContactManager.getInstance().getContact(group[0]) != null);
        JobHost.send(new com.tencent.gamehelper.netscene.ChatGroupsScene(me.f_roleId, ChatEnv.GAME)); // and the game's Lobby she is in
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        ShareProps props = InformationUtils.buildShareProps(app, 501, "", false, false, 0, 0, "Winter event", "Snow", "", false, 0, 0, "", 0, 0);
        Intent open = new Intent(app, ShareActivity.class).putExtra("SCREEN_ORIENTATION", 0).putExtra("SHARE_PROPERTIES", props);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());

        Intent friends = pick(share, grid, share.getString(R.string.share_contacts));
        ShareToFriendsActivity picker = Robolectric.buildActivity(ShareToFriendsActivity.class, friends).setup().get();
        JobHost.checkScreen(picker.getWindow());
        ListView rows = picker.findViewById(R.id.share_lv_friends);
        View ours = null; // her group's row: its members' avatars in one of the five avatar containers, the others hidden with theirs
        for (int i = 0; i < rows.getAdapter().getCount() && ours == null; i++) {
            View v = rows.getAdapter().getView(i, null, rows);
            ours = ChatEnv.texts(v).contains("Alice's group") ? v : null;
        }
        View box = null; // the one avatar container shown; the row shows its avatars and no other's
        for (int id : new int[] {R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4, R.id.fl_more}) {
            if (ours.findViewById(id).getVisibility() == View.VISIBLE) {
                assertTrue(box == null);
                box = ours.findViewById(id);
            }
        }
        int seen = 0;
        for (int avatar : new int[] {R.id.fl1_avatar1, R.id.fl2_avatar1, R.id.fl2_avatar2, R.id.fl3_avatar1, R.id.fl3_avatar2, R.id.fl3_avatar3, R.id.fl4_avatar1, R.id.fl4_avatar2, R.id.fl4_avatar3, R.id.fl4_avatar4, R.id.fl5_avatar1, R.id.fl5_avatar2, R.id.fl5_avatar3, R.id.fl5_avatar4, R.id.fl5_avatar5}) {
            boolean shown = true;
            for (View v = ours.findViewById(avatar); v != ours; v = (View) v.getParent()) {
                shown &= v.getVisibility() == View.VISIBLE;
            }
            seen += shown ? 1 : 0;
        }
        assertEquals(((android.view.ViewGroup) box).getChildCount(), seen);
        android.widget.EditText search = picker.findViewById(R.id.share_et_search); // typed in, the list shows what the search finds
        String all = shown(picker, rows);
        assertTrue(all.contains("Lobby") && all.contains("Alice's group") && all.contains("Bob"));
        search.setText("qz");
        assertEquals("", shown(picker, rows));
        search.setText("Ali");
        String one = shown(picker, rows); // the groups' title and her group, neither Lobby nor Bob
        assertEquals(2, one.split("\n").length);
        assertTrue(one.contains("Alice's group"));
        search.setText("");
        assertEquals(all, shown(picker, rows));
        Intent chatIntent = pick(picker, (ListView) picker.findViewById(R.id.share_lv_friends), "Bob");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        ChatEnv.await(() -> sent("https://app.service.example/info/detail.html?infoId=501&") != null // the link card goes out, the picker closes
                && sent("https://app.service.example/info/detail.html?infoId=501&").f_svrId > 0);
        assertEquals(2, sent("https://app.service.example/info/detail.html?infoId=501&").f_type);
        assertEquals(bob, sent("https://app.service.example/info/detail.html?infoId=501&").f_toUserId);
        assertTrue(picker.isFinishing());
        JobHost.checkScreen(chat.getWindow());
        org.json.JSONObject[] notice = new org.json.JSONObject[1]; // a completed share is reported; its answer is the notice the main screen shows
        com.tencent.gamehelper.netscene.ShareCallbackScene done = new com.tencent.gamehelper.netscene.ShareCallbackScene(1, "share", ChatEnv.GAME, "501");
        done.setCallback((type, code, msg, json, o) -> notice[0] = json.optJSONObject("data"));
        com.tencent.gamehelper.netscene.SceneCenter.getInstance().sendAsync(done);
        ChatEnv.await(() -> notice[0] != null);
        assertEquals(1, notice[0].optInt("isShow"));
        com.tencent.notice.NoticeHelper.showNotice(app, notice[0]); // as MainActivity shows the answer's notice
        ChatEnv.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title) != null);
        android.widget.TextView title = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_title);
        assertEquals("Thanks for sharing", title.getText().toString());
        assertEquals(0xFF333333, title.getCurrentTextColor()); // the notice's colour

        // Shared to a group (SHARE_TYPE 7, as ShareUtil.shareToGroup opens the picker), her group keeps it open and it lists the groups only.
        ShareToFriendsActivity groups = Robolectric.buildActivity(ShareToFriendsActivity.class, new Intent(friends).putExtra("SHARE_TYPE", 7)).setup().get();
        assertFalse(groups.isFinishing());
        String listed = shown(groups, (ListView) groups.findViewById(R.id.share_lv_friends));
        assertTrue(listed.contains("Alice's group") && !listed.contains("Bob"));
    }
}
