/*
 * Lets the user pick games from GameManager's ordered list and reports back through the activity
 * result. onCreate builds the grid over the games list and then fills it. If GameConfig's current
 * game id is in that list, submitSelection sends it at once and closes the screen when the reply
 * arrives, but no sooner than 1.5 seconds after the activity object was created. Otherwise the
 * Done button closes it with RESULT_OK once at least one game is selected, and the back key sets
 * RESULT_OK only in that same case.
 */
package com.tencent.gamehelper.ui.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameListUpdateScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.AddGameAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏选择界面
 */
public class GameSelectActivity extends BaseActivity
{
    private GridView gridView;         /**< 游戏列表控件 */
    private AddGameAdapter adapter; /**< 游戏列表控件适配器 */

    /**
     * This is the same list object the adapter gets in initViews; loadGames fills it afterwards
     * and calls notifyDataSetChanged.
     */
    private List<GameItem> games = new ArrayList<GameItem>();

    /**
     * Set when the activity object is constructed, before onCreate; submitSelection measures its
     * 1500 ms minimum from here.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Bound to the main looper, so the delayed result runnable runs on the UI thread, as the
     * runOnUiThread branch does.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_select_main);
        initViews();
    }

    private void initViews()
    {
        setTitle("选择游戏");
        // 初始化列表
        gridView = (GridView)findViewById(R.id.select_game_gridview);
        adapter = new AddGameAdapter(this, games);
        gridView.setAdapter(adapter);

        TextView txtFunction = (TextView) findViewById(R.id.funcation);
        txtFunction.setVisibility(View.VISIBLE);
        txtFunction.setText("完成");

        txtFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no game selected, a toast is shown and the screen stays open.
                if (adapter.getSelectedCount() <= 0) {
                    showToast("至少要选中一款游戏");
                } else {
                    setResult(BaseActivity.RESULT_OK);
                    finish();
                }
            }
        });

        loadGames();
    }

    /**
     * 加载游戏列表
     */
    private void loadGames()
    {
        List<GameItem> allGame = GameManager.getInstance().getAllGameByOrder();
        games.addAll(allGame);
        adapter.notifyDataSetChanged();

        selectCurrentGame();
    }

    private void selectCurrentGame()
    {
        // A current game id of 0 counts as none, so nothing is submitted automatically.
        if (games == null || games.isEmpty() || GameConfig.getInstance().getGameId() == 0)
        {
            return;
        }
        for (GameItem item : games)
        {
            // Every matching item starts its own one-game request; with a single match, one
            // request is sent and its reply closes the screen.
            if (GameConfig.getInstance().getGameId() == item.f_gameId)
            {
                ArrayList<Integer> userGameIds = new ArrayList<Integer>();
                userGameIds.add(item.f_gameId);
                submitSelection(userGameIds);
            }
        }
    }

    /**
     * Shows progress and sends the ids asynchronously. When the reply comes, it sets RESULT_OK
     * only if errType and errCode are both 0, and RESULT_CANCELED otherwise; the screen finishes
     * in both cases.
     */
    public void submitSelection(ArrayList<Integer> selected) {

        showProgress("请稍候……");
        GameListUpdateScene updateScene = new GameListUpdateScene(selected);
        updateScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int errType, final int errCode, String errMsg, JSONObject jsonObj, Object attachData) {

                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if (errType == 0 && errCode == 0) {
                            setResult(BaseActivity.RESULT_OK);

                        } else {
                            setResult(BaseActivity.RESULT_CANCELED);
                        }
                        GameSelectActivity.this.finish();
                    }
                };

                // For example, a reply 400 ms after startTime is posted with a 1100 ms delay,
                // while one at 2000 ms runs at once.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed >= 1500) {
                    runOnUiThread(run);
                } else {
                    handler.postDelayed(run, 1500 - elapsed);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(updateScene);
    }

    @Override
    public void onBackPressed() {
        // With no selection, no result is set here; with one, RESULT_OK is set before the default
        // back handling.
        if (adapter.getSelectedCount() <= 0) {

            // If the default back handling throws, the exception is caught and finish() closes the
            // screen instead.
            try {
                super.onBackPressed();
            } catch (Exception e) {
                GameSelectActivity.this.finish();
            }

        } else {

            setResult(BaseActivity.RESULT_OK);

            try {
                super.onBackPressed();
            } catch (Exception e) {
                GameSelectActivity.this.finish();
            }
        }
    }
}
