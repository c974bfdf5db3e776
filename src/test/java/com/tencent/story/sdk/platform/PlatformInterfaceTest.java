/*
 * Robolectric tests of the reader's JavaScript platform API and of the reader screen.
 * PlatformInterface is given a book id, an activity and a WebView, and each call names a callback.
 * The answer helper waits for that name to appear in the page's URL, then returns the URL, which
 * the tests search for JSON fields. The reader tests find the WebView by walking the decor view,
 * and check three things: the address the reader opens, the play-time report sent when the
 * activity is torn down, and the exit confirmation.
 */
package com.tencent.story.sdk.platform;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.TypedListener;
import com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.story.sdk.GameEvents;
import com.tencent.story.utils.MobileDataTip;
import com.tencent.story.webview.StoryWebViewActivity;
import com.tencent.story.StoryHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J59: the reader page's JS platform API: saved games kept by the server, goods that are not owned refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformInterfaceTest {
    private StoryHost host;
    /**
     * Set by each test before answer is used, since answer reads this view's URL.
     */
    private WebView page;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Each call uses a distinct callback name, so the wait cannot be met by the URL left by an
     * earlier answer.
     */
    private String answer(String callback) throws InterruptedException {
        StoryHost.await(() -> page.getUrl() != null && page.getUrl().contains(callback));
        return page.getUrl();
    }

    @Test
    public void savedGamesAndValuesGoThroughTheServer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new WebView(activity);
        PlatformInterface js = new PlatformInterface(7001L, activity, page);
        // Saves slot 2 of book 7001 with a chapter label and a JSON state string; the following
        // read must return both.
        js.saveBookHistory(7001L, 2, 2, "Chapter 1", "{\"scene\":3}", "onSaved");
        answer("onSaved");
        js.getBookLastHistory(7001L, "onLast");
        String last = answer("onLast");
        assertTrue(last, last.contains("\"code\":0") && last.contains("Chapter 1") && last.contains("scene"));

        // Deleting slot 2 leaves the history list empty, as the empty array in the list answer
        // shows.
        js.deleteBookHistory(7001L, 2, "onDeleted");
        answer("onDeleted");
        js.getBookHistoryList(7001L, "onList");
        assertTrue(answer("onList").contains("\"list\":[]"));

        js.getBookValue(7001L, 2, "s7001", "onValue");
        assertTrue(answer("onValue").contains("\"value\":0"));
        js.takeOffBookValue(7001L, "s7001", 2, 1, "onTaken"); // nothing bought: refused
        assertTrue(answer("onTaken").contains("\"code\":-200"));
    }

    @Test
    public void theReaderOpensTheBookOnlineAndKeepsTheReadingTime() throws Exception { // the detail's "read" button
        Intent read = new Intent(RuntimeEnvironment.getApplication(), StoryWebViewActivity.class).putExtra("bookId", 7001L);
        ActivityController<StoryWebViewActivity> reader = Robolectric.buildActivity(StoryWebViewActivity.class, read).setup();
        String[] opened = new String[1]; // the page's address, not a script the reader runs in it afterwards
        // Skips javascript: URLs so that opened holds the page address rather than a later script.
        StoryHost.await(() -> (page = find(reader.get().getWindow().getDecorView())) != null && page.getUrl() != null
                && !(opened[0] = page.getUrl()).startsWith("javascript:"));
        assertTrue(opened[0], opened[0].startsWith(host.stub.baseUrl() + "/story/read/7001"));
        JobHost.checkScreen(reader.get().getWindow());
        long[] kept = new long[1];
        TypedListener<GameEvents.PlayDurationReportFinishEvent> l = e -> kept[0] = e.getEachDurationMillis();
        EventCenter.getInstance().addTypedListener(GameEvents.PlayDurationReportFinishEvent.class, l);
        // Tearing the activity down is what leads to the duration report that the listener waits
        // for.
        reader.pause().stop().destroy();
        StoryHost.await(() -> kept[0] > 0);
        assertTrue(kept[0] > 0);
    }

    @Test
    public void exitReadingClosesTheReader() throws Exception { // back, then the confirmation's exit button
        MobileDataTip.markMobileDataNoTip(RuntimeEnvironment.getApplication()); // no traffic tip over the reader
        Intent read = new Intent(RuntimeEnvironment.getApplication(), StoryWebViewActivity.class).putExtra("bookId", 7001L);
        StoryWebViewActivity reader = Robolectric.buildActivity(StoryWebViewActivity.class, read).setup().get();
        // Back does not finish the reader at once; it is expected to show the ConfirmDialog first.
        reader.onBackPressed();
        StoryHost.await(() -> confirm(reader) != null && MobileUserBattleActivityTest.find(confirm(reader), "确定退出阅读吗？") != null);
        MobileUserBattleActivityTest.find(confirm(reader), "退出阅读").performClick();
        assertTrue(reader.isFinishing());
    }

    /**
     * Returns null until the ConfirmDialog fragment exists and has created its dialog, which lets
     * the wait poll it.
     */
    private static View confirm(StoryWebViewActivity reader) {
        DialogFragment d = (DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        return d == null || d.getDialog() == null ? null : d.getDialog().getWindow().getDecorView();
    }

    /** The reader's web view, null for none. */
    public static WebView find(View v) {
        // Depth-first search: the view itself if it is a WebView, otherwise the first match among
        // its children in order.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
