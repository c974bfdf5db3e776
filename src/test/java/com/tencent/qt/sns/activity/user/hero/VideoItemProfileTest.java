/*
 * Tests the video-detail load and the recommended-video loader against a stub server that each
 * test starts fresh and stops afterwards. Each test passes a lambda that copies the callback's
 * success flag and item list into an Object array. It then idles until the success slot is filled
 * and checks the decoded items. The load-more test reuses one loader, so its refresh must finish
 * before loadMore is called.
 */
package com.tencent.qt.sns.activity.user.hero;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.qt.sns.activity.user.hero.proxy.RecommendVideoLoader;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J43: the recommended hero-time videos and their details as the recommended-video loaders fill them, over /app/zhtransmit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoItemProfileTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoDetailsAreDecodedInTheOrderAsked() throws Exception {
        // Slot 0 takes the success flag and slot 1 the data; the lambda can only write through the
        // array because captured locals must be effectively final.
        Object[] outcome = new Object[2];
        // Three ids are asked for but two items come back, so the id with no data yields no item.
        new VideoItemProfile().loadVideoItems(Arrays.asList("v2", "v1", "gone"), (success, data) -> {
            outcome[0] = success;
            outcome[1] = data;
        });
        // Only slot 0 is waited on, since the callback sets the flag whether the load succeeds or
        // fails.
        JobHost.idleUntil(() -> outcome[0] != null);
        assertEquals(true, outcome[0]);
        List<HeroVideo.Item> items = (List<HeroVideo.Item>) outcome[1];
        assertEquals(2, items.size());
        assertEquals("v2", items.get(0).vid);
        assertEquals("Desert", items.get(0).game_name);
        // Index 1 holds v1, because the items follow the order asked (v2, v1).
        assertEquals(95, items.get(1).video_time);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recommendedVideosArriveWithTheirDetails() throws Exception {
        Object[] outcome = new Object[2];
        // The loader's callback also gets refresh and hasMore; this test keeps only success and
        // data.
        new RecommendVideoLoader(RuntimeEnvironment.getApplication(), (success, refresh, data, hasMore) -> {
            outcome[0] = success;
            outcome[1] = data;
        }).refresh(); // as the recommended tab does
        JobHost.idleUntil(() -> outcome[0] != null);
        assertEquals(true, outcome[0]);
        List<HeroVideo.Item> items = (List<HeroVideo.Item>) outcome[1];
        assertEquals(Arrays.asList("v1", "v2"), Arrays.asList(items.get(0).vid, items.get(1).vid));
        assertEquals("Harbor", items.get(0).game_name);
    }

    /** J43: a load-more past the last recommended video is answered: the same videos, no more to come. */
    @Test
    @SuppressWarnings("unchecked")
    public void loadMorePastTheLastVideoIsAnswered() throws Exception {
        Object[] outcome = new Object[3];
        RecommendVideoLoader loader = new RecommendVideoLoader(RuntimeEnvironment.getApplication(), (success, refresh, data, hasMore) -> {
            outcome[0] = success;
            outcome[1] = data;
            outcome[2] = hasMore;
        });
        loader.refresh();
        JobHost.idleUntil(() -> outcome[0] != null);
        // Slot 0 still holds the refresh's result; clearing it makes the next wait last until
        // loadMore answers.
        outcome[0] = null;
        loader.loadMore(); // from the end of the list: an empty page
        JobHost.idleUntil(() -> outcome[0] != null);
        assertEquals(true, outcome[0]);
        // No further page is offered after the empty one.
        assertEquals(false, outcome[2]);
        // The list still holds the two refreshed videos, so the empty page adds none.
        assertEquals(2, ((List<HeroVideo.Item>) outcome[1]).size());
    }
}
