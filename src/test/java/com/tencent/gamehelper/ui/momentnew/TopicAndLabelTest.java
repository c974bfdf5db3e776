/*
 * Checks that a topic's page and a label's page list the moment filed under them and leave out
 * another moment. The tests run under Robolectric against JobHost, signed in as openid_j21 with
 * game 20001 made current. A plain Activity is the launcher: each screen's static start method is
 * called on it, and open builds the next activity from the Intent it recorded. rows binds the
 * moment list's rows by hand and collects their texts until MOMENT appears. Every assertion checks
 * for MOMENT present and OTHER absent.
 */
package com.tencent.gamehelper.ui.momentnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.ui.moment.TopicMomentActivity;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.ui.momentnew.activity.MomentAllTypeLabActivity;
import com.tencent.gamehelper.ui.momentnew.activity.MomentLabDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.tencent.gamehelper.ui.moment.MomentMainFragmentTest.texts;

/** J21: a topic's page lists its moments; all label types (scheme://moment_all_type) lead to a label's moments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicAndLabelTest {
    private static final String MOMENT = "Looking for a duo partner"; // posted to topic 1 with label "Best plays"
    /**
     * A moment that is not in topic 1 or under that label, so listing it would mean the page is
     * not filtered.
     */
    private static final String OTHER = "Won three matches in a row";

    @Test
    public void topicAndLabelPagesListTheirMoments() throws Exception {
        // Session setup: start the host, sign in, load the game settings, and only then make 20001
        // the current game, all before any page opens.
        JobHost.start();
        JobHost.login("openid_j21");
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();

        // Topic 1, named "Best plays". start records the page's Intent on card, and open builds
        // the page from it.
        TopicItem topic = new TopicItem();
        topic.id = 1;
        topic.name = "Best plays";
        TopicMomentActivity.start(card, topic);
        Activity page = open(card, TopicMomentActivity.class);
        List<String> shown = rows(page.getWindow().getDecorView());
        JobHost.checkScreen(page.getWindow());
        // The listed texts are the failure message, so a wrong list shows what was there.
        assertTrue(shown.toString(), shown.contains(MOMENT) && !shown.contains(OTHER));

        // The page for all label types of game 20001; the grid is expected to reach three items.
        MomentAllTypeLabActivity.start(card, 20001);
        Activity types = open(card, MomentAllTypeLabActivity.class);
        RecyclerView grid = types.findViewById(R.id.all_lablist_recy);
        JobHost.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        JobHost.checkScreen(types.getWindow());
        // Measuring and laying out at 1080 by 1920 creates the grid's child views. Without this
        // pass getChildAt would find no children to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920); // a layout pass (the idle looper draws no frame)
        assertEquals("[Heroes:, Best plays, Funny moments]", texts(grid, false).toString());
        // Child 1 is "Best plays". The label page's Intent is read from the application's record
        // of started activities, and it must carry label id 5 (0 if the extra were missing).
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(5, next.getIntExtra("MOMENT_LAB_DETAIL_LABID", 0));
        Activity label = Robolectric.buildActivity(MomentLabDetailActivity.class, next).setup().get();
        shown = rows(label.getWindow().getDecorView());
        JobHost.checkScreen(label.getWindow());
        assertTrue(shown.toString(), shown.contains(MOMENT) && !shown.contains(OTHER));
        // Also reads the texts with texts(..., true) to check that the listed moments are not
        // covered by an empty-page control.
        shown = texts(label.getWindow().getDecorView(), true);
        assertTrue(shown.toString(), !shown.contains("刷新")); // no empty page's reload over the listed moments
    }

    @Test
    public void topicPageStillListsItsMomentsWhenThePhoneTurns() throws Exception {
        JobHost.start();
        JobHost.login("openid_j21");
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();

        TopicItem topic = new TopicItem();
        topic.id = 1;
        topic.name = "Best plays";
        TopicMomentActivity.start(card, topic);
        // The topic page is built from the Intent that start recorded on card.
        ActivityController<TopicMomentActivity> page = Robolectric.buildActivity(TopicMomentActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        // Waiting for the first page here means the rebuild happens after the moments have loaded.
        rows(page.get().getWindow().getDecorView());
        page.recreate(); // turned: the page is built again from its saved state
        List<String> shown = rows(page.get().getWindow().getDecorView());
        JobHost.checkScreen(page.get().getWindow());
        assertTrue(shown.toString(), shown.contains(MOMENT) && !shown.contains(OTHER));
        page.destroy();
    }

    /** The texts of the moment list's rows (bound here: the idle looper draws no frame), once its first page is in. */
    private static List<String> rows(View screen) {
        List<String> out = new ArrayList<>();
        // idleUntil reruns the lambda until MOMENT is among the texts. out is cleared on each pass
        // so texts from earlier passes don't pile up. list may be null before the page inflates
        // it, which just yields an empty pass. The final out is returned even if the wait gave up,
        // and the callers' assertions then report it.
        JobHost.idleUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.moment_recyclerview);
            out.clear();
            for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
                // Each position gets a fresh holder of its own view type and is bound here,
                // because no frame is drawn to bind the rows.
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(row, i);
                out.addAll(texts(row.itemView, false));
            }
            return out.contains(MOMENT);
        });
        return out;
    }

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        // getNextStartedActivity consumes the recorded Intent, so each call opens the next screen
        // started from from.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
