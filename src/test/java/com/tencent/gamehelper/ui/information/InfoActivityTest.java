package com.tencent.gamehelper.ui.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.storage.GameStorage;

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

/** J12: the news button (route 10002) opens the channel tabs the server configures and the first channel's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
        Jumper.init();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The titles in the list of the channel page on screen. */
    static List<String> titles(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null) {
                    ListView list = page.getView().findViewById(AppResources.IdRes2.refreshListView);
                    for (int i = 0; i < list.getCount(); i++) {
                        if (list.getItemAtPosition(i) instanceof InformationBean) {
                            out.add(((InformationBean) list.getItemAtPosition(i)).f_title);
                        }
                    }
                }
            }
        }
        return out;
    }

    @Test
    public void newsButtonShowsConfiguredChannelsAndTheFeed() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Jumper.jumpWithGame(home, GameStorage.getInstance().getItemByGameId(20001),
                HomePageFunction.parse("{\"type\":10002,\"buttonId\":2,\"name\":\"News\"}"));
        Intent next = shadowOf(home).getNextStartedActivity();
        InfoActivity news = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        ViewPager pager = news.findViewById(AppResources.IdRes2.tgt_information_viewpager);
        ContentTestEnv.await(() -> pager.getAdapter().getCount() == 3 && !titles(news).isEmpty());
        assertEquals("Latest", pager.getAdapter().getPageTitle(0));
        assertEquals("Events", pager.getAdapter().getPageTitle(2));
        assertEquals(Arrays.asList("Season 3 begins", "Patch notes 3.1"), titles(news));
    }
}
