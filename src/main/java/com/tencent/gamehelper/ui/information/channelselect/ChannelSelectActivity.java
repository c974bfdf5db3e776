/*
 * Loads a game's channel setup from the server, lets the user rearrange it in a draggable grid,
 * and sends the new selection back. loadChannels sends GameChannelsScene and, on the UI thread,
 * sorts the response into categories and channels. It then builds the flat list that
 * ChannelSelectAdapter shows, records the pre-edit selection in originalChannels and updates the
 * stored red-dot flags. The complete button asks hasChanges, which compares that snapshot with the
 * adapter's current list. Only when they differ does saveChannels check the minimum count in limit
 * and send SetChannelsScene, closing the screen on success.
 */
package com.tencent.gamehelper.ui.information.channelselect;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.model.ChannelCateEntity;
import com.tencent.gamehelper.model.ChannelEntity;
import com.tencent.gamehelper.netscene.GameChannelsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SetChannelsScene;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelSelectActivity extends BaseActivity {
    /**
     * Read from the launching intent, 0 when absent, and sent with the channel request.
     */
    private int buttonId;
    private RecyclerView recyclerView;
    private StatePanel statePanel;
    private TextView completeButton;
    /**
     * Snapshot of the disabled and selected channels in server order; it stays null until a load
     * succeeds, so hasChanges returns false before then.
     */
    private List<ChannelEntity> originalChannels = null;
    /**
     * Minimum number of channels needed to save; 4 until a response arrives, and 4 again if the
     * response has no "limit" field.
     */
    private int limit = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonId = getIntent().getIntExtra("KEY_INFORMATION_BUTTON_ID", 0);
        setContentView(R.layout.activity_channelselect);

        // The action bar is hidden; the layout's own close and complete buttons take its place.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recy);
        statePanel = new StatePanel(this, (LinearLayout) findViewById(R.id.tips_layout), recyclerView);
        completeButton = (TextView) findViewById(R.id.btn_complete);

        loadChannels();

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no changes the button only closes the screen, so an untouched list never
                // triggers a request.
                if (hasChanges()) {
                    saveChannels();
                }else {
                    finish();
                }
            }
        });
    }

    private void loadChannels() {
        statePanel.showLoading();
        final GameChannelsScene scene = new GameChannelsScene(GameConfig.getInstance().getGameId(), buttonId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(final int errCode, final int errSubCode, final String desc, final JSONObject responseJson, final Object callbackData) {
                // The network callback can arrive after the screen is gone; returning here keeps
                // it away from destroyed views.
                if (isDestroyed_()) {
                    return;
                }

                // The result is applied on the UI thread because the code below changes views and
                // the adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both error codes to be zero and a "data" object; any other
                        // case shows the error panel.
                        if (errCode == 0 && errSubCode == 0 && responseJson != null && responseJson.optJSONObject("data") != null) {
                            JSONObject dataJsonObject = responseJson.optJSONObject("data");
                            limit = dataJsonObject.optInt("limit", 4);
                            statePanel.showContent();
                            // This local list shadows the field and is copied into it only after
                            // the grid is set up.
                            List<ChannelEntity> originalChannels = new ArrayList<>();
                            List<ChannelEntity> displayChannels = new ArrayList<>();
                            List<ChannelCateEntity> cateChannels = new ArrayList<>();
                            List<ChannelEntity> allChannels = new ArrayList<>();

                            // 默认分类，cateId 固定为 -2147483648
                            ChannelCateEntity draftCate = new ChannelCateEntity();
                            draftCate.cateId = -2147483648L;
                            // Added before any server category, so the draft category always comes
                            // first in the list.
                            cateChannels.add(draftCate);

                            // 频道分类列表
                            JSONArray cateJsonArray = dataJsonObject.optJSONArray("cate");
                            if (cateJsonArray != null && cateJsonArray.length() > 0) {
                                for (int i = 0; i < cateJsonArray.length(); i++) {
                                    // Categories that parse to null are skipped.
                                    ChannelCateEntity channelCate = ChannelCateEntity.parseChannelEntity(cateJsonArray.optJSONObject(i));
                                    if (channelCate != null) {
                                        cateChannels.add(channelCate);
                                    }
                                }
                            }

                            // 标记为 disable 的频道列表
                            JSONArray disableJsonArray = dataJsonObject.optJSONArray("disable");
                            if (disableJsonArray != null && disableJsonArray.length() > 0) {
                                for (int i = 0; i < disableJsonArray.length(); i++) {
                                    // Disabled and selected channels all go into the draft
                                    // category and into the snapshot, disabled ones first, so the
                                    // snapshot order is disabled followed by selected.
                                    ChannelEntity disableChannel = ChannelEntity.parseChannelEntity(disableJsonArray.optJSONObject(i), true);
                                    originalChannels.add(disableChannel);
                                    draftCate.channelEntities.add(disableChannel);
                                }
                            }

                            // 已经选择的频道列表
                            JSONArray selectJsonArray = dataJsonObject.optJSONArray("select");
                            if (selectJsonArray != null && selectJsonArray.length() > 0) {
                                for (int i = 0; i < selectJsonArray.length(); i++) {
                                    ChannelEntity selectChannel = ChannelEntity.parseChannelEntity(selectJsonArray.optJSONObject(i), false);
                                    originalChannels.add(selectChannel);
                                    draftCate.channelEntities.add(selectChannel);
                                }
                            }

                            // 未选择的频道列表
                            JSONArray remainJsonArray = dataJsonObject.optJSONArray("remain");
                            if (remainJsonArray != null && remainJsonArray.length() > 0) {
                                for (int i = 0; i < remainJsonArray.length(); i++) {
                                    ChannelEntity remainChannel = ChannelEntity.parseChannelEntity(remainJsonArray.optJSONObject(i), false);
                                    if (remainChannel != null) {
                                        // 展示小红点
                                        String channelKey = "CH_SE_TI_" + remainChannel.id;
                                        // A remaining channel gets the red dot only while
                                        // getBoolean for its key returns false; for example,
                                        // channel 12 is marked until "CH_SE_TI_12" has been stored
                                        // as true.
                                        if (!GlobalPrefs.getInstance().getBoolean(channelKey)) {
                                            remainChannel.red = true;
                                        }

                                        displayChannels.add(remainChannel);
                                        // Only remaining channels are sorted into server
                                        // categories; disabled and selected ones stay in the draft
                                        // category.
                                        addToCategory(cateChannels, remainChannel);
                                    }
                                }
                            }

                            // 生成频界面的数据列表，cate和cate列表下的channel放在一起
                            for (ChannelCateEntity cate : cateChannels) {
                                // Server categories with no channels are dropped, but the draft
                                // category is kept even when empty.
                                if (cate.cateId != -2147483648L && cate.channelEntities.isEmpty()) {
                                    continue;
                                }

                                // Each category is followed directly by its channels; draft
                                // holding A and B plus category X holding C gives draft, A, B, X,
                                // C.
                                allChannels.add(cate);
                                for (ChannelEntity channel : cate.channelEntities) {
                                    allChannels.add(channel);
                                }
                            }

                            // Every channel seen in this load is stored as true, so a channel
                            // marked red now is not marked again on the next load.
                            for (ChannelEntity optionChannel : originalChannels) {
                                String channelKey = "CH_SE_TI_" + optionChannel.id;
                                GlobalPrefs.getInstance().putBoolean(channelKey, true);
                            }

                            for (ChannelEntity removeChannel : displayChannels) {
                                String channelKey = "CH_SE_TI_" + removeChannel.id;
                                GlobalPrefs.getInstance().putBoolean(channelKey, true);
                            }

                            GridLayoutManager gridLayoutManager = new GridLayoutManager(ChannelSelectActivity.this, 3);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            // Drag behaviour comes from ChannelTouchCallback through this helper,
                            // and the same helper is also handed to the adapter.
                            ItemTouchHelper.Callback callback = new ChannelTouchCallback();
                            final ItemTouchHelper helper = new ItemTouchHelper(callback);
                            helper.attachToRecyclerView(recyclerView);
                            // The snapshot reaches the field only here, once the adapter data is
                            // ready.
                            ChannelSelectActivity.this.originalChannels = originalChannels;
                            final ChannelSelectAdapter adapter = new ChannelSelectAdapter(ChannelSelectActivity.this, helper, allChannels, originalChannels, cateChannels);
                            // Span size follows the adapter's view type: types 1 and 3 take one of
                            // the three columns, and every other type fills the whole row.
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    // 频道项占一格，其余占满一行
                                    int plantType = adapter.getItemViewType(position);
                                    if (plantType == 1 || plantType == 3) {
                                        return 1;
                                    }

                                    return 3;
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            // The complete button is made visible only here, after a successful
                            // load.
                            completeButton.setVisibility(View.VISIBLE);
                        } else {
                            // On failure the panel offers a retry that calls loadChannels again,
                            // which shows loading and sends a fresh request.
                            statePanel.showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadChannels();
                                }
                            });
                        }
                    }
                });
            }
        });
        // The request is queued asynchronously; the callback above handles both success and
        // failure.
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * Returns false while nothing is loaded or the adapter gives no list. Otherwise it returns
     * true if the counts differ or any position holds a different id, so original ids 5,7 against
     * current ids 7,5 differ at index 0 and a pure reorder counts as a change.
     */
    private boolean hasChanges() {
        if (originalChannels == null) {
            return false;
        }

        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }

        ChannelSelectAdapter adapter = (ChannelSelectAdapter) recyclerView.getAdapter();
        List<ChannelEntity> currentChannels = adapter.getMyChannelList();
        if (currentChannels == null) {
            return false;
        }

        if (currentChannels.size() != originalChannels.size()) {
            return true;
        }

        for (int i=0; i<originalChannels.size(); i++) {
            // Ids are compared position by position, so order matters as well as membership.
            if (originalChannels.get(i).id != currentChannels.get(i).id) {
                return true;
            }
        }
        return false;
    }

    private void saveChannels() {
        if (hasChanges()) {
            // Only ids of channels that are not disabled are sent, in the adapter's current order.
            List<Long> channelIds = new ArrayList<>();
            List<ChannelEntity> queries = ((ChannelSelectAdapter) recyclerView.getAdapter()).getMyChannelList();
            for (ChannelEntity channel : queries) {
                if (!channel.disable) { // 不能保存默认频道
                    channelIds.add(channel.id);
                }
            }

            // The minimum counts every channel in the list, disabled ones included; with limit 4
            // and three channels listed, the toast reads "至少要选择4个频道" and nothing is sent.
            if (queries.size() < limit) {
                showToast(String.format("至少要选择%d个频道", limit));
                return;
            } else {
                showProgress("正在更新...");
                final SetChannelsScene scene = new SetChannelsScene(GameConfig.getInstance().getGameId(), channelIds);
                scene.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(int i, int i1, String desc, JSONObject jsonObject, Object o) {
                        // Progress is hidden on both outcomes before the result is checked.
                        hideProgress();
                        if (i == 0 && i1 == 0) {
                            // On success, ON_CHANNEL_SELECT is broadcast with no data before the
                            // screen closes.
                            EventCenter.getInstance().sendEventWithData(EventId.ON_CHANNEL_SELECT, null);
                            finish();
                        }else {
                            // On failure the server's desc is shown and the screen stays open, so
                            // the user can press complete again.
                            TGTToast.showToast(desc + "");
                        }
                    }
                });
                NetSceneQueue.getInstance().sendAsync(scene);
            }
        }
    }

    /**
     * Scans the categories in order and adds the channel to the first one with the same cateId; a
     * channel that matches no category is placed nowhere and so does not appear in the grid.
     */
    private void addToCategory(List<ChannelCateEntity> cateChannels, ChannelEntity channelEntity) {
        for (int i=0; i<cateChannels.size(); i++) {
            ChannelCateEntity cateChannel = cateChannels.get(i);
            if (cateChannel.cateId == channelEntity.cateId) {
                cateChannel.channelEntities.add(channelEntity);
                return;
            }
        }
    }
}
