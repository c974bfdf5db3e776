/*
 * Checks one-to-one chat against a stub server in both directions. In the first test Alice types a
 * line to Bob: it must be stored with a server id and Bob as receiver, an emoji row bound as
 * failed and then as sent must drop its click, and the chat's settings screen must open. After
 * switching to Bob's login, an offline-message fetch must bring her line into his storage. In the
 * second test Bob acts only through direct server requests: his text and then his picture must
 * appear in Alice's open chat and her message list, and tapping the picture opens the image
 * browser. Alice then sends a gallery picture that the server hands to Bob with upload URIs, and
 * the browser lists both pictures with hers selected.
 */
package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.OfflineMessageScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.MsgStorage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J26: a message typed in the one-to-one chat is sent, stored as sent, and reaches its receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateChatTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Scans every stored message and returns the first whose content equals the text, or null. If
     * two lines share a text, the one stored earlier wins.
     */
    private static MsgInfo stored(String text) {
        List<MsgInfo> all = MsgStorage.getInstance().getAllItem();
        for (MsgInfo m : all) {
            if (text.equals(m.f_content)) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void sentMessageIsStoredAsSentAndReachesTheFriend() {
        // Bob signs in first so his account exists and has an id; Alice signs in last so the app
        // acts as her.
        long bob = ChatEnv.login("openid_bob");
        long alice = ChatEnv.login("openid_alice");
        ChatActivity chat = ChatEnv.openChat(alice, bob);
        ChatEnv.await(() -> chat.findViewById(R.id.chat_msg_input) != null || chat.isFinishing());
        ((EditText) chat.findViewById(R.id.chat_msg_input)).setText("hello bob");
        assertTrue(chat.findViewById(R.id.chat_action_send).performClick());
        // A server id above zero means the server took the send; the local status must then read 0
        // and the receiver must be Bob.
        ChatEnv.await(() -> stored("hello bob") != null && stored("hello bob").f_svrId > 0);
        assertEquals(0, stored("hello bob").f_status);
        assertEquals(bob, stored("hello bob").f_toUserId);
        JobHost.checkScreen(chat.getWindow());
        MsgInfo face = new MsgInfo(); // an emoji row that failed, bound again once sent: a tap no longer offers to resend it
        face.f_emojiLinks = "[[3,0,0,\"face\"]]";
        face.f_status = 2;
        com.tencent.gamehelper.ui.chat.itemview.LocalImgRightItemView row = new com.tencent.gamehelper.ui.chat.itemview.LocalImgRightItemView(chat);
        // The first bind, with status 2, gives the row its resend click; the second bind, with
        // status 0, must take it away again.
        row.bindFriendMsg(new ChatItem(6, face), null);
        face.f_status = 0;
        row.bindFriendMsg(new ChatItem(6, face), null);
        // View.performClick returns false when no click listener runs, so false shows that the
        // sent row has none.
        assertEquals(false, row.performClick());
        chat.findViewById(R.id.chat_action_set).performClick(); // the chat's settings (pin, mute, blacklist)
        PrivateChatSettingActivity setting = org.robolectric.Robolectric.buildActivity(PrivateChatSettingActivity.class,
                org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        // The settings screen must stay open and show its friend section.
        assertTrue(!setting.isFinishing() && setting.findViewById(R.id.role_friend_layout).isShown()); // her friend's part
        JobHost.checkScreen(setting.getWindow());

        ChatEnv.login("openid_bob"); // Bob's own database
        // Bob's storage lacks Alice's line until his offline messages are fetched.
        assertEquals(null, stored("hello bob"));
        SceneCenter.getInstance().sendAsync(new OfflineMessageScene());
        ChatEnv.await(() -> {
            MsgInfo m = stored("hello bob");
            return m != null && m.f_fromUserId == alice;
        });
    }

    @Test
    public void messageFromAFriendReachesTheOpenChat() throws Exception {
        // One map is reused for each raw server request and cleared before the next use.
        java.util.Map<String, String> send = new java.util.HashMap<>();
        send.put("openid", "openid_bob");
        send.put("accessToken", "token_openid_bob");
        // Bob's login goes straight to the stub server, so the app itself is signed in only once
        // Alice logs in.
        long bob = server.send(0, "/user/login", send).getAsJsonObject("data").get("userId").getAsLong(); // on his phone only
        long alice = ChatEnv.login("openid_alice");
        com.tencent.im.IMClient.getInstance().connect(org.robolectric.RuntimeEnvironment.getApplication()); // as the start does
        ChatActivity chat = ChatEnv.openChat(alice, bob);
        send.clear();
        send.put("toUserId", String.valueOf(alice));
        send.put("message", "on my way");
        // An empty links value makes this a plain text message.
        send.put("links", "");
        assertEquals(0, server.send(bob, "/game/sendmessage", send).get("returnCode").getAsInt()); // Bob, on his phone
        // The line comes in over the IM connection, so the chat window is polled until its text
        // contains it.
        ChatEnv.await(() -> ChatEnv.texts(chat.getWindow().getDecorView()).contains("on my way"));
        JobHost.checkScreen(chat.getWindow());
        assertEquals(bob, stored("on my way").f_fromUserId);
        org.robolectric.android.controller.ActivityController<ChatHomeActivity> messages = org.robolectric.Robolectric.buildActivity(ChatHomeActivity.class).setup();
        ChatHomeActivity home = messages.get(); // her Messages
        ChatEnv.await(() -> ChatEnv.texts(home.getWindow().getDecorView()).contains("on my way\nBob\n")); // his row: his text

        org.robolectric.Shadows.shadowOf(chat.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, true)); // her phone on wifi: a picture loads at once
        java.io.File picture = new java.io.File(chat.getCacheDir(), "bob.png"); // his picture, where his upload put it
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            // An 80 by 60 PNG is written to the cache so the file URI below has a real image to
            // load.
            android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The thumbnail and the original both point at the same local file.
        String image = new org.json.JSONObject().put("thumb", "file://" + picture).put("origin", "file://" + picture).put("picType", "png").toString();
        send.put("message", "");
        // The picture message has no text; its link is a four-element array whose last element
        // holds the image JSON.
        send.put("links", new org.json.JSONArray().put(new org.json.JSONArray().put(11).put(0).put(0).put(image)).toString());
        assertEquals(0, server.send(bob, "/game/sendmessage", send).get("returnCode").getAsInt()); // then a picture
        // Waits until the left picture view exists and its loading indicator is gone, which marks
        // the load as finished.
        ChatEnv.await(() -> chat.findViewById(R.id.chat_img_left) != null
                && chat.findViewById(R.id.pb_left_loading).getVisibility() == android.view.View.GONE); // its row, the picture loaded
        android.widget.ImageView shown = chat.findViewById(R.id.chat_img_left);
        assertTrue(shown.isShown() && shown.getDrawable() != null && shown.getWidth() > 0);
        assertEquals(android.widget.ImageView.ScaleType.CENTER_CROP, shown.getScaleType()); // as a loaded picture (a failed one stays CENTER_INSIDE)
        JobHost.checkScreen(chat.getWindow());

        com.tencent.gamehelper.Finger.tap(shown); // the picture opens in the browser, with the chat's pictures (just this one)
        android.content.Intent browse = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        assertTrue(browse != null);
        // The browser gets the chat's pictures and the index of the tapped one. With only his
        // picture so far, the list has one entry at index 0.
        java.util.List<?> pictures = (java.util.List<?>) browse.getSerializableExtra("IMG_PREVIEW_DATA");
        assertEquals(1, pictures.size());
        assertEquals("file://" + picture, ((com.tencent.gamehelper.view.photoview.ImgUri) pictures.get(0)).image);
        assertEquals(0, browse.getIntExtra("IMG_PREVIEW_INDEX", -1));
        android.app.Activity browser = org.robolectric.Robolectric.buildActivity(
                com.tencent.gamehelper.ui.personhomepage.HeadPagerExActivity.class, browse).setup().get(); // launchImg's browser in this game
        // The started activity must be the class the intent names.
        assertEquals(browse.getComponent().getClassName(), browser.getClass().getName());
        assertTrue(!browser.isFinishing() && browser.findViewById(R.id.pager).isShown());
        JobHost.checkScreen(browser.getWindow());

        ChatEnv.await(() -> ChatEnv.texts(home.getWindow().getDecorView()).contains("[图片]\nBob\n")); // his row: the picture's row text
        JobHost.checkScreen(home.getWindow());
        messages.destroy(); // it stops listening: a later sign-in in this JVM would have it fetch with a stale token

        java.io.File photo = new java.io.File(chat.getCacheDir(), "alice.png"); // she sends him one of her gallery, as pictures are sent
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the moment test's gallery provider under the "media" authority and points it
        // at her photo, so the picker offers that file.
        org.robolectric.Robolectric.setupContentProvider(com.tencent.gamehelper.ui.moment.SubmitMomentActivityTest.Gallery.class, "media").path = photo.getPath();
        com.tencent.gamehelper.Finger.tap(chat.findViewById(R.id.function_pic)); // the picture button: her recent pictures
        com.tencent.gamehelper.Finger.tap(chat.findViewById(R.id.fl_touch_area)); // her photo, chosen
        com.tencent.gamehelper.Finger.tap(chat.findViewById(R.id.chat_pic_send));
        // Her row counts as sent once its tag holds an upload path, and as loaded once its scale
        // type is CENTER_CROP.
        ChatEnv.await(() -> chat.findViewById(R.id.chat_img_right) != null
                && String.valueOf(chat.findViewById(R.id.chat_img_right).getTag()).contains("/imupload/") // sent: its thumbnail
                && ((android.widget.ImageView) chat.findViewById(R.id.chat_img_right)).getScaleType() == android.widget.ImageView.ScaleType.CENTER_CROP); // loaded
        android.widget.ImageView mine = chat.findViewById(R.id.chat_img_right);
        assertTrue(mine.isShown() && mine.getDrawable() != null && mine.getWidth() > 0);
        JobHost.checkScreen(chat.getWindow());
        ChatEnv.await(() -> MsgStorage.getInstance().getAllItem().stream().anyMatch(m -> m.f_type == 11 && m.f_fromUserId == alice && m.f_svrId > 0)); // sent
        // Bob's offline messages are read straight from the server; the first entry must be her
        // picture.
        com.google.gson.JsonObject got = server.send(bob, "/game/offlinemessage", new java.util.HashMap<>()).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("photo", got.get("type").getAsString()); // on his phone: a picture, its thumbnail and original where it loads them
        // Both the thumbnail and the original must be file URIs under the upload path.
        assertTrue(got.get("links").getAsString().matches(".*thumb.*file:.*imupload.*origin.*file:.*imupload.*"));

        com.tencent.gamehelper.Finger.tap(mine); // the browser on hers, after his
        browse = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity();
        pictures = (java.util.List<?>) browse.getSerializableExtra("IMG_PREVIEW_DATA");
        // The list now holds his picture and hers, and index 1 selects hers, the later one.
        assertEquals(2, pictures.size());
        assertEquals(1, browse.getIntExtra("IMG_PREVIEW_INDEX", -1));
        // Her uploaded copy is named with digits, an underscore and the original file name.
        assertTrue(((com.tencent.gamehelper.view.photoview.ImgUri) pictures.get(1)).image.matches("file:///.*/imupload/\\d+_alice.png")); // her uploaded copy
        browser = org.robolectric.Robolectric.buildActivity(com.tencent.gamehelper.ui.personhomepage.HeadPagerExActivity.class, browse).setup().get();
        assertTrue(!browser.isFinishing() && browser.findViewById(R.id.pager).isShown());
        JobHost.checkScreen(browser.getWindow());
    }
}
