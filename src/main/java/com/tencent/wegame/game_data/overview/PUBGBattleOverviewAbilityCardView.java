/*
 * Card view that shows a title, a background image and a grid of ability items, three per row.
 * initView inflates the card layout and finds the item container. setAbilities builds the row
 * views only on its first call that has items. Every call then fills the cells from the list in
 * row-major order and hides unused cells. Each item supplies a title, a description and an icon
 * resource that is bound as a trend icon.
 */
package com.tencent.wegame.game_data.overview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.game_data.BattleDataUtils;
import com.tencent.gamehelper.R;

import java.util.ArrayList;
import java.util.List;

public class PUBGBattleOverviewAbilityCardView extends FrameLayout {

    private LinearLayout abilityContainer;
    private List<LinearLayout> abilityRows = new ArrayList<>();

    public PUBGBattleOverviewAbilityCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PUBGBattleOverviewAbilityCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PUBGBattleOverviewAbilityCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_card_title)).setText(title);
    }

    public void setBackgroundRes(int resId) {
        ((ImageView) findViewById(R.id.iv_background)).setImageResource(resId);
    }

    public void setAbilities(List<AbilityItem> abilities) {
        // Rows are built only while abilityRows is empty, so later calls reuse the first list's
        // row count and items past rows*3 are not shown. A view from layout_ability_card_line_view
        // is added after the rows.
        if (abilityRows.isEmpty()) {
            // Ceiling division: 7 items give 7/3 = 2, plus 1 for the remainder, so 3 rows and 9
            // cells.
            int rows = abilities.size() / 3;
            if (abilities.size() % 3 != 0) ++rows;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < rows; ++i) {
                LinearLayout row = (LinearLayout) inflater.inflate(
                        R.layout.layout_ability_item_container, abilityContainer, false);
                abilityContainer.addView(row);
                abilityRows.add(row);
            }
            abilityContainer.addView(inflater.inflate(R.layout.layout_ability_card_line_view, abilityContainer, false));
        }
        int[] items = new int[] {
                R.id.layout_left_ability_item,
        R.id.layout_middle_ability_item,
        R.id.layout_right_ability_item };
        for (int row = 0; row < abilityRows.size(); ++row)
            for (int col = 0; col < 3; ++col) {
                ViewGroup item = (ViewGroup) abilityRows.get(row).findViewById(items[col]);
                // Row-major index. With 7 items, row 2 col 0 is index 6 and is shown, while cols 1
                // and 2 give 7 and 8 and are set INVISIBLE.
                int index = row * 3 + col;
                if (index < abilities.size()) {
                    item.setVisibility(VISIBLE);

                    TextView tv_value = (TextView) item.findViewById(R.id.tv_item_value);
                    // The item title goes into tv_item_value and the description into
                    // tv_item_desc.
                    tv_value.setText(abilities.get(index).title);

                    TextView tv_desc = (TextView) item.findViewById(R.id.tv_item_desc);
                    tv_desc.setText(abilities.get(index)  .description);
                    BattleDataUtils.bindTrendIcon(item, abilities.get(index).iconRes);
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's space, so the remaining
                    // cells keep their positions in the row.
                    item.setVisibility(INVISIBLE);
                }
            }
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_overview_ability_card, this);
        abilityContainer = (LinearLayout) findViewById(R.id.ll_ability_item_container);
        setBackgroundColor(getContext().getResources().getColor(R.color.C10));
    }

    /**
     * Plain holder for one cell. iconRes is boxed and is passed as is to
     * BattleDataUtils.bindTrendIcon.
     */
    public static class AbilityItem {
        public String title;
        public String description;
        public Integer iconRes;

        public AbilityItem(String title, String description, Integer iconRes) {
            this.title = title;
            this.description = description;
            this.iconRes = iconRes;
        }
    }
}
