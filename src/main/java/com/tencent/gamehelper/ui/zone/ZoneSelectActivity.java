/*
 * Shows a game's server areas in a left list and the servers of the chosen area in a right list.
 * On create it reads the current game and the server id array passed by ZoneStateActivity, then
 * fetches the area list asynchronously with GameServerScene. The response is handled on the UI
 * thread: it fills the left list, preselects the first area and shows its servers. Later taps on
 * the left list swap the right list's adapter to the tapped area's servers.
 */
package com.tencent.gamehelper.ui.zone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.ServerArea;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameServerScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.adapter.ZoneAdapter;
import com.tencent.gamehelper.ui.adapter.ZoneStateAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZoneSelectActivity extends BaseActivity
{
    /**
     * Right-hand list; it is hidden entirely when the first area has no sub-servers.
     */
    private ListView serverList;
    protected ZoneAdapter serverAdapter;
    private ListView groupList;
    protected ZoneStateAdapter groupAdapter;
    private GameItem currentGame;
    /**
     * Server ids handed over under "zone_server_ids"; these are passed to ServerArea.parseAreas
     * with the response, and they stay null if the extra is absent.
     */
    private int[] serverIds;
    private int gameId;
    /**
     * Index of the highlighted area; it is reset to 0 on each load and updated only by taps on
     * areas that carry a server list.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_select_state_main);
        // Must run before loadZones, which needs currentGame and serverIds to be set.
        readIntent();
        initViews();
        loadZones();
    }

    private void readIntent()
    {
        Intent intent = getIntent();
        // The game always comes from AccountMgr, not from the intent, so the "game_ID" extra does
        // not change which game is requested.
        currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        if (intent != null && intent.hasExtra("zone_server_ids"))
        {
            serverIds = intent.getIntArrayExtra("zone_server_ids");
            // Falls back to -1 when the ids extra exists but "game_ID" does not; with no ids extra
            // at all, gameId keeps its default of 0.
            gameId = intent.getIntExtra("game_ID", -1);
        }
    }

    private void initViews()
    {
        setTitle("查看区服状态");
        groupList = (ListView) findViewById(R.id.id_list_left);
        serverList = (ListView) findViewById(R.id.id_list_right);
        groupList.setOnItemClickListener(groupClickListener);
    }

    /**
     * 分组列表点击监听：切换当前大区并刷新右侧区服列表
     */
    private AdapterView.OnItemClickListener groupClickListener = new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (groupAdapter != null)
            {
                // Taps on an entry that is null or has no server list return early, so the
                // previous highlight and the right list stay as they were.
                ServerArea serverArea = (ServerArea) groupAdapter.getEntry(position);
                if (serverArea == null || serverArea.servers == null)
                {
                    return;
                }
                selectedIndex = position;
                groupAdapter.setSelectedIndex(selectedIndex);
                // A fresh adapter is built on each tap rather than updating the old one's data.
                serverAdapter = new ZoneAdapter(ZoneSelectActivity.this, serverArea.servers);
                serverList.setAdapter(serverAdapter);
            }
        }
    };

    /**
     * Used when the game has no sub-zone data: the left list gets a card background and equal
     * margins, and the right list is removed from the layout with GONE.
     */
    private void applyLeftListStyle()
    {
        groupList.setBackgroundResource(R.drawable.addgame_shape_item_bg);
        // The cast requires the left list's parent to be a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupList.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.list_layout_margin);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        groupList.setLayoutParams(layoutParams);
        groupList.setPadding(margin, 0, margin, 0);

        if (serverList != null)
        {
            serverList.setVisibility(View.GONE);
        }
    }

    private void loadZones()
    {
        // With no current game, nothing is requested and no progress dialog appears, so both lists
        // stay empty.
        if (currentGame != null)
        {
            showProgress("加载中……");
            GameServerScene req = new GameServerScene(currentGame.f_gameId);
            req.setCallback(new NetEndCallback()
            {

                @Override
                public void onNetEnd(final int errorCode, final int subErrorCode, String errorMsg,
                                     final JSONObject jsonObject, Object userInfo)
                {
                    // The result may arrive off the main thread, and every step below touches
                    // views, so the work is posted to the UI thread.
                    runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // Runs before the error check so that the progress dialog closes on
                            // failure too; a failed request simply leaves the lists empty.
                            hideProgress();
                            if (errorCode == 0 && subErrorCode == 0)
                            {
                                JSONArray datas = jsonObject.optJSONArray("data");
                                if (datas != null)
                                {
                                    List<ServerArea> list = ServerArea.parseAreas(datas, serverIds);
                                    if (list != null)
                                    {
                                        groupAdapter = new ZoneStateAdapter(ZoneSelectActivity.this, list);
                                        groupList.setAdapter(groupAdapter);
                                        groupList.setSelection(0);
                                        // The first area is preselected, matching setSelection(0)
                                        // and selectedIndex = 0.
                                        ServerArea serverArea = list.get(0);
                                        if(serverArea != null)
                                        {
                                            selectedIndex = 0;
                                            if (serverArea.servers != null)
                                            {
                                                serverAdapter = new ZoneAdapter(ZoneSelectActivity.this, serverArea.servers);
                                                serverList.setAdapter(serverAdapter);
                                            }
                                            else
                                            {
                                                // 游戏无子区数据，样式特别调整
                                                applyLeftListStyle();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(req);
        }
    }
}
