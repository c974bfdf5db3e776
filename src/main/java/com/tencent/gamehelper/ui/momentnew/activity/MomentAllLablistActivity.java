/*
 * Shows every topic label for one game as a three-column grid. onCreate works out the game id from
 * the launching intent, builds the RecyclerView with its LabListAdapter, then queues a
 * GetAllTopicLabelListScene request. The callback turns the response's labelInfoList into content
 * items and hands them to the adapter on the UI thread.
 */
package com.tencent.gamehelper.ui.momentnew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GetAllTopicLabelListScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.ui.momentnew.lab.LabListAdapter;
import com.tencent.gamehelper.ui.momentnew.model.TopicItem2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子 标签全部分类页面
 * */
@Deprecated
public class MomentAllLablistActivity extends BaseActivity{

    private int gameId;

    private RecyclerView recyclerView;
    private LabListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_all_lablist_info);
        setTitle("全部分类");

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing extra yields -1, which falls back to the account's current game, while
                // an explicit 0 is kept. If getIntent() returns null, the field keeps its default
                // of 0.
                gameId = intent.getIntExtra("ALL_LAB_INFO_GAMEID", -1);
                if (gameId < 0) {
                    gameId = AccountMgr.getInstance().getCurrentGameId();
                }
            } catch (Exception e) {}
        }

        // Views are built before the request is queued so that adapter is already set when the
        // callback writes into it.
        setupViews();
        loadLabList();
    }

    private void setupViews() {
        recyclerView = (RecyclerView) findViewById(R.id.all_lablist_recy);
        adapter = new LabListAdapter(this);
        recyclerView.setAdapter(adapter);
        // No SpanSizeLookup is set, so every label takes one of the three cells in a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadLabList() {
        GetAllTopicLabelListScene scene = new GetAllTopicLabelListScene(gameId, NumberUtils.toLong(AccountMgr.getInstance().getPlatformAccountInfo().userId));
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int result, int errCode, String msg, JSONObject jsonResp, Object extraData) {
                // Any non-zero result or errCode leaves the grid as it is, with no message and no
                // retry.
                if (result == 0 && errCode == 0) {
                    ArrayList<TopicItem2> sections = new ArrayList<>(0);
                    JSONObject data = jsonResp.optJSONObject("data");
                    if (data != null) {
                        JSONArray jsonArray = data.optJSONArray("labelInfoList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            sections.clear();
                            // Entries that TopicItem2.fromJson returns as null are dropped. For
                            // example, five entries with one unparseable entry give four cells.
                            for (int s = 0; s < jsonArray.length(); s++) {
                                TopicItem2 section = TopicItem2.fromJson(jsonArray.optJSONObject(s));
                                if (section != null) {
                                    sections.add(section);
                                }
                            }
                        }
                    }
                    // Every parsed label becomes a FOR_CONTENT item in response order. A missing
                    // data object or an empty labelInfoList passes an empty list to the adapter.
                    final ArrayList<LabListAdapter.LabItem> labs = new ArrayList<>(0);
                    for (TopicItem2 section : sections) {
                        LabListAdapter.LabItem lab = new LabListAdapter.LabItem();
                        lab.itemType = LabListAdapter.FOR_CONTENT;
                        lab.labData = section;
                        labs.add(lab);
                    }
                    // The adapter is updated through the UI thread because RecyclerView adapters
                    // may only be changed there.
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLabs(labs);
                        }
                    });
                }
            }
        });

        NetSceneQueue.getInstance().enqueue(scene);
    }
}
