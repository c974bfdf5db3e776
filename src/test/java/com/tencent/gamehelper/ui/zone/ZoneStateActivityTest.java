package com.tencent.gamehelper.ui.zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.ServerInfo;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J11: maintenance alerts of the current game: the servers of the user's roles and the push switch kept at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoneStateActivityTest {

    @Test
    public void serversOfTheRolesAreShownAndThePushSwitchIsKept() throws Exception {
        JobHost.start();
        JobHost.login("openid_j11");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        AccountMgr.getInstance().setCurrentGame(20001, false);

        ActivityController<ZoneStateActivity> c = Robolectric.buildActivity(ZoneStateActivity.class, new Intent().putExtra("gameId", 20001)).setup();
        ListView list = c.get().findViewById(R.id.id_list_left);
        JobHost.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Server 1", ((ServerInfo) list.getAdapter().getItem(0)).serverName);

        ImageView toggle = c.get().findViewById(R.id.tv_server_state);
        assertEquals(R.drawable.toggle_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        JobHost.idleUntil(() -> shadowOf(toggle.getDrawable()).getCreatedFromResId() == R.drawable.toggle_on);
        c.pause().resume(); // reloads from the server
        JobHost.idleUntil(() -> true);
        assertEquals(R.drawable.toggle_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }
}
