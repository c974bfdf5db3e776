/*
 * Robolectric tests of the bookrack screens, run against a StoryHost that is created before each
 * test and stopped after it. Each test first changes state through the app's own managers, by
 * favouriting books, reporting read time or downloading a package. It waits on a callback or event
 * until that change is done, and only then opens a list tab to assert on its rows. The private
 * open helper is the shared path: it hosts the tab in BaseFragmentContainerActivity, waits for
 * data, checks the window and returns the list fragment.
 */
package com.tencent.story.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.TypedListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.story.StoryHost;
import com.tencent.story.base.BaseFragmentContainerActivity;
import com.tencent.story.base.list.BaseListFragment;
import com.tencent.story.detail.BookDetailActivity;
import com.tencent.story.detail.BookDetailManager;
import com.tencent.story.sdk.GameEvents;
import com.tencent.story.sdk.PlayTimeTracker;
import com.tencent.story.sdk.platform.PlatformInterfaceTest;
import com.tencent.story.webview.StoryWebViewActivity;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J60: the bookrack's subscribed and read tabs list what the user subscribed to and read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookrackTest {
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Generic only so callers can name the row type; the unchecked cast trusts the container to
     * host a BaseListFragment of that type.
     */
    @SuppressWarnings("unchecked")
    private <T> BaseListFragment<T> open(Class<?> tab) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "Rack").putExtra("fragmentClass", tab);
        BaseFragmentContainerActivity activity = Robolectric.buildActivity(BaseFragmentContainerActivity.class, intent).setup().get();
        // Fragment 0 is assumed to be the tab named by the fragmentClass extra, the only fragment
        // this container is given.
        BaseListFragment<T> list = (BaseListFragment<T>) activity.getSupportFragmentManager().getFragments().get(0);
        // Ends only once the list holds at least one row, so open suits only tabs that are
        // expected to have data.
        StoryHost.await(() -> list.getDataList().size() > 0);
        JobHost.checkScreen(activity.getWindow());
        return list;
    }

    @Test
    public void subscribedAndReadBooksAreListed() throws Exception {
        // One-element array so the lambdas can change it; each addFavor success adds one and the
        // failure lambda does nothing.
        int[] done = new int[1];
        for (long id : new long[]{7002L, 7001L}) {
            BookDetailManager.FavorHelper.addFavor(id, b -> { done[0]++; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
            // Waits after each id so the favours land in order: after 7002 the count must reach 1,
            // after 7001 it must reach 2, which makes 7001 the most recent favour.
            StoryHost.await(() -> done[0] == (id == 7002L ? 1 : 2));
        }
        BaseListFragment<RackBookInfo> favs = open(MyFavBooksFragment.class);
        assertEquals(2, favs.getDataList().size());
        assertEquals("The Lighthouse", favs.getDataList().get(0).getBookName()); // the latest first

        // 90_000 ms of reading on book 7002 is reported before the read tab opens, so its history
        // includes that book.
        PlayTimeTracker.Companion.sendReadTime(7002L, 90_000L);
        BaseListFragment<BookReadHistoryAdapter.ReadHistoryItem> read = open(MyReadedBooksFragment.class);
        assertEquals(2, read.getDataList().size()); // the day's header, then its books
        // Index 1 is the first row after the day header; its first book must be 7002, the only
        // book given read time here.
        assertEquals(7002L, read.getDataList().get(1).getBooks().get(0).getBookId());

        Intent rack = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentContainerActivity.class)
                .putExtra("title", "Rack").putExtra("fragmentClass", MyBookrackFragment.class); // the rack tab's header
        BaseFragmentContainerActivity tab = Robolectric.buildActivity(BaseFragmentContainerActivity.class, rack).setup().get();
        TextView books = tab.findViewById(com.tencent.gamehelper.R.id.my_home_title_read_book_desc);
        // The header text fills in asynchronously, so it is polled first; the assert then repeats
        // the check with the text as its message.
        StoryHost.await(() -> books.getText().toString().contains("1\u4e2a\u6545\u4e8b")); // one story read
        assertTrue(books.getText().toString(), books.getText().toString().contains("1\u4e2a\u6545\u4e8b"));
        JobHost.checkScreen(tab.getWindow());
    }

    @Test
    public void aBookDownloadedFromItsDetailIsListedInDownloads() throws Exception { // J59: the detail's download button
        // Fakes a connected Wi-Fi network for the ConnectivityManager the download path queries.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        long[] done = new long[1];
        TypedListener<GameEvents.BookDownloadFinishEvent> l = e -> done[0] = e.getBookId(); // held: the center keeps it weakly
        EventCenter.getInstance().addTypedListener(GameEvents.BookDownloadFinishEvent.class, l);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BOOK_ID", 7001L);
        View download = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get().findViewById(R.id.btn_download);
        JobHost.idleUntil(() -> download.isShown() && ((ViewGroup) download.getParent()).getLayoutTransition() != null, 100); // its package's size is known
        download.performClick();
        // The download counts as done only when the finish event reports book 7001; the downloads
        // tab is opened after that.
        StoryHost.await(() -> done[0] == 7001L);
        assertEquals(7001L, done[0]);
        BaseListFragment<RackBookInfo> downs = open(MyDownloadedBooksFragment.class);
        assertEquals(7001L, downs.getDataList().get(0).getBookId());
        // its package is current (nothing left to fetch): the reader plays it
        Intent read = new Intent(RuntimeEnvironment.getApplication(), StoryWebViewActivity.class).putExtra("bookId", 7001L);
        // The whole decor view is searched, because the web view sits somewhere inside the
        // activity's layout.
        View reader = Robolectric.buildActivity(StoryWebViewActivity.class, read).setup().get().getWindow().getDecorView();
        WebView[] page = new WebView[1];
        // The found view is stored inside the condition, so the URL assertion reads the same
        // instance that had a non-null URL.
        StoryHost.await(() -> (page[0] = PlatformInterfaceTest.find(reader)) != null && page[0].getUrl() != null);
        assertTrue(page[0].getUrl(), page[0].getUrl().endsWith("index.html?mode=1"));
    }
}
