/*
 * Starts from the main screen and follows the Tools tab, the More tools folder and its All heroes
 * item to reach the hero list, building each next activity from the intent the previous tap
 * started. It then checks the list's size, its order by win rate and the formatted win rate of the
 * top row.
 */
package com.tencent.gamehelper.ui.smoba;

import static com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest.shown;
import static com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest.started;
import static com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.model.SmobaHero;
import com.tencent.gamehelper.ui.main.ChildrenFunctionActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J36: the Honor of Kings hero list, opened from the start by a server button naming its page (cls-route). */
@RunWith(MainActivityTest.Game20001.class)
public class AllHeroActivityTest extends StartedApp {
    @Test
    public void heroesAreListedByWinRate() throws Exception {
        // AppStart.firstScreen opens the main screen against the server that StartedApp holds.
        MainActivity main = (MainActivity) AppStart.firstScreen(server);
        shown(main, "Tools").performClick();
        tapItem(shown(main, "More tools"));
        ChildrenFunctionActivity folder = Robolectric.buildActivity(ChildrenFunctionActivity.class, started(ChildrenFunctionActivity.class)).setup().get();
        tapItem(shown(folder, "All heroes"));
        AllHeroActivity heroes = Robolectric.buildActivity(AllHeroActivity.class, started(AllHeroActivity.class)).setup().get();
        shown(heroes, "Angela"); // the best win rate of the default mode comes first
        ListView list = heroes.findViewById(R.id.lv_all_hero);
        // The default mode lists three heroes. Ordered by win rate, Angela comes first and Luban
        // last, at position 2.
        assertEquals(3, list.getCount());
        for (int id : new int[] {R.id.tv_mode, R.id.tv_type, R.id.cb_win_rate, R.id.cb_battle_rate}) {
            TextView selector = heroes.findViewById(id); // a word and a size before any choice
            assertTrue(selector.getText().length() > 0 && selector.getWidth() > 0);
        }
        assertEquals("Luban", ((SmobaHero) list.getItemAtPosition(2)).name);
        JobHost.checkScreen(heroes.getWindow());
        // The top row's win rate is shown as a percentage with one decimal place.
        assertEquals("53.4%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_win_rate)).getText().toString());
    }
}
