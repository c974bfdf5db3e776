/*
 * A vertical column of map tool buttons that share one click listener. loadToolConfig fetches
 * settings asynchronously and parses filter groups into a list, which a RegionFilterPopWindow
 * copies each time the filter tool is clicked. It also keeps the button object as text for the
 * ranking jump and posts a change that shows or hides the ranking frame. The locate tool forwards
 * REGION_RETURN_MAP_CENTER to the listener set by setRegionListener, and the card tool opens the
 * battle card screen for the current user and main role.
 */
package com.tencent.gamehelper.ui.region.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.BtSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.region.CardHeightListener;
import com.tencent.gamehelper.ui.region.card.BattleCardActivity;
import com.tencent.gamehelper.ui.region.model.CategoryGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionToolView extends LinearLayout {

    private Context context;
    private CardHeightListener regionListener;
    /**
     * Null until loadToolConfig runs, and filled only by a successful reply that has a non-empty
     * filter array.
     */
    private List<CategoryGroup> filterGroups;
    /**
     * The last button object received, kept as text; a later failed load leaves it unchanged.
     */
    private String buttonJson;

    public RegionToolView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RegionToolView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflated with this view as parent, so root is this LinearLayout and the tool views
        // become its children.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_region_tool_view, this);
        root.findViewById(R.id.tool_filter).setOnClickListener(toolClickListener);
        root.findViewById(R.id.tool_ranking).setOnClickListener(toolClickListener);
        root.findViewById(R.id.tool_shake).setOnClickListener(toolClickListener);
        root.findViewById(R.id.tool_card).setOnClickListener(toolClickListener);
        root.findViewById(R.id.tool_locate).setOnClickListener(toolClickListener);
    }

    /**
     * Can be called more than once: the list is created once and then refilled in place, so
     * references already handed out see the refill.
     */
    public void loadToolConfig() {
        if (filterGroups == null) {
            filterGroups = new ArrayList<CategoryGroup>();
        }
        BtSettingScene scene = new BtSettingScene();
        scene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int i, int i1, String s, JSONObject jsonObject, Object o) {
                // Success needs both codes to be zero and a body to be present; anything else
                // falls through and hides the ranking frame.
                final boolean noEmpty = i == 0 && i1 == 0 && jsonObject != null;
                boolean rankButton = false;
                if (noEmpty) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        if (data.has("filter")) {
                            JSONArray filterArray = data.optJSONArray("filter");
                            if (filterArray != null && filterArray.length() > 0) {
                                final List<CategoryGroup> parsed = new ArrayList<CategoryGroup>();
                                for (int i2 = 0; i2 < filterArray.length(); i2++) {
                                    CategoryGroup group = CategoryGroup.parse(filterArray.optJSONObject(i2));
                                    parsed.add(group);
                                }
                                // The swap is posted to the handler, like the button update below,
                                // and is not done in the callback. A popup opened before it runs
                                // copies the old contents.
                                GameConfig.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        filterGroups.clear();
                                        filterGroups.addAll(parsed);
                                    }
                                });
                            }
                        }
                        if (data.has("button")) {
                            JSONObject button = data.optJSONObject("button");
                            if (button != null) {
                                buttonJson = button.toString();
                                // Only the presence of rankList decides whether the ranking button
                                // shows; its value is read later, in showRankingList.
                                if (button.has("rankList")) {
                                    rankButton = true;
                                }
                            }
                        }
                    }
                }
                final boolean showRankingButton = rankButton;
                // update the ranking button on the main thread
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // On any failure rankButton stays false, so the frame is hidden.
                        findViewById(R.id.frame_ranking).setVisibility(showRankingButton ? VISIBLE : GONE);
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    public void setRegionListener(CardHeightListener regionListener) {
        this.regionListener = regionListener;
    }

    /**
     * Builds a new popup on each click; it copies the groups as they are at this moment. If
     * loadToolConfig has not filled the list, setFilterGroups gets null and ignores it.
     */
    private void showFilterPopup() {
        RegionFilterPopWindow window = new RegionFilterPopWindow(context);
        window.setFilterGroups(filterGroups);
        window.setRegionListener(regionListener);
        window.showAtView(findViewById(R.id.frame_filter));
    }

    private void showRankingList() {
        // Does nothing until a button object has been received; any parse or jump error is only
        // printed.
        if (!TextUtils.isEmpty(buttonJson)) {
            try {
                JSONObject button = new JSONObject(buttonJson);
                HomePageFunction function = new HomePageFunction(button.optString("rankList"));
                GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
                Jumper.jumpWithGame(context, game, function);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private OnClickListener toolClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tool_filter) {
                showFilterPopup();
            } else if (id == R.id.tool_ranking) {
                showRankingList();
            } else if (id == R.id.tool_locate) {
                // Calls the listener directly, so it needs setRegionListener to have been called
                // first.
                regionListener.sendMsg(MsgId.REGION_RETURN_MAP_CENTER, null);
            } else if (id == R.id.tool_card) {
                GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
                AppContact contact = AppContactManager.getInstance().getMySelfContact();
                // Falls back to game id 0 when there is no current game; the user and role ids on
                // the next line also fall back to 0.
                Role role = RoleManager.getInstance().getMainRoleByGameId(game != null ? game.f_gameId : 0);
                BattleCardActivity.launch(context, contact != null ? contact.f_userId : 0, role != null ? role.f_roleId : 0);
            }
        }
    };
}
