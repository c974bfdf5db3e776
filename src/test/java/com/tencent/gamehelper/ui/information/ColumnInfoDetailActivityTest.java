package com.tencent.gamehelper.ui.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.model.ColumnInfo;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.netscene.InfoColumnDetailScene;
import com.tencent.gamehelper.netscene.SceneCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J14: an author column opened from its card lists its articles; subscribing reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnInfoDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void columnListsArticlesAndIsSubscribed() throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnInfo column = ColumnInfo.parseColumnInfo(new JSONObject("{\"columnId\":301,\"name\":\"Pro Tips\",\"subTotal\":\"0\"}"), 20001, false, 0);
        ColumnInfoDetailActivity.start(card, column);
        ColumnInfoDetailActivity detail = Robolectric.buildActivity(ColumnInfoDetailActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        Fragment page = detail.getSupportFragmentManager().getFragments().get(0);
        ListView list = page.getView().findViewById(AppResources.IdRes2.refreshListView);
        List<String> titles = new ArrayList<>();
        ContentTestEnv.await(() -> {
            titles.clear();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof InformationBean) {
                    titles.add(((InformationBean) list.getItemAtPosition(i)).f_title);
                }
            }
            return !titles.isEmpty();
        });
        assertEquals(Arrays.asList("Beginner guide", "Patch notes 3.1"), titles);
        com.tencent.gamehelper.JobHost.checkScreen(detail.getWindow());

        View header = list.getAdapter().getView(0, null, list); // the column header above the articles
        TextView subscribe = header.findViewById(AppResources.IdRes2.subscription);
        subscribe.performClick();
        ContentTestEnv.await(() -> subscribe.isSelected());
        JSONObject[] stored = new JSONObject[1];
        InfoColumnDetailScene scene = new InfoColumnDetailScene(301);
        scene.setCallback((a, b, c, d, e) -> stored[0] = d);
        SceneCenter.getInstance().sendAsync(scene);
        ContentTestEnv.await(() -> stored[0] != null);
        assertEquals(1, stored[0].getJSONObject("data").getInt("isSubscribed"));
        assertEquals(1, stored[0].getJSONObject("data").getInt("subTotal"));
    }
}
