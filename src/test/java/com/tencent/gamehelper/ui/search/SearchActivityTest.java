/*
 * Drives the news search screens under Robolectric against a stub content server that is started
 * fresh for each test and stopped after it. Each test opens a plain activity, launches the search
 * or per-type search screen from it, and builds that screen from the intent the plain activity
 * recorded. It then types into the search box and polls until the result list fills. The helpers
 * articles and strangerRow read the list's adapter items by type, so the assertions see titles and
 * rows rather than views. The third test steps the main looper by hand to reach the moment a
 * request is in flight.
 */
package com.tencent.gamehelper.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J15: typing in the news search finds the matching articles on the server; a type's "more" lists all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {
    /**
     * Assigned in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
        // Their tables are made by the start's friend syncs; the local suggestions read them.
        RoleFriendShipStorage.getInstance();
        SnsFriendShipStorage.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Keeps only the SearchInformationBean items, in list order, and returns their titles. Column
     * headers, user rows and other entries are skipped, so an empty result means no article row
     * yet, not an empty list.
     */
    private static List<String> articles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SearchInformationBean) {
                out.add(((SearchInformationBean) list.getItemAtPosition(i)).information.f_title);
            }
        }
        return out;
    }

    @Test
    public void typedWordFindsArticles() throws Exception {
        // A plain activity is the screen SearchActivity.start launches from, and its shadow
        // records the started intent read on the next line.
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(news, 1); // the search icon of the news tab
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        // Setting the text starts the search. The await below polls until an article row arrives
        // rather than waiting a fixed delay.
        search.mEtSearchView.setText("patch");
        ContentTestEnv.await(() -> !articles(search.mContentListView).isEmpty());
        // Exactly one article row is expected, with this title.
        assertEquals(Arrays.asList("Patch notes 3.1"), articles(search.mContentListView));
        JobHost.checkScreen(search.getWindow());
        assertEquals(0, search.mContentListView.getFirstVisiblePosition()); // its rows show, not its loading footer

        search.mEtSearchView.setText("carol"); // a user's name: the Users row shows it
        ListView list = search.mContentListView;
        // Waits for the user row: strangerRow returns -1 until the adapter holds a
        // SearchStrangerBean.
        ContentTestEnv.await(() -> strangerRow(list) >= 0);
        // The row's view is built fresh from the adapter and its texts collected, so the check
        // does not depend on the row being on screen.
        List<String> row = MomentMainFragmentTest.texts(list.getAdapter().getView(strangerRow(list), null, list), false);
        assertTrue(row.toString(), row.contains("Carol"));
    }

    /**
     * Returns the position of the first SearchStrangerBean in the list, or -1 when there is none
     * yet.
     */
    private static int strangerRow(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SearchStrangerBean) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void moreOfATypeListsAllItsResults() throws Exception {
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(news, 1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        search.mEtSearchView.setText("e"); // every article has it; the search shows the first three
        ListView list = search.mContentListView;
        // Three article rows here, against four on the more screen later, shows that the main list
        // is capped.
        ContentTestEnv.await(() -> articles(list).size() == 3);
        int column = 0;
        // Walks to the first SearchColumnBean, the header row of a type. The loop has no bound, so
        // it relies on a header being present once articles have arrived.
        while (!(list.getItemAtPosition(column) instanceof SearchColumnBean)) {
            column++;
        }
        // The header's view is built from the adapter rather than taken from the list's children,
        // and its more text is then clicked directly.
        TextView moreText = list.getAdapter().getView(column, null, list).findViewById(R.id.tv_right_more);
        assertTrue(moreText.getText().length() > 0); // a word to tap
        moreText.performClick();
        // The more text starts ChildSearchActivity through the application, so the intent is read
        // from the application's shadow, not the search activity's.
        ChildSearchActivity more = Robolectric.buildActivity(ChildSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Four articles in server order are expected, one more than the main list showed.
        ContentTestEnv.await(() -> articles(more.mChildContentListView).size() == 4);
        JobHost.checkScreen(more.getWindow());
        assertEquals(Arrays.asList("Season 3 begins", "Patch notes 3.1", "Beginner guide", "Winter event"), articles(more.mChildContentListView));
    }

    @Test
    public void clearingTheWordDuringATypesSearchLetsTheNextWordBeSearched() throws Exception {
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the per-type search directly, with no main search screen before it.
        ChildSearchActivity.start(news, "news", "news");
        ChildSearchActivity more = Robolectric.buildActivity(ChildSearchActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        more.mChildSearchView.setText("patch");
        for (int i = 0; i < 100 && more.mChildSearchView.isFocusable(); i++) { // up to the delayed search, whose request is then on its way
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(more.mChildSearchView.isFocusable()); // the search is on its way
        more.mChildCleanView.performClick(); // the clear button before the answer comes
        assertTrue(JobHost.idleUntil(() -> more.mChildSearchView.isFocusable(), 50)); // the answer frees the box
        // A new word after the clear must run a fresh search. Its single result shows the cleared
        // request did not block it.
        more.mChildSearchView.setText("winter");
        ContentTestEnv.await(() -> !articles(more.mChildContentListView).isEmpty());
        assertEquals(Arrays.asList("Winter event"), articles(more.mChildContentListView));
    }
}
