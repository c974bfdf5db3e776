/*
 * Drives the single-moment detail screens and the replies screen under Robolectric, against a
 * community environment that CommunityEnv starts for Alice on game 20001 before each test and
 * stops after it. Each test opens a screen from an Intent that names the game and the moment. It
 * waits for the server's data to appear, then acts through clicks, dialogs or a finger tap.
 * Changes are confirmed twice: by polling the server's moment detail and by reading the texts the
 * screen shows. The view-walking helpers collect comment texts and reply texts separately, so a
 * reply is never counted as a comment.
 */
package com.tencent.gamehelper.ui.moment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.MomentDetailScene;
import com.tencent.gamehelper.ui.moment.SingleMomentActivity2;
import com.tencent.gamehelper.ui.moment.CommunityEnv;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;
import com.tencent.gamehelper.ui.moment2.comment.CommentReplyView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** J20: a friend's moment opened from the feed; Alice likes it and comments on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleMomentActivityTest {
    /**
     * The running environment; its server field lets a test act as another user, for example Bob
     * signing in and commenting.
     */
    private CommunityEnv env;
    /**
     * Controller of the activity under test. tearDown destroys it after stopping env, so each test
     * must assign it; tests that switch screens reassign it to the newest one.
     */
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        env = CommunityEnv.start("openid_alice", 20001);
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
        screen.destroy(); // its listeners leave the app's event centre
    }

    /**
     * Asks the server for the moment's detail by sending a MomentDetailScene through
     * CommunityEnv.send. Element 2 of the result is read as the JSON response, and its data object
     * is returned, or null if there is none (optJSONObject). The like and comment counters and
     * lists that the tests poll are read from this object.
     */
    private static JSONObject detail() {
        return ((JSONObject) CommunityEnv.send(new MomentDetailScene(20001, 10001, 0, 1))[2]).optJSONObject("data");
    }

    @Test
    public void likeAndCommentReachTheMoment() throws Exception {
        // The extras scene 0, feedGameId 20001, feedId 1 and type 0 select the moment whose text
        // the test waits for below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMomentActivity.class)
                .putExtra("scene", 0).putExtra("feedGameId", 20001).putExtra("feedId", 1L).putExtra("type", 0);
        screen = Robolectric.buildActivity(SingleMomentActivity.class, intent).setup();
        SingleMomentActivity activity = (SingleMomentActivity) screen.get();
        // The detail fills in after setup, so await polls the view texts until the moment's text
        // is there; the assertion that follows checks the same condition once the wait ends.
        CommunityEnv.await(() -> MomentMainFragmentTest.texts(activity.getWindow().getDecorView(), false)
                .contains("Won three matches in a row"));
        assertTrue(MomentMainFragmentTest.texts(activity.getWindow().getDecorView(), false).contains("Won three matches in a row"));
        CommunityEnv.await(() -> activity.findViewById(R.id.inner_bkg).getWidth() > 0); // the moment's row is laid out
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        android.widget.TextView rule = activity.findViewById(R.id.feed_attach_sign_rule); // the moment's sign-in form
        assertEquals("Sign-in rules", rule.getText().toString());

        // Tapping like is checked on the server side: the test polls the detail until likeTotal
        // reads "1". optString yields the text of the value, so the comparison holds whether the
        // count arrives as a number or as a string.
        activity.findViewById(R.id.activity_feed_attach_like_layout).performClick();
        CommunityEnv.await(() -> "1".equals(detail().optString("likeTotal")));
        // getString gives the like list's JSON text, which is parsed here; its first entry must be
        // Alice, user 10001.
        assertEquals(10001, new JSONArray(detail().getString("likeList")).getJSONObject(0).getLong("userId"));

        // ShadowDialog.getLatestDialog returns the dialog shown last, so it must be read right
        // after the click, before anything else opens a dialog.
        activity.findViewById(R.id.activity_feed_attach_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        com.tencent.gamehelper.JobHost.checkScreen(input.getWindow());
        ((EditText) input.findViewById(R.id.text_input)).setText("Nice run");
        input.findViewById(R.id.action_send).performClick();
        // After the send, the server must count one comment, and that comment must hold the typed
        // text and Alice's user id.
        CommunityEnv.await(() -> "1".equals(detail().optString("commentTotal")));
        JSONObject comment = new JSONArray(detail().getString("commentList")).getJSONObject(0);
        assertEquals("Nice run", comment.getString("text"));
        assertEquals(10001, comment.getJSONObject("userInfo").getLong("userId"));
        // The server having the comment is not enough: the detail must also show it, which happens
        // once the moment's row is bound again.
        CommunityEnv.await(() -> MomentMainFragmentTest.texts(activity.getWindow().getDecorView(), false).contains("Nice run"));
        android.view.ViewGroup content = activity.findViewById(R.id.feed_content_layout);
        assertEquals(1, content.getChildCount()); // the row, bound again, holds its content once
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
    }

    /**
     * Same extras as in the first test. The controller is stored in screen so that tearDown, or a
     * later destroy, reaches it.
     */
    private SingleMomentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMomentActivity.class)
                .putExtra("scene", 0).putExtra("feedGameId", 20001).putExtra("feedId", 1L).putExtra("type", 0);
        screen = Robolectric.buildActivity(SingleMomentActivity.class, intent).setup();
        return (SingleMomentActivity) screen.get();
    }

    /** The texts shown under the detail's comments (their replies). */
    private static String replies(View v) {
        // A CommentReplyView ends the walk. Its texts, joined with "|", count only while it is
        // VISIBLE; a hidden one contributes "", so replies that are held but not shown are
        // ignored.
        if (v instanceof CommentReplyView) {
            return v.getVisibility() == View.VISIBLE ? String.join("|", MomentMainFragmentTest.texts(v, false)) : "";
        }
        StringBuilder out = new StringBuilder();
        // The type test sits in the loop condition, so a leaf view runs no iterations and yields
        // "". The children's results are concatenated in tree order.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(replies(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** Scrolls the detail's list to its last comment, as the user does to read the comments. */
    private static View toEnd(View root) {
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.moment_recyclerview);
        // Searches backward and stops at the last position whose view type is 10. For types [1,
        // 10, 10, 3] it scrolls to index 2. If no row has that type, the list is left where it
        // was.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            if (list.getAdapter().getItemViewType(i) == 10) {
                list.scrollToPosition(i);
                break;
            }
        }
        return root;
    }

    /** The texts of the detail's comments (not their replies). */
    private static java.util.List<String> comments(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // A view with the comment_content_text id is read as a TextView. The walk then still tries
        // its children, which adds nothing for a view that is not a ViewGroup. The texts come back
        // depth-first in tree order.
        if (v.getId() == com.tencent.gamehelper.R.id.comment_content_text) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.addAll(comments(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aReplyToBobsCommentShowsUnderIt() throws Exception {
        // One map serves both calls: first the sign-in for openid_bob, then a comment on moment 1
        // of game 20001 sent as user 10002. The comment call therefore also carries Bob's openid
        // and token.
        Map<String, String> bob = new HashMap<>();
        bob.put("openid", "openid_bob");
        bob.put("accessToken", "token_openid_bob");
        env.server.send(0, "/user/login", bob); // Bob signs in on his phone and comments there
        bob.put("momentId", "1");
        bob.put("gameId", "20001");
        bob.put("text", "Good game");
        env.server.send(10002, "/moment/addcomment", bob);
        SingleMomentActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // toEnd runs inside the polled lambda, so each poll scrolls again and binds rows that
        // arrived since the last one.
        CommunityEnv.await(() -> comments(toEnd(root)).contains("Good game"));

        // findViewById returns the first match in the tree; with Bob's comment the only one, that
        // match is his reply button.
        root.findViewById(com.tencent.gamehelper.R.id.comment_attach_comment).performClick(); // the reply button of Bob's comment
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.text_input)).setText("Thanks Bob");
        input.findViewById(R.id.action_send).performClick();
        // Before the screen is reopened, the reply must already show under the comment in its
        // CommentReplyView.
        CommunityEnv.await(() -> replies(root).contains("Thanks Bob"));
        assertTrue(replies(root).contains("Thanks Bob"));

        screen.pause().stop().destroy(); // opened again, the detail reads the reply from the server
        // The new detail is a fresh activity, so the reply can only come from the server. The
        // comment list must be exactly Bob's comment: the reply shows in the reply area and not as
        // a comment of its own.
        View again = open().getWindow().getDecorView();
        CommunityEnv.await(() -> replies(toEnd(again)).contains("Thanks Bob"));
        assertTrue(replies(again).contains("Thanks Bob"));
        assertEquals(Collections.singletonList("Good game"), comments(again));

        android.widget.TextView reply = again.findViewById(com.tencent.gamehelper.R.id.comment_reply).findViewById(com.tencent.gamehelper.R.id.comment_content);
        // The reply row's text is a Spanned built from the replier's name, a colon and the reply.
        android.text.Spanned text = (android.text.Spanned) reply.getText();
        assertTrue(text.toString(), text.toString().endsWith(": Thanks Bob")); // the name and the reply, a colon between them
        // at is where the reply text starts. getSpans over [at, at + 1) returns the clickable
        // spans that cover its first character, and each one is clicked as a tap there would.
        int at = text.toString().indexOf("Thanks Bob");
        for (android.text.style.ClickableSpan span : text.getSpans(at, at + 1, android.text.style.ClickableSpan.class)) {
            span.onClick(reply); // tapping the reply opens the comment's replies
        }
        // The tap must start ReplyActivity. The detail is then torn down and the replies screen is
        // built from the captured Intent, with screen pointing at it for tearDown.
        Intent next = shadowOf((Activity) screen.get()).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), next.getComponent().getClassName());
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(ReplyActivity.class, next).setup();
        View replies = ((Activity) screen.get()).getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = replies.findViewById(com.tencent.gamehelper.R.id.reply_recylerview);
        // Each poll scrolls to the current last item, so replies loaded after the first poll are
        // bound too.
        CommunityEnv.await(() -> { // the user scrolls down to the replies
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return comments(replies).contains("Thanks Bob");
        });
        assertTrue(comments(replies).contains("Thanks Bob"));
        com.tencent.gamehelper.JobHost.checkScreen(((Activity) screen.get()).getWindow());
    }

    @Test
    public void theRepliesScreenComesBackAfterARotation() throws Exception {
        Map<String, String> bob = new HashMap<>();
        bob.put("openid", "openid_bob");
        bob.put("accessToken", "token_openid_bob");
        env.server.send(0, "/user/login", bob);
        bob.put("momentId", "1");
        bob.put("gameId", "20001");
        bob.put("text", "Good game");
        // The addcomment response carries data.commentId, which the replies screen needs in its
        // Intent.
        long commentId = env.server.send(10002, "/moment/addcomment", bob).getAsJsonObject("data").get("commentId").getAsLong();
        // The replies screen opens with autoShowKeyBoard false, so no input is requested on open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class)
                .putExtra("commentId", commentId).putExtra("feedId", 1L).putExtra("feedUserId", 10001L).putExtra("autoShowKeyBoard", false);
        screen = Robolectric.buildActivity(ReplyActivity.class, intent).setup();
        CommunityEnv.await(() -> comments(((Activity) screen.get()).getWindow().getDecorView()).contains("Good game"));
        assertTrue(comments(((Activity) screen.get()).getWindow().getDecorView()).contains("Good game"));

        screen.recreate(); // the phone is turned: the screen is built again from its saved state
        // After recreate, screen.get returns the rebuilt activity; again is read from that new
        // window, not the old one.
        View again = ((Activity) screen.get()).getWindow().getDecorView();
        CommunityEnv.await(() -> comments(again).contains("Good game"));
        assertTrue(comments(again).contains("Good game"));
        com.tencent.gamehelper.JobHost.checkScreen(((Activity) screen.get()).getWindow());
    }

    @Test
    public void aFingerOnTheVideoPlaysIt() throws Exception {
        String clip = "file:///sdcard/triple.mp4";
        // Registers a 15000 ms clip with no preparation delay for this Uri with ShadowMediaPlayer,
        // so the player can load and start it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(clip)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 0)); // the clip the player stand-in plays
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // on Wi-Fi it plays without the data notice
        // Posts a video moment whose JSON names the clip as playUrl (sIsUrl 1, 720 by 1280). The
        // new moment's id is read from data.momentId and opened as feedId.
        Object[] added = CommunityEnv.send(new com.tencent.gamehelper.netscene.AddMomentScene("10001", 20001, 0, 0, 3, "Triple kill",
                "[{\"vid\":\"v1\",\"sIsUrl\":1,\"playUrl\":\"" + clip + "\",\"width\":720,\"height\":1280}]", "[]", 0, new long[0], null, null)); // Alice's video
        long id = ((JSONObject) added[2]).getJSONObject("data").getLong("momentId");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleMomentActivity.class)
                .putExtra("scene", 0).putExtra("feedGameId", 20001).putExtra("feedId", id).putExtra("type", 0);
        screen = Robolectric.buildActivity(SingleMomentActivity.class, intent).setup();
        Activity activity = (Activity) screen.get();
        // The tap needs the video's laid-out bounds, so the test waits until the view exists and
        // has a width.
        CommunityEnv.await(() -> activity.findViewById(R.id.video_layout) != null && activity.findViewById(R.id.video_layout).getWidth() > 0);
        View video = activity.findViewById(R.id.video_layout);
        com.tencent.gamehelper.video.PlayerView player = video.findViewById(R.id.video_view);
        com.tencent.gamehelper.Finger.tapAt(video, 0.2f, 0.2f); // on the video's picture, away from its play image
        // idleUntil's result is asserted, so the test fails if the player never starts within its
        // limit of 20.
        assertTrue(com.tencent.gamehelper.JobHost.idleUntil(player::isPlaying, 20));
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
    }

    @Test
    public void aFeedOpensTheMomentInTheDefaultDetail() {
        // A bare Activity plays the part of the feed that starts the detail.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        SingleMomentActivity.open(feed, 0, 20001, 1L); // as a feed row does: MOMENT_UI_TYPE 0 is SingleMomentActivity2
        Intent next = shadowOf(feed).getNextStartedActivity();
        // The started Intent names SingleMomentActivity2, not SingleMomentActivity: open picks the
        // detail class by UI type.
        assertEquals(SingleMomentActivity2.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(SingleMomentActivity2.class, next).setup();
        Activity detail = (Activity) screen.get();
        CommunityEnv.await(() -> MomentMainFragmentTest.texts(detail.getWindow().getDecorView(), false).contains("Won three matches in a row"));
        assertTrue(MomentMainFragmentTest.texts(detail.getWindow().getDecorView(), false).contains("Won three matches in a row"));
        CommunityEnv.await(() -> detail.findViewById(R.id.inner_bkg).getWidth() > 0); // the moment's row is laid out
        com.tencent.gamehelper.JobHost.checkScreen(detail.getWindow());
    }
}
