/*
 * Lets the user pick the area, and where present the server, that a new role belongs to, then
 * opens AddRoleActivity with that choice. onCreate settles the game id, sets up both lists hidden
 * and calls loadZones. The network callback in loadZones parses the response into ServerArea
 * objects and chooses the layout from the first area. If that area has a server list, the screen
 * shows a two-column area/server picker; otherwise it shows one styled area list. Click handlers
 * read the chosen area or server from row tags that the two inner adapters set, not from getItem.
 * A statistics event starts in onCreate and ends in onDestroy.
 */
package com.tencent.gamehelper.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.entity.AreaServer;
import com.tencent.gamehelper.entity.ServerArea;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.GameServerScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleServerActivity extends BaseActivity {

    private ListView areaListView;
    private ListView serverListView;

    private LayoutInflater inflater;
    private AreaListAdapter areaAdapter;
    private ServerListAdapter serverAdapter;

    /**
     * Taken from AccountManageActivity2.currentGameId when that value is positive, otherwise from
     * the current game in AccountMgr.
     */
    private int gameId;

    /**
     * Never null after onCreate. A missing "account" extra becomes an empty string, which is
     * passed as is to AddRoleActivity.
     */
    private String account;

    /**
     * Position of the highlighted row in the area list, which AreaListAdapter checks in two-column
     * mode. It is reset to 0 when zones load, to match the first area, whose servers are shown.
     */
    private int selectedAreaIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zone_select_state_main);

        inflater = LayoutInflater.from(getApplicationContext());
        account = getIntent().getStringExtra("account");
        if (account == null) {
            account = "";
        }
        // With no positive id and no current game, the activity closes before any view setup or
        // network request, so loadZones and the start event never run.
        if (AccountManageActivity2.currentGameId <= 0) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (gameItem == null) {
                finish();
                return;
            }
            gameId = gameItem.f_gameId;
        } else {
            gameId = AccountManageActivity2.currentGameId;
        }
        
        initViews();
        
        loadZones();
        
        EventReporter.startGameEvent20401(gameId);
    }

    private void initViews() {
        setTitle("选择角色所在区服");
        findViewById(R.id.bottom).setVisibility(View.GONE);
        areaListView = (ListView) findViewById(R.id.id_list_left);
        serverListView = (ListView) findViewById(R.id.id_list_right);
        // Both lists stay hidden until loadZones receives a usable response. After a failure or an
        // empty result they remain hidden.
        areaListView.setVisibility(View.GONE);
        serverListView.setVisibility(View.GONE);
        
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are matched by tag type rather than by position. AreaListAdapter stores the
                // ServerArea on each row it binds, and a row without one is ignored.
                if (view.getTag() == null || !(view.getTag() instanceof ServerArea)) {
                    return;
                }

                ServerArea area = (ServerArea) view.getTag();
                // An area with a null or empty server list goes straight to adding a role, with
                // server id 0 and the area name alone as the display name.
                if (area.servers == null || area.servers.size() <= 0) {
                    // 这是跳转到添加角色的界面
                    Intent addIntent = new Intent(RoleServerActivity.this, AddRoleActivity.class);
                    addIntent.putExtra("account", account);
                    addIntent.putExtra("KEY_AREA_ID", area.areaId);
                    addIntent.putExtra("KEY_SERVER_ID", 0);
                    addIntent.putExtra("KEY_AREASERVER_NAME", area.areaName);
                    startActivity(addIntent);
                } else {
                    // Otherwise the server column gets a new adapter for this area's servers, and
                    // the area list redraws so the highlight moves to the clicked position.
                    serverAdapter = new ServerListAdapter(area.servers, area);
                    serverListView.setAdapter(serverAdapter);

                    selectedAreaIndex = position;
                    areaAdapter.notifyDataSetChanged();
                }
            }

        });

        serverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both tags set by ServerListAdapter are required: the AreaServer as the plain tag
                // and its parent ServerArea under the R.id.icon key.
                if (view.getTag() == null || !(view.getTag() instanceof AreaServer) || view.getTag(R.id.icon) == null
                        || !(view.getTag(R.id.icon) instanceof ServerArea)) {
                    return;
                }

                AreaServer area = (AreaServer) view.getTag();
                ServerArea parentArea = (ServerArea) view.getTag(R.id.icon);

                // 这是跳转到添加角色的界面
                Intent addIntent = new Intent(RoleServerActivity.this, AddRoleActivity.class);
                addIntent.putExtra("account", account);
                addIntent.putExtra("KEY_AREA_ID", parentArea.areaId);
                addIntent.putExtra("KEY_SERVER_ID", area.serverId);
                // The display name joins the area and server names with one space; area "A" and
                // server "S" give "A S".
                addIntent.putExtra("KEY_AREASERVER_NAME", parentArea.areaName + " " + area.serverName);
                startActivity(addIntent);
            }
        });
    }

    private void loadZones() {
        // The progress indicator is hidden in the callback whatever the result. The callback's
        // work is posted with runOnUiThread because it changes views.
        showProgress("加载中……");
        GameServerScene scene = new GameServerScene(gameId);
        scene.setCallback(new NetEndCallback() {

            @Override
            public void onNetEnd(final int resultCode, final int netSubCode, final String msg, final JSONObject data, Object extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // Only a zero result code together with a zero sub code counts as success.
                        // Any other outcome leaves both lists hidden with no message shown.
                        if (resultCode == 0 && netSubCode == 0) {
                            JSONArray array = data.optJSONArray("data");
                            if (array != null) {
                                List<ServerArea> areas = ServerArea.parseAreas(array, null);
                                if (areas != null && areas.size() > 0) {
                                    ServerArea firstArea = areas.get(0);
                                    if (firstArea == null) {
                                        return;
                                    }

                                    // Only the first area decides the layout for the whole list. A
                                    // non-null server list on it selects the two-column picker.
                                    if (firstArea.servers != null) {
                                        // 说明有分区
                                        areaListView.setVisibility(View.VISIBLE);

                                        areaAdapter = new AreaListAdapter(areas, true);
                                        areaListView.setAdapter(areaAdapter);

                                        serverListView.setVisibility(View.VISIBLE);

                                        // Selects the first area and shows its servers straight
                                        // away, so the right column is filled before any click.
                                        selectedAreaIndex = 0;
                                        serverAdapter = new ServerListAdapter(firstArea.servers, firstArea);
                                        serverListView.setAdapter(serverAdapter);
                                    } else {
                                        // 说明没分区，则只显示左边
                                        areaListView.setVisibility(View.VISIBLE);
                                        areaListView.setPadding(DensityUtil.dip2px(getApplicationContext(), 10.0F), 0, 0, 0);
                                        areaAdapter = new AreaListAdapter(areas, false);
                                        areaListView.setAdapter(areaAdapter);

                                        serverListView.setVisibility(View.GONE);
                                        areaListView.setBackgroundResource(R.drawable.addgame_shape_item_bg);
                                        // Single-list mode gives the area list a background, an
                                        // equal margin on all four sides from
                                        // R.dimen.list_layout_margin and the same horizontal
                                        // padding. The cast throws ClassCastException unless the
                                        // list's layout params are LinearLayout.LayoutParams.
                                        LinearLayout.LayoutParams areaLayoutParams = (LinearLayout.LayoutParams) areaListView.getLayoutParams();
                                        int areaMargin = getResources().getDimensionPixelSize(R.dimen.list_layout_margin);

                                        areaLayoutParams.leftMargin = areaMargin;
                                        areaLayoutParams.rightMargin = areaMargin;
                                        areaLayoutParams.topMargin = areaMargin;
                                        areaLayoutParams.bottomMargin = areaMargin;
                                        areaListView.setLayoutParams(areaLayoutParams);
                                        areaListView.setPadding(areaMargin, 0, areaMargin, 0);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        NetSceneQueue.getInstance().sendAsync(scene);
    }
    
    /**
     * Draws area rows from its own copy of the list. showState true uses the two-column row layout
     * with a highlighted name. False uses the row layout with an arrow, as in single-list mode.
     */
    private class AreaListAdapter extends BaseAdapter {

        private List<ServerArea> areas = new ArrayList<ServerArea>();

        private boolean showState;

        public AreaListAdapter(List<ServerArea> areas, boolean showState) {
            this.areas.clear();
            this.areas.addAll(areas);
            this.showState = showState;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView = convertView;
            // The layout is chosen only when a row is inflated; a recycled row is reused as is.
            if (contentView == null) {
                if (showState) {
                    contentView = inflater.inflate(R.layout.zone_state_item, null);
                } else {
                    contentView = inflater.inflate(R.layout.zone_zone_item, null);
                }
            }
            ServerArea area = areas.get(position);
            // The tag is set again on every bind, recycled or not, so the click handler sees the
            // area at the current position.
            contentView.setTag(area);

            if (showState) {
                TextView nameTextView = (TextView) contentView.findViewById(R.id.tgt_id_zone_name);
                ImageView flagTextView = (ImageView) contentView.findViewById(R.id.tgt_id_zone_state);
                TextView numTextView = (TextView) contentView.findViewById(R.id.tgt_id_zone_num);
                flagTextView.setVisibility(View.GONE);
                numTextView.setVisibility(View.GONE);

                nameTextView.setText(area.areaName);
                // Marks the row at selectedAreaIndex through the name view's selected state and
                // clears that state on every other row.
                if (position == selectedAreaIndex) {
                    nameTextView.setSelected(true);
                } else {
                    nameTextView.setSelected(false);
                }
            } else {
                TextView nameTextView = (TextView) contentView.findViewById(R.id.tgt_id_zone_name);
                nameTextView.setText(area.areaName);
                contentView.findViewById(R.id.tgt_id_zone_state).setVisibility(View.INVISIBLE);
                contentView.findViewById(R.id.tgt_server_cb_check_image).setVisibility(View.GONE);
                contentView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            }
            return contentView;
        }
    }

    /**
     * Lists the servers of one area. Each row also carries that area, so the server click handler
     * can read the area id and build the combined name.
     */
    private class ServerListAdapter extends BaseAdapter {

        private List<AreaServer> servers = new ArrayList<AreaServer>();
        private ServerArea area;

        public ServerListAdapter(List<AreaServer> servers, ServerArea area) {
            this.servers.clear();
            this.servers.addAll(servers);
            this.area = area;
        }

        @Override
        public int getCount() {
            return servers.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View contentView = convertView;
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.zone_zone_item, null);
            }
            AreaServer area = servers.get(position);
            contentView.setTag(area);
            // R.id.icon serves here only as a tag key. It holds the parent ServerArea next to the
            // AreaServer stored as the plain tag.
            contentView.setTag(R.id.icon, this.area);
            TextView nameTextView = (TextView) contentView.findViewById(R.id.tgt_id_zone_name);
            nameTextView.setText(area.serverName);
            contentView.findViewById(R.id.tgt_id_zone_state).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.tgt_server_cb_check_image).setVisibility(View.GONE);
            contentView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            return contentView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the statistics event started in onCreate.
        EventReporter.endGameEvent20401();
    }
}
