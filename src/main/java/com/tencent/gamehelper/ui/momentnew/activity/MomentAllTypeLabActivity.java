/*
 * Shows all label groups for one game in a three-column grid that also has full-width rows.
 * onCreate settles the game id, then setupViews builds the grid and an empty view that starts in
 * its loading state. loadLabList queues a GetAllTypeLabelListScene2 request. Its callback parses
 * the groups, flattens them with LabListAdapter.LabItem.fromGroups and, on the UI thread, fills
 * the adapter and switches the empty view. The empty view's back_index control calls loadLabList
 * again, so the request can be repeated any number of times.
 */
package com.tencent.gamehelper.ui.momentnew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetAllTypeLabelListScene2;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.momentnew.lab.LabListAdapter;
import com.tencent.gamehelper.ui.momentnew.model.TopicSection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子 标签全部分类页面
 * */
public class MomentAllTypeLabActivity extends BaseActivity {

    private int gameId;

    private RecyclerView recyclerView;
    private LabListAdapter adapter;
    private View emptyView;

    /**
     * Puts the game id under the same extra key that onCreate reads. A null context starts
     * nothing.
     */
    public static void start(Context context, int gameId) {
        if(context != null) {
            Intent intent = new Intent(context, MomentAllTypeLabActivity.class);
            intent.putExtra("ALL_LAB_INFO_GAMEID", gameId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moment_all_lablist_info);
        setTitle("全部分类");

        Intent intent = getIntent();
        if (intent != null) {
            try {
                gameId = intent.getIntExtra("ALL_LAB_INFO_GAMEID", -1);
            } catch (Exception e) {}
        }
        // This check runs outside the intent branch. It covers a missing extra (-1), an explicit 0
        // and a null intent, so any value of 0 or below becomes the current game id.
        if (gameId <= 0) {
            gameId = AccountMgr.getInstance().getCurrentGameId();
        }

        setupViews();
        loadLabList();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.all_lablist_recy);
        adapter = new LabListAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Items of view type 1 take one of three columns, and any other type spans the whole row.
        // For example, a non-type-1 item followed by four type-1 items lays out as one full row,
        // then three cells, then one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type == 1 ? 1 : 3;
            }
        });
        recyclerView.setAdapter(adapter);

        // The empty view starts with the loading indicator shown and the nothing message hidden.
        // back_index acts as a retry by re-running loadLabList.
        emptyView = findViewById(R.id.empty_view);
        View view = emptyView.findViewById(R.id.loading);
        view.setVisibility(View.VISIBLE);
        view = emptyView.findViewById(R.id.nothing);
        view.setVisibility(View.GONE);
        view = emptyView.findViewById(R.id.back_index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLabList();
            }
        });
    }

    /**
     * With show true, the empty view switches from loading to the nothing-found state and shows
     * the retry control. With show false, the whole view is hidden.
     */
    private void showEmptyView(boolean show) {
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            View view = emptyView.findViewById(R.id.loading);
            view.setVisibility(View.GONE);
            view = emptyView.findViewById(R.id.nothing);
            view.setVisibility(View.VISIBLE);
            view = emptyView.findViewById(R.id.back_index);
            view.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadLabList() {
        GetAllTypeLabelListScene2 scene = new GetAllTypeLabelListScene2(gameId, NumberUtils.toLong(AccountMgr.getInstance().getPlatformAccountInfo().userId));
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int result, int errCode, String msg, JSONObject jsonResp, Object extraData) {
                if (result == 0 && errCode == 0) {
                    ArrayList<TopicSection> sections = new ArrayList<>(0);
                    // Here the response's data field is itself the array of groups. Entries that
                    // TopicSection.fromJson returns as null are skipped.
                    JSONArray jsonArray = jsonResp.optJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        sections.clear();
                        for (int s = 0; s < jsonArray.length(); s++) {
                            TopicSection section = TopicSection.fromJson(jsonArray.optJSONObject(s));
                            if (section != null) {
                                sections.add(section);
                            }
                        }
                    }
                    // The flattened list is checked below for null as well as for empty before the
                    // empty state is chosen.
                    final ArrayList<LabListAdapter.LabItem> labs = LabListAdapter.LabItem.fromGroups(sections);
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLabs(labs);
                            // The data and the empty view change together on the UI thread, so a
                            // successful but empty response ends in the nothing-found state.
                            showEmptyView(labs == null || labs.isEmpty());
                        }
                    });
                } else {
                    // On failure, items already shown stay visible. The empty state appears only
                    // when the adapter holds nothing, for example when the first load fails.
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showEmptyView(adapter.getItemCount() == 0);
                        }
                    });
                }
            }
        });

        NetSceneQueue.getInstance().enqueue(scene);
    }
}
