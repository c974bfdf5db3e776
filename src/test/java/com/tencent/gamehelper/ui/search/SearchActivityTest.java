package com.tencent.gamehelper.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.storage.SnsFriendShipStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J15: typing in the news search finds the matching articles on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {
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
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(news, 1); // the search icon of the news tab
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        search.mEtSearchView.setText("patch");
        ContentTestEnv.await(() -> !articles(search.mContentListView).isEmpty());
        assertEquals(Arrays.asList("Patch notes 3.1"), articles(search.mContentListView));
    }
}
