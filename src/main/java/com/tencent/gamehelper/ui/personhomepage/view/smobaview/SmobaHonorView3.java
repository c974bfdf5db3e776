/*
 * Shows the role's first three honors as progress rows for hero, skin and Mingwen. onViewCreated
 * gathers each row's item, name, value, limit and progress views into parallel lists, then binds
 * at once if the fragment has a role. bindHeroes reads a name, current value and limit from each
 * honor's tags, fills the texts and sets the bar to value over limit. Clicking a row sends the
 * role card and honor text through WebViewRoleHelper.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.RichTextItem;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHonorView;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 荣誉进度显示，英雄、皮肤、铭文三项（只适用于王者荣耀）
 */
public class SmobaHonorView3 extends BaseHonorView {

    /**
     * Parallel lists indexed alike: 0 is the hero row, 1 skin, 2 Mingwen, matching the add order
     * in onViewCreated.
     */
    private List<View> itemViews = new ArrayList<View>();
    private List<TextView> nameViews = new ArrayList<TextView>();
    private List<TextView> valueViews = new ArrayList<TextView>();
    private List<TextView> limitViews = new ArrayList<TextView>();
    private List<ProgressBar> progressBars = new ArrayList<ProgressBar>();

    public SmobaHonorView3(Context context, int honorType, ViewGroup root) {
        super(context, honorType, root);
    }

    @Override
    public int getLayoutId() {
        return R.layout.smoba_honor_layout_v3;
    }

    @Override
    public void onViewCreated(View view) {
        // Cleared first so a recreated view does not append a second set of rows and shift every
        // index.
        itemViews.clear();
        valueViews.clear();
        limitViews.clear();
        nameViews.clear();
        progressBars.clear();
        itemViews.add(view.findViewById(R.id.itemHero));
        itemViews.add(view.findViewById(R.id.itemSkin));
        itemViews.add(view.findViewById(R.id.itemMingwen));
        valueViews.add((TextView) view.findViewById(R.id.itemHeroValue));
        valueViews.add((TextView) view.findViewById(R.id.itemSkinValue));
        valueViews.add((TextView) view.findViewById(R.id.itemMingwenValue));
        limitViews.add((TextView) view.findViewById(R.id.itemHerolimit));
        limitViews.add((TextView) view.findViewById(R.id.itemSkinlimit));
        limitViews.add((TextView) view.findViewById(R.id.itemMingwenlimit));
        nameViews.add((TextView) view.findViewById(R.id.itemHeroName));
        nameViews.add((TextView) view.findViewById(R.id.itemSkinName));
        nameViews.add((TextView) view.findViewById(R.id.itemMingwenName));
        progressBars.add((ProgressBar) view.findViewById(R.id.progressBarHero));
        progressBars.add((ProgressBar) view.findViewById(R.id.progressBarSkin));
        progressBars.add((ProgressBar) view.findViewById(R.id.progressBarMingwen));

        RoleModel role = fragment.getRoleModel();
        if (role != null) {
            bindHeroes(role);
        }
    }

    /**
     * Binds the first three honors to the three rows. A shorter list binds only the rows it
     * covers. tags.get(0) requires a non-empty tag list.
     */
    private void bindHeroes(final RoleModel role) {
        if (role == null || role.mHonorModelList == null) {
            return;
        }

        // At most three honors are bound, fewer if the list is shorter.
        for (int i = 0; i < 3 && i < role.mHonorModelList.size(); i++) {
            final RichTextItem item = role.mHonorModelList.get(i);
            if (itemViews.size() > i) {
                // tags: [0] 名称, [1] 当前值, [3] 上限
                List<String> tags = item.tags;
                String name = tags.get(0);
                // value stays 0 when tags has no index 1, and 0 is also passed as the parse
                // fallback.
                int value = 0;
                if (tags.size() > 1) {
                    value = NumberUtils.toInt(tags.get(1), 0);
                }
                // limit stays 150 when tags has no index 3, with 150 also as the parse fallback;
                // index 2 is never read.
                int limit = 150;
                if (tags.size() > 3) {
                    limit = NumberUtils.toInt(tags.get(3), 150);
                }
                nameViews.get(i).setText(name);
                // Concatenating with "" gives setText a string rather than an int resource id.
                valueViews.get(i).setText(value + "");
                limitViews.get(i).setText(limit + "");

                // progress is value over limit, capped at 1 and scaled by 100; e.g. 75 of 150
                // gives 0.5, set as 50, and 200 of 150 is capped to 100. A limit of 0 or less
                // skips the division and leaves 0.
                float progress = 0.0f;
                if (limit > 0) {
                    progress = value * 1.0f / limit;
                }
                float clamped = progress > 1.0f ? 1.0f : progress;
                progressBars.get(i).setProgress((int) (clamped * 100.0f));

                // A click parses the card JSON then: the owner's own page uses
                // sendBuiltGameRoleMessage with honorType, any other viewer
                // sendRoleMessageFromData; a parse failure is printed and nothing is sent.
                itemViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject roleCard = new JSONObject(role.roleCardJSon);
                            HomePageState homePageState = fragment.getHomePageInfo();
                            if (homePageState.ownerId == homePageState.viewerId) {
                                WebViewRoleHelper.sendBuiltGameRoleMessage(honorType, roleCard, item.plainText);
                            } else {
                                WebViewRoleHelper.sendRoleMessageFromData(roleCard, item.plainText);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


}
