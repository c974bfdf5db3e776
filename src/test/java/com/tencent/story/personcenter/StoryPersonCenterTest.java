package com.tencent.story.personcenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.story.StoryHost;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J63: another reader's story profile as story://personCenter opens it; the visit shows in their data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoryPersonCenterTest {
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void profileShowsTheUserAndCountsTheVisit() throws Exception {
        PersonInfo[] got = new PersonInfo[1];
        new PersonCenterApi().fetchBookMainPage(10003L, (c, p, d) -> PersonInfo.Companion.parse((org.json.JSONObject) d),
                info -> { got[0] = info; return Unit.INSTANCE; }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> got[0] != null);
        assertEquals("Carol", got[0].getNickName());
        assertEquals(true, got[0].isStrager());
        assertEquals(1, got[0].getVisitorNum()); // this visit
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryPersonCenterActivity.class).putExtra("userId", 10003L);
        StoryPersonCenterActivity activity = Robolectric.buildActivity(StoryPersonCenterActivity.class, intent).setup().get();
        TextView nick = activity.findViewById(R.id.nick_name);
        StoryHost.await(() -> "Carol".contentEquals(nick.getText()));
        assertEquals("Carol", nick.getText().toString());
    }
}
