/*
 * Shows a vertical list of capacity-compare rows under a title view that has a help button.
 * setCompareItems copies the given items into its own list. rebuildViews then replaces all
 * children with the title, a spacer and one row per item built by CapacityCompareViewFactory. The
 * help button opens a 220dp popup aligned to its right edge.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.protocol.cfm_game_proxy_protos.CapacityCompare;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

//能力对比
public class MobileBattleUserCapacityCompareView extends LinearLayout {
    private View titleView;
    private View helpButton;
    /**
     * This is an owned copy of the last list passed in; passing null leaves it empty.
     */
    private List<CapacityCompare> compareItems = new ArrayList<CapacityCompare>();
    private PopupWindow helpPopup;

    private final int popupWidth = DisplayUtils.dipToPx(getContext(), 220);


    public MobileBattleUserCapacityCompareView(Context context) {
        super(context);
        init(context);
    }

    public MobileBattleUserCapacityCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // The title is inflated once with no parent and kept, so rebuildViews can re-add it. Until
        // setCompareItems runs, the layout has no children.
        titleView = inflate(context, R.layout.mobile_battle_capacity_compare_title_view, null);
        helpButton = titleView.findViewById(R.id.iv_help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpPopup();
            }
        });
    }

    public void showHelpPopup() {
        if (helpPopup == null) {
            helpPopup = createHelpPopup();
        }

        // The right edge lands 5dp inside the help button's right edge, because the offset is
        // -(220dp - button width + 5dp).
        helpPopup.showAsDropDown(helpButton, -1 * (popupWidth - helpButton.getWidth() + DisplayUtils.dipToPx(getContext(), 5)), 0);
    }

    private PopupWindow createHelpPopup() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setText("说明: 能力对比仅计算pvp对战模式下\n有对局胜负结算的模式(即生化战、金\n牌竞技场、藏猫猫除外)");
        tv.setBackgroundResource(R.drawable.battle_overview_prompt_right_bg);
        tv.setLineSpacing(DisplayUtils.dipToPx(getContext(), 5), 1);
        tv.setTextSize(12);
        PopupWindow popup = new PopupWindow(tv, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);

        return popup;
    }

    public void setCompareItems(List<CapacityCompare> compareItems) {
        this.compareItems.clear();
        if (compareItems != null) {
            this.compareItems.addAll(compareItems);
        }
        rebuildViews();
    }

    private void rebuildViews() {
        // The title is removed as well, which must happen before it is added again because a view
        // can have only one parent.
        removeAllViews();
        addView(titleView);
        addView(ItemViewFactory.createSpacer(getContext(), 1));
        for (int i = 0; i < compareItems.size(); i++) {
            addView(new CapacityCompareViewFactory().createItemView(getContext(), compareItems.get(i)));
        }
    }
}
