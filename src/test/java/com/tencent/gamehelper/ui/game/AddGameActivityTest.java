/*
 * Opens the add-games grid with games 107 and 20001 already chosen, then taps tiles through tap().
 * The test checks the toasts for removing one game and for refusing to drop the last. It then
 * reloads the game settings from the server to see that 20001 stays removed, not only in the grid.
 * Destroying the screen must log the end of a timed MtaStat event.
 */
package com.tencent.gamehelper.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.adapter.AddGameAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J08: the add-games grid as the drawer opens it, removing a game at the server and keeping the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddGameActivityTest {

    @Test
    public void gameIsRemovedAtTheServerButTheLastOneStays() throws Exception {
        JobHost.start();
        JobHost.login("openid_j08");
        // The chosen games are passed as string ids.
        Intent intent = new Intent().putStringArrayListExtra("gameList", new ArrayList<>(Arrays.asList("107", "20001")));
        ActivityController<AddGameActivity> controller = Robolectric.buildActivity(AddGameActivity.class, intent).setup();
        AddGameActivity screen = controller.get();
        GridView grid = screen.findViewById(R.id.select_game_gridview);
        // The adapter is set only after the catalog loads, so the test polls for it.
        JobHost.idleUntil(() -> grid.getAdapter() != null);
        AddGameAdapter adapter = (AddGameAdapter) grid.getAdapter();
        assertEquals(4, adapter.getCount()); // the catalog: 107, 20001, the X5 game 10020 and CrossFire 10011
        assertEquals("Arena", adapter.getGame(1).f_gameName);
        JobHost.checkScreen(screen.getWindow());

        // Tile 1 turns unselected only after the server accepts the removal, hence the wait before
        // the toast check.
        tap(adapter, grid, 1);
        JobHost.idleUntil(() -> !adapter.getGame(1).f_isSelected);
        assertEquals("业务屏蔽成功", ShadowToast.getTextOfLatestToast());
        tap(adapter, grid, 0); // the only game left
        assertEquals("至少要选中一款游戏", ShadowToast.getTextOfLatestToast());

        // A fresh settings load from the server, so the stored flag below reflects the server and
        // not the grid's local state.
        boolean[] done = new boolean[1];
        GameSettingScene reload = new GameSettingScene(false);
        reload.setCallback((a, b, c, d, e) -> done[0] = true);
        SceneCenter.getInstance().sendAsync(reload);
        JobHost.idleUntil(() -> done[0]);
        // Game 20001 must come back unselected from the server.
        assertFalse(GameStorage.getInstance().getItemByGameId(20001).f_isSelected);

        controller.destroy(); // closing the grid ends the timed event its list opened
        // The log line must begin with "end 20800 " under the MtaStat tag.
        assertTrue(ShadowLog.getLogsForTag("MtaStat").stream().anyMatch(l -> l.msg.startsWith("end 20800 ")));
    }

    /**
     * Builds a tile view for the position and measures it with a third of the grid's width plus
     * one and the row's fixed height. The assert checks the tile has a real size, and the click
     * runs the adapter's handler as a finger would.
     */
    private static void tap(AddGameAdapter adapter, GridView grid, int position) {
        View row = adapter.getView(position, null, grid);
        row.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth() / 3 + 1, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        View tile = row.findViewById(R.id.tgt_id_addgame_content);
        assertTrue(tile.getMeasuredWidth() > 0 && tile.getMeasuredHeight() > 0); // a tile a finger can tap
        tile.performClick();
    }
}
