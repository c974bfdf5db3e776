/*
 * Shows a grid of games the user can add, with the ids passed in by the caller shown as selected.
 * start puts those ids in a string list extra that onCreate reads back. loadGames then sends a
 * game settings request, and when it ends builds the grid on the UI thread from GameManager's
 * ordered games: first it marks the chosen ids, then it drops hidden games. The screen listens for
 * the account-added event from onCreate until onDestroy and closes when that event arrives.
 */
package com.tencent.gamehelper.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.adapter.AddGameAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AddGameActivity extends BaseActivity implements ProcListener {

    private GridView gridView;
    private AddGameAdapter adapter;

    private List<String> selectedGameIds = new ArrayList<>();

    /**
     * Does nothing for a null context. The ids travel under the key gameList, the same key
     * onCreate reads.
     */
    public static void start(Context context, List<String> selectedGameIds) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddGameActivity.class);
        intent.putStringArrayListExtra("gameList", (ArrayList<String>) selectedGameIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addgame_main_layout);
        if (getIntent() != null) {
            selectedGameIds = getIntent().getStringArrayListExtra("gameList");
            // An empty list instead of null makes markSelectedGames still clear every item's
            // f_isSelected flag, so flags left on the GameItem objects from earlier do not show as
            // selected.
            if (selectedGameIds == null) {
                selectedGameIds = new ArrayList<>();
            }
        }
        loadGames();

        EventCenter.getInstance().addListener(EventId.ON_ADD_ACCOUNT_FINISH, this);
    }

    private void loadGames() {

        setTitle("添加游戏");
        showProgress(getString(R.string.loading));
        GameSettingScene scene = new GameSettingScene(false);
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int errType, int errCode, String errMsg, JSONObject jsonObj, Object attachData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                // Posted after the hide-progress runnable, so on the UI thread the progress is
                // gone before the grid is filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<GameItem> games = GameManager.getInstance().getAllGameByOrder();
                        gridView = (GridView)findViewById(R.id.select_game_gridview);
                        // Marking runs before filtering, and filterOutHiddenGames removes from the
                        // list it receives, which here is the new list returned by
                        // markSelectedGames.
                        adapter = new AddGameAdapter(AddGameActivity.this, filterOutHiddenGames(markSelectedGames(selectedGameIds, games)));
                        gridView.setAdapter(adapter);

                        // The report started here is ended by endGameListReport in onDestroy.
                        EventReporter.startGameListReport(games);
                        EventReporter.reportModule20205();

                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Sets f_isSelected on the GameItem objects themselves and returns a new list of the same
     * objects. For example, ids ["3"] against games 3 and 5 leave game 3 selected and game 5
     * cleared. A null id list leaves the flags untouched, and a null game list gives an empty
     * result.
     */
    private List<GameItem> markSelectedGames(List<String> selectedGameIds, List<GameItem> totalGames) {
        List<GameItem> list = new ArrayList<>();
        if (selectedGameIds == null || totalGames == null) {
            if (totalGames != null ) {
                list.addAll(totalGames);
            }
            return list;
        }

        for (GameItem item : totalGames) {
            item.f_isSelected = false;
        }
        for (String  gameId : selectedGameIds) {
            for (int j = 0; j < totalGames.size(); j++) {
                // Each id must be a decimal long; any other string throws NumberFormatException.
                long gameIDLong = Long.parseLong(gameId);
                if (totalGames.get(j).f_gameId == gameIDLong) {
                    totalGames.get(j).f_isSelected = true;
                }
            }
        }

        if(totalGames != null) {
            list.addAll(totalGames);
        }

        return list;
    }

    /**
     * Removes every item whose f_gameId is 1001 from gameList itself, so the list passed in must
     * allow removal. It then returns a new list of what remains; null or empty input gives an
     * empty list.
     */
    public static List<GameItem> filterOutHiddenGames(List<GameItem> gameList) {

        List<GameItem> result = new ArrayList<>();

        if (gameList == null || gameList.isEmpty()) {
            return result;
        }

        // Removing through the iterator keeps the loop valid while the list shrinks.
        Iterator<GameItem> iterator = gameList.iterator();
        while (iterator.hasNext()) {
            GameItem gameItem = iterator.next();
            if (gameItem.f_gameId == 1001) {
                iterator.remove();
            }
        }

        result.addAll(gameList);
        return result;
    }

    @Override
    protected void onDestroy() {

        EventReporter.endGameListReport();

        EventCenter.getInstance().removeListener(EventId.ON_ADD_ACCOUNT_FINISH, this);
        super.onDestroy();
    }

    @Override
    public void eventProc(EventId id, Object udata) {
        switch (id) {
            // The account-added event closes this screen; falling into the empty default does
            // nothing more.
            case ON_ADD_ACCOUNT_FINISH: {
                finish();
            }
            default: {

            }
        }
    }
}
