package com.tencent.gamehelper.immersionvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.netscene.AddMomentScene;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.SimplePlayerActivity;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * J16 (game 20001, the platform player): the short-video list opened by scheme://immersion_video_list plays a posted
 * video; a card's full-screen player gets its URL, and a news video given only by its vid gets its address from
 * /game/getvideoplayurl; a news article that is a video plays it in its inline player, paused with its control; a
 * video the player fails on leaves the full-screen controls ready to play again.
 */
@RunWith(MainActivityTest.Game20001.class)
@Config(application = Application.class)
public class ImmersionVideoListActivityTest {
    private static final String URL = "file:///sdcard/triple.mp4";

    @Test
    public void postedVideoIsPagedInAndPlayed() throws Exception {
        StubServer server = JobHost.start();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi a page plays without the data notice
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(15000, 0)); // the video file the player stand-in plays
        String me = JobHost.login("openid_j16");
        String content = "[{\"vid\":\"v1\",\"sIsUrl\":1,\"playUrl\":\"" + URL + "\",\"width\":720,\"height\":1280}]";
        assertEquals(0, JobHost.send(new AddMomentScene(me, 20001, 0, 0, 3, "Triple kill", content, "[]", 0, new long[0], null, null)));

        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ImmersionVideoListActivity.launchDefault(card, null, 0); // as the jump scheme:// immersion_video_list does
        ActivityController<ImmersionVideoListActivity> screen = Robolectric.buildActivity(ImmersionVideoListActivity.class,
                shadowOf(card).getNextStartedActivity()).setup();
        ImmersionVideoListActivity list = screen.get();
        VerticalViewPager pager = list.findViewById(R.id.vertical_view_pager);
        JobHost.idleUntil(() -> pager.getAdapter().getCount() == 1 && pager.findViewById(R.id.video_player) != null);
        TextView text = pager.findViewById(R.id.tv_text_content);
        assertEquals("Triple kill", text.getText().toString());
        PlayerView player = pager.findViewById(R.id.video_player);
        assertEquals(URL, player.getConfig().f_playUrl);
        JobHost.idleUntil(player::isPlaying);
        assertTrue(player.isPlaying());
        JobHost.checkScreen(list.getWindow());
        Finger.tap(player); // a finger on the video pauses it once the double-tap time has passed
        assertTrue(JobHost.idleUntil(() -> !player.isPlaying(), 100));
        View playIcon = player.findViewById(R.id.iv_play);
        assertTrue(playIcon.isShown() && playIcon.getWidth() > 0 && playIcon.getHeight() > 0);
        JobHost.checkScreen(list.getWindow());
        Finger.tap(playIcon); // the icon's own click resumes at once (a tap on the video would wait for the double-tap time)
        assertTrue(player.isPlaying());
        assertFalse(playIcon.isShown());

        // the same video sent again to the open list, 9 s in, plays from there
        String got = server.send(Long.parseLong(me), "/moment/squarevideolist", Collections.singletonMap("gameId", "20001"))
                .getAsJsonObject("data").getAsJsonArray("list").get(0).toString();
        FeedItem again = FeedItem.initFromJson(new JSONObject(got));
        again.parseFeedData();
        ImmersionVideoListActivity.launchDefault(card, again, 9000);
        screen.newIntent(shadowOf(card).getNextStartedActivity());
        JobHost.idleUntil(() -> pager.findViewById(R.id.video_player) != player && ((PlayerView) pager.findViewById(R.id.video_player)).isPlaying());
        assertTrue(((PlayerView) pager.findViewById(R.id.video_player)).getCurrentPosition() >= 9000);

        // a card's full-screen button passes the same video to the simple player
        JSONObject info = new JSONObject(content.substring(1, content.length() - 1)).put("forcePlay", 1);
        SimplePlayerActivity.start(list, 0, 720, 1280, new JSONArray().put(info).toString());
        SimplePlayerActivity full = Robolectric.buildActivity(SimplePlayerActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        PlayerView fullPlayer = full.findViewById(R.id.player_view);
        JobHost.idleUntil(fullPlayer::isPlaying);
        assertTrue(fullPlayer.isPlaying());
        JobHost.checkScreen(full.getWindow());

        // a news video card's full-screen button with only the video's vid
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/nv1.mp4")),
                new ShadowMediaPlayer.MediaInfo(20000, 0));
        SimplePlayerActivity.start(list, 0, 1280, 720, "[{\"vid\":\"nv1\",\"sIsUrl\":0,\"playUrl\":\"\",\"forcePlay\":1}]");
        PlayerView news = Robolectric.buildActivity(SimplePlayerActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get().findViewById(R.id.player_view);
        JobHost.idleUntil(news::isPlaying);
        assertTrue(news.isPlaying());

        // a news article that is that video (5202), opened from its feed row, plays it in the article's inline player
        com.tencent.gamehelper.model.InformationBean clip = new com.tencent.gamehelper.model.InformationBean(
                new JSONObject("{\"iInfoId\":5202,\"sTitle\":\"Clutch replay\",\"sIsVideo\":1,\"sVid\":\"nv1\",\"isNew\":1}"));
        InformationDetailActivity.start(card, clip, 1, "", 0, clip.f_title);
        InformationDetailActivity article = Robolectric.buildActivity(InformationDetailActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        PlayerView inline = article.findViewById(R.id.iplayer_view);
        JobHost.idleUntil(inline::isPlaying);
        JobHost.checkScreen(article.getWindow());
        CheckBox play = inline.findViewById(R.id.cb_controller);
        play.performClick(); // pause
        JobHost.idleUntil(() -> !inline.isPlaying());
        assertFalse(play.isChecked());
    }

    @Test
    public void videoThatFailsShowsItsPlayControls() throws Exception {
        JobHost.start();
        JobHost.login("openid_j16");
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        SimplePlayerActivity.start(card, 0, 720, 1280, "[{\"vid\":\"v1\",\"sIsUrl\":1,\"playUrl\":\"" + URL + "\",\"forcePlay\":1}]");
        PlayerView full = Robolectric.buildActivity(SimplePlayerActivity.class, shadowOf(card).getNextStartedActivity())
                .setup().get().findViewById(R.id.player_view);
        JobHost.idleUntil(full::isPlaying);
        android.widget.VideoView video = (android.widget.VideoView) full.getChildAt(0);
        shadowOf(video).getOnErrorListener().onError(null, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); // the platform player fails
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View controls = full.findViewById(R.id.video_full_id); // its controls offer to play again
        assertEquals(View.VISIBLE, controls.findViewById(R.id.iv_play).getVisibility());
        assertFalse(((CheckBox) controls.findViewById(R.id.cb_controller)).isChecked());
    }
}
