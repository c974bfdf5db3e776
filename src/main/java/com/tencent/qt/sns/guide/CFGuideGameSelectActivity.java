/*
 * Runs the onboarding screen where the user picks up to three games. It first shows three preset
 * tiles, then asks the server for a remain list of games. If the list comes back non-empty,
 * gameInfos is rebuilt from it. Tiles are then rebound, added or removed so that layouts, the
 * container's children and gameInfos stay index-aligned. As the listener of every tile, the
 * activity caps selections at three once more than three tiles exist, plays the animation step for
 * the new selected count, and marks the open-all button selected while any tile is selected.
 */
package com.tencent.qt.sns.guide;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CFGuideGameSelectActivity extends BaseActivity implements CFGuideGameLayout.GameSelectListener {

    @BindView(R.id.guide_select_game_cf)
    RelativeLayout guideSelectGameCf;
    @BindView(R.id.guide_select_game_cfm)
    RelativeLayout guideSelectGameCfm;
    @BindView(R.id.guide_select_game_cfw)
    RelativeLayout guideSelectGameCfw;
    @BindView(R.id.guide_open_all_btn)
    Button guideOpenAllBtn;
    @BindView(R.id.guide_animate_layout)
    CFGuideGameAnimateView guideAnimateLayout;
    @BindView(R.id.guidecfbg)
    CfGuideGameBgView guidecfbg;
    @BindView(R.id.game_layout)
    LinearLayout gameLayout;

    /**
     * Mirrors gameLayout's children by index; every add or remove touches both, and each entry's
     * game is the gameInfos entry at the same index.
     */
    private ArrayList<CFGuideGameLayout> layouts = new ArrayList<>(0);
    private ArrayList<CfGameInfo> gameInfos = new ArrayList<>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_select_game_layout);

        ButterKnife.bind(this);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        initLayouts();
    }

    private void initLayouts() {
        createInitialLayouts();
        fetchRemainGames();
    }

    /**
     * Runs once from onCreate, while layouts is still empty. Each preset is appended to layouts,
     * the container and gameInfos in the same order, so all three start aligned.
     */
    private void createInitialLayouts() {
        gameLayout.removeAllViews();
        gameInfos.clear();

        CFGuideGameLayout guideCFLayout = new CFGuideGameLayout(this);
        layouts.add(guideCFLayout);
        guideCFLayout.setListener(this);
        gameLayout.addView(guideCFLayout);
        CfGameInfo cfInfo = CfGameInfo.createCrossFirePreset();
        guideCFLayout.bindGameInfo(cfInfo);
        gameInfos.add(cfInfo);

        CFGuideGameLayout guideCFMLayout = new CFGuideGameLayout(this);
        layouts.add(guideCFMLayout);
        guideCFMLayout.setListener(this);
        gameLayout.addView(guideCFMLayout);
        CfGameInfo cfmInfo = CfGameInfo.createSniperKingPreset();
        guideCFMLayout.bindGameInfo(cfmInfo);
        gameInfos.add(cfmInfo);

        CFGuideGameLayout guideCFWLayout = new CFGuideGameLayout(this);
        layouts.add(guideCFWLayout);
        guideCFWLayout.setListener(this);
        gameLayout.addView(guideCFWLayout);
        CfGameInfo cfwInfo = CfGameInfo.createCrossFireWebPreset();
        guideCFWLayout.bindGameInfo(cfwInfo);
        gameInfos.add(cfwInfo);
    }

    /**
     * Appends to layouts and the child views together so they stay index-aligned with gameInfos.
     */
    private void addLayout(CfGameInfo gameInfo) {
        // The info is not added to gameInfos here, because refreshLayouts calls this with an entry
        // it read from that list.
        CFGuideGameLayout layout = new CFGuideGameLayout(this);
        layouts.add(layout);
        layout.setListener(this);
        gameLayout.addView(layout);
        layout.bindGameInfo(gameInfo);
    }

    /**
     * Walks gameInfos by index: a position past the last tile gets a new tile, other positions are
     * rebound in place, and null entries are skipped. Tiles from gameInfos' size onward are then
     * removed. For example, 3 tiles and 5 infos adds two tiles; 3 tiles and 2 infos removes the
     * third.
     */
    private void refreshLayouts() {
        if (gameInfos != null && !gameInfos.isEmpty()) {
            int index=0;
            // the size is taken once before the loop
            int size = gameInfos.size();
            for (index = 0; index < size; index++) {
                CfGameInfo info = gameInfos.get(index);
                if (info != null) {
                    // An index greater than layouts.size() - 1 means no tile exists yet at this
                    // position.
                    if (index > layouts.size() - 1) {
                        addLayout(info);
                    } else {
                        CFGuideGameLayout layout = layouts.get(index);
                        if (layout != null) {
                            layout.bindGameInfo(info);
                        }
                    }
                }
            }

            // After the full loop, index equals gameInfos' size, so this drops every tile beyond
            // the last game.
            removeExtraLayouts(index);
        }
    }

    /**
     * Removes from the last child down to index so earlier positions do not shift during removal.
     * The same position is dropped from layouts, which requires layouts and the container to have
     * the same length.
     */
    private void removeExtraLayouts(int index) {
        if (index<gameLayout.getChildCount()){
            for (int i = gameLayout.getChildCount() - 1; i >= index; i--) {
                gameLayout.removeViewAt(i);
                layouts.remove(i);
            }
        }
    }

    /**
     * Asks the gather-games scene for the platform user's games. On success with a non-empty
     * remain array, gameInfos is replaced by the parsed games, skipping any that fromJson returns
     * as null. A missing or empty array keeps the presets. In both cases refreshLayouts runs
     * through runOnUiThread, since views may only be changed on the UI thread. A failed call
     * changes nothing.
     */
    private void fetchRemainGames() {
        GetGatherGamesScene gatherGamesScene = new GetGatherGamesScene(NumberUtils.parseLong(
                AccountMgr.getInstance().getPlatformAccountInfo().userId), 1001);
        gatherGamesScene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int i, int error, String errMsg, JSONObject json, Object cookie) {
                if (i == 0 && error == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONArray remain = data.optJSONArray("remain");
                        if (remain != null && remain.length() > 0) {
                            gameInfos.clear();
                            for (int rIndex = 0; rIndex < remain.length(); rIndex++) {
                                CfGameInfo info = CfGameInfo.fromJson(remain.optJSONObject(rIndex));
                                if (info != null) {
                                    gameInfos.add(info);
                                }
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayouts();
                        }
                    });
                }
            }
        });
        SceneCenter.getInstance().sendAsync(gatherGamesScene);
    }

    /**
     * Limits selection only when more than three tiles exist; with three or fewer, every toggle is
     * allowed. It counts the tiles selected now, before the change. A new selection is refused at
     * three or more, with a toast asking the user to pick the three games they played recently.
     * Deselecting is always allowed.
     */
    @Override
    public boolean canToggle(boolean selected) {
        if (layouts != null && layouts.size() > 3) {
            int count = 0;
            for (int i = 0; i < layouts.size(); i++) {
                CFGuideGameLayout layout = layouts.get(i);
                if (layout != null && layout.isSelectedState()) {
                    count++;
                }
            }
            if (selected && count >= 3) {
                TGTToast.showToast(this, "请选择你最近在玩的3款游戏", 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs after the tile flipped, so count includes the change; count and selectedCount always
     * hold the same value. Selecting plays the forward step for the new count: 1 plays cf, 2 plays
     * cfm, 3 plays cfw. Deselecting plays backward the step for the count that is left: 0 plays
     * cf, 1 plays cfm, 2 plays cfw. For example, going from two selected to one replays cfm
     * backward, undoing the step that selecting the second game played.
     */
    @Override
    public void onSelectionChanged(CFGuideGameLayout layout) {
        int count = 0;
        int selectedCount = 0;
        for (int i = 0; i < layouts.size(); i++) {
            CFGuideGameLayout selectLayout = layouts.get(i);
            if (selectLayout != null && selectLayout.isSelectedState()) {
                count++;
                selectedCount++;
            }
        }

        if (layout.isSelectedState()) {
            // More than three selected shows the toast and returns before the button update,
            // leaving the button as it was.
            if (count > 3) {
                TGTToast.showToast(this, "请选择你最近在玩的3款游戏", 0);
                return;
            }

            if (count == 1) {
                guideAnimateLayout.startCfAnimation(false);
            } else if (count == 2) {
                guideAnimateLayout.startCfmAnimation(false);
            } else if (count == 3) {
                guideAnimateLayout.startCfwAnimation(false);
            }
        } else {
            if (count == 0) {
                guideAnimateLayout.startCfAnimation(true);
            } else if (count == 1) {
                guideAnimateLayout.startCfmAnimation(true);
            } else if (count == 2) {
                guideAnimateLayout.startCfwAnimation(true);
            }
        }
        // The open-all button shows as selected whenever at least one tile is selected.
        guideOpenAllBtn.setSelected(selectedCount>0);
    }
}
