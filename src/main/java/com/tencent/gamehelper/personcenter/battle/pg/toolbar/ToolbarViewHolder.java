/*
 * Binds up to four tools from ToolbarItemData to four fixed slots in order. Slots without a tool
 * are hidden, and tools beyond the fourth are not shown. Each visible slot shows the tool's icon
 * and name. Tapping a slot passes its HomePageFunction, stored on the view's tag, to Jumper with
 * the account's current game.
 */
package com.tencent.gamehelper.personcenter.battle.pg.toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.ui.rolecard.CardImageLoader;

import java.util.ArrayList;

public class ToolbarViewHolder extends MultiTypeAdapter.BaseHolder<ToolbarItemData> {

    /**
     * Filled once in onInit; slot index j shows data.tools index j.
     */
    private ArrayList<View> itemViews;

    @Override
    protected void onInit() {
        super.onInit();
        setContentView(R.layout.list_item_pg_toolbar);
        itemViews = new ArrayList<>();
        itemViews.add(findView(R.id.item1));
        itemViews.add(findView(R.id.item2));
        itemViews.add(findView(R.id.item3));
        itemViews.add(findView(R.id.item4));
    }

    @Override
    protected void bindData(int index, ToolbarItemData data) {
        // Returning early leaves the slots showing whatever a previous bind set.
        if (data == null || data.tools == null) return;
        for (int j = 0; j < itemViews.size(); j++) {
            // With two tools, slots 3 and 4 are hidden here.
            if (j >= data.tools.size()) {
                itemViews.get(j).setVisibility(View.GONE);
                continue;
            }
            HomePageFunction tool = data.tools.get(j);
            if (tool == null) {
                itemViews.get(j).setVisibility(View.GONE);
                continue;
            }
            // Slots that do get a tool are set visible, since a recycled slot may have been hidden.
            itemViews.get(j).setVisibility(View.VISIBLE);
            ImageView iconIv = (ImageView) itemViews.get(j).findViewById(R.id.tool_icon);
            CardImageLoader.getSharedLoader().displayImage(tool.icon, iconIv);
            TextView textView = (TextView) itemViews.get(j).findViewById(R.id.tool_text);
            textView.setText(tool.name);
            // The tag is what clickListener reads, so each slot jumps to its own tool.
            itemViews.get(j).setTag(tool);
            itemViews.get(j).setOnClickListener(clickListener);
        }
    }

    /**
     * A single listener serves all slots; anything other than a HomePageFunction tag is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object != null && object instanceof HomePageFunction) {
                HomePageFunction function = (HomePageFunction) object;
                GameItem selectedGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                Jumper.jumpWithGame(getContext(), selectedGameItem, function);
            }
        }
    };
}
