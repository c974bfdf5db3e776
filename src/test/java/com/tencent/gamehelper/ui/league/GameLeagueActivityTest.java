/*
 * Drives the league flow end to end. After JobHost starts, logs in, sends the game setting and
 * sets game 20001 as current, the yearly league list is expected to hold one row. That row's
 * schedule button starts the next activity with its own id as an extra. The started intent is then
 * replayed into LeagueActivity, whose chart list is polled until a first match row exists. Its
 * follow control is toggled twice, each toggle awaited through its selected state and checked
 * against the latest toast.
 */
package com.tencent.gamehelper.ui.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J17: the year's leagues (cls-route), a league's schedule from its button, and following its hero. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameLeagueActivityTest {

    @Test
    public void leagueScheduleListsMatchesAndItsHeroIsFollowed() throws Exception {
        // Login, the game setting and the current game are all in place before the activity is
        // built, so the list below is read from this state.
        JobHost.start();
        JobHost.login("openid_j17");
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);

        GameLeagueActivity year = Robolectric.buildActivity(GameLeagueActivity.class).setup().get();
        ListView leagues = year.findViewById(R.id.league_info_listview);
        // The adapter is filled after setup returns, so the test idles until exactly one league
        // row is present instead of reading the list at once.
        JobHost.idleUntil(() -> leagues.getAdapter() != null && leagues.getAdapter().getCount() == 1);
        JobHost.checkScreen(year.getWindow());
        // getView with a null convertView inflates a fresh row for item 0, so its title and button
        // can be read without the list laying it out.
        View row = leagues.getAdapter().getView(0, null, leagues);
        assertEquals("Spring Cup", ((TextView) row.findViewById(R.id.league_title)).getText().toString());
        row.findViewById(61).performClick(); // the league's "Schedule" button
        // The started intent carries the clicked button's id, 61 here, under button_id; this same
        // intent opens the league screen next.
        Intent next = shadowOf(year).getNextStartedActivity();
        assertEquals(61, next.getIntExtra("button_id", 0));

        LeagueActivity league = Robolectric.buildActivity(LeagueActivity.class, next).setup().get();
        View[] match = new View[1];
        // match is a one-cell array so the lambda can hand the row out; the poll yields null while
        // the list, its adapter or its first item is absent.
        JobHost.idleUntil(() -> {
            ListView list = league.findViewById(R.id.league_chart_listview);
            match[0] = list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0 ? null : list.getAdapter().getView(0, null, list);
            return match[0] != null;
        });
        JobHost.checkScreen(league.getWindow());
        TextView tab = league.findViewById(R.id.tgt_league_indicator).findViewById(R.id.tab_indicator_text_id);
        assertTrue(tab.getCurrentTextColor() != android.graphics.Color.WHITE); // the league tab style of the theme, not white on white
        // containsAll ignores order, so the stage, both teams and both scores need only appear
        // somewhere among the row's texts.
        List<String> shown = MomentMainFragmentTest.texts(match[0], false);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Group stage", "Tigers", "Lions", "2", "1")));

        TextView follow = league.findViewById(R.id.tv_subscribe);
        assertEquals("Arthur", ((TextView) league.findViewById(R.id.tv_lea_job)).getText().toString());
        // The test waits on isSelected before reading each toast, so the toast checked belongs to
        // that click; the second click reverses the first.
        follow.performClick();
        JobHost.idleUntil(follow::isSelected);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        follow.performClick();
        JobHost.idleUntil(() -> !follow.isSelected());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }
}
