/*
 * Opens the server-state page for game 20001 on the started app and checks its alert switch and
 * its link to server selection. open builds a new page each time and waits until the row "Area 1
 * Server 1" is shown, so a second call reads the switch as a fresh page loads it. toggle reports
 * which drawable resource the switch image was made from.
 */
package com.tencent.gamehelper.ui.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J11: the maintenance alerts of the servers the user plays on, the alert switch kept by the server, the server states. */
@RunWith(MainActivityTest.Game20001.class)
public class ZoneStateActivityTest extends StartedApp {
    /**
     * Returns only once the server row is shown, so callers get a page whose list has loaded;
     * shown throws an AssertionError if the row never appears.
     */
    private static ZoneStateActivity open(MainActivity main) {
        Intent intent = new Intent(main, ZoneStateActivity.class).putExtra("game_ID", 20001); // as route 10000 opens it
        ZoneStateActivity a = Robolectric.buildActivity(ZoneStateActivity.class, intent).setup().get();
        ToolboxFragmentTest.shown(a, "Area 1 Server 1"); // alice's role Hero plays there
        return a;
    }

    /**
     * getCreatedFromResId on the image's drawable gives the resource id it was inflated from,
     * which is compared with toggle_on and toggle_off.
     */
    private static int toggle(ZoneStateActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.tv_server_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void alertsListTheUsersServersAndTheSwitchIsKept() throws Exception {
        MainActivity main = (MainActivity) AppStart.firstScreen(server);
        ZoneStateActivity a = open(main);
        JobHost.checkScreen(a.getWindow());
        assertEquals(R.drawable.toggle_on, toggle(a));
        a.findViewById(R.id.tv_server_state).performClick();
        // The switch changes asynchronously, so the test waits for the off drawable; a second page
        // opened afterwards must also show it off, so the setting outlives the page.
        JobHost.idleUntil(() -> toggle(a) == R.drawable.toggle_off);
        assertEquals(R.drawable.toggle_off, toggle(open(main)));

        a.findViewById(R.id.tgt_id_add_zone_state).performClick();
        // started drains the application's started activities until one targets ZoneSelectActivity
        // and fails with the list of intents it skipped.
        Intent select = ToolboxFragmentTest.started(ZoneSelectActivity.class);
        assertEquals(20001, select.getIntExtra("game_ID", 0));
        ZoneSelectActivity zones = Robolectric.buildActivity(ZoneSelectActivity.class, select).setup().get();
        ToolboxFragmentTest.shown(zones, "Area 1");
        ToolboxFragmentTest.shown(zones, "Server 2");
        JobHost.checkScreen(zones.getWindow());
    }
}
