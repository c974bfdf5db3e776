package com.tencent.gamehelper.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
        ChatEnv.login("openid_alice");
        JobHost.send(new FriendsScene(ChatEnv.GAME)); // the friend list the main screen loads
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        ShareProps props = InformationUtils.buildShareProps(app, 501, "", false, false, 0, 0, "Winter event", "Snow", "", false, 0, 0, "", 0, 0);
        Intent open = new Intent(app, ShareActivity.class).putExtra("SCREEN_ORIENTATION", 0).putExtra("SHARE_PROPERTIES", props);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(AppResources.IdRes2.gridview_share);
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());

        Intent friends = pick(share, grid, share.getString(AppResources.StringRes.share_contacts));
        ShareToFriendsActivity picker = Robolectric.buildActivity(ShareToFriendsActivity.class, friends).setup().get();
        JobHost.checkScreen(picker.getWindow());
        Intent chatIntent = pick(picker, (ListView) picker.findViewById(AppResources.IdRes2.share_lv_friends), "Bob");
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
        ChatEnv.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView().findViewById(AppResources.IdRes2.tv_title) != null);
        android.widget.TextView title = ShadowToast.getLatestToast().getView().findViewById(AppResources.IdRes2.tv_title);
        assertEquals("Thanks for sharing", title.getText().toString());
        assertEquals(0xFF333333, title.getCurrentTextColor()); // the notice's colour
    }
}
