/*
 * Shows a side-by-side comparison of weapon properties for one of six levels, 0 to 5, chosen with
 * a slider. setCompareData stores rows grouped by level and clamps the level. onBind builds a
 * nested list from the current level's group and wires the slider so that releasing it snaps to a
 * level and swaps the nested list's items. SubPropertyItem binds each row, filling two progress
 * bars from a CompareRow's pair of CompareValues and highlighting the larger total.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.SparseArray;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.base.math.MathUtils;
import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ListSpacing;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.dslist.WrapContentListView;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.sns.R;
import com.tencent.wegame.common.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 枪械属性对比模块
 */
public class WeaponCompareSection extends ViewHolderAdapter {
    /**
     * Built once by createSectionDecoration and then reused for every row of every section.
     */
    private static ListSpacing sectionDecoration;
    private final Bundle extras = null;
    @IntRange(from = 0, to = 5)
    private int level = 0;
    @NonNull
    private SparseArray<List<CompareRow>> propertyGroups = new SparseArray<>();
    private final ItemBuilder itemBuilder = SimpleItemBuilder.create(R.layout.layout_weapon_compare_sub_property, SubPropertyItem.class);

    public WeaponCompareSection(Context context) {
        super(context, R.layout.layout_weapon_compare_property_compare_section);
    }

    /**
     * Null groups become an empty map and the level is clamped (7 becomes 5, -2 becomes 0), both
     * before refresh() runs so that it sees the new values.
     */
    public void setCompareData(SparseArray<List<CompareRow>> propertyGroups, int level) {
        this.propertyGroups = propertyGroups != null ? propertyGroups : new SparseArray<>();
        this.level = MathUtils.clamp(level, 0, 5);
        refresh();
    }

    public void setCompareData(SparseArray<List<CompareRow>> propertyGroups) {
        setCompareData(propertyGroups, 0);
    }

    /**
     * Maps each CompareRow of the requested level to an item through itemBuilder; a missing level
     * falls back to an empty list, giving zero items.
     */
    private List<BaseListItem> buildItems(int level) {
        return CollectionUtils.map(propertyGroups.get(level, new ArrayList<CompareRow>()), new CollectionUtils.Mapper<CompareRow, BaseListItem>() {
            @Override
            public BaseListItem apply(CompareRow row) {
                return itemBuilder.createItem(context, extras, row);
            }
        });
    }

	@Override
	protected void onBind(ViewHolder holder, boolean isViewReused) {
        // A fresh adapter for each bind, seeded with the current level's rows; the slider listener
        // keeps this reference so it can swap the items later.
        final BuilderListAdapter adapter = new BuilderListAdapter(context, buildItems(level), itemBuilder, extras, null);
        WrapContentListView listView = (WrapContentListView) holder.findView(R.id.property_compare_list_view);
        listView.setAdapter(adapter);

        final SeekBar sbView = (SeekBar) holder.findView(R.id.seek_bar_view);
        // Ten steps per level gives a maximum of 50 for level 5, so a progress of level*10 puts
        // the thumb exactly on a level.
        sbView.setMax(50);
        sbView.setProgress(level * 10);
        sbView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rounds to the nearest level on release: progress 27 gives 2.7+0.5=3.2, which is
                // level 3, and the thumb snaps to 30. Only the nested adapter's items change, not
                // the whole section.
                level = (int) (seekBar.getProgress() / 10f + .5f);
                seekBar.setProgress(level * 10);
                adapter.setItems(buildItems(level));
            }
        });
	}

    private static class SubPropertyItem extends BaseListItem {

        public SubPropertyItem(Context context, Bundle extras, Object data, ItemMetaData itemMetaData, int layoutId, String cacheKey) {
            super(context, extras, data, itemMetaData, layoutId, cacheKey);
        }

        @Override
        protected void bindContent(ViewHolder holder, int position, int count, boolean isViewReused) {
            final CompareRow row = (CompareRow) data;
            holder.setText(R.id.sub_property_name_view, row.name);

            // Ties do not count as higher, so when the totals are equal the green (second) label
            // is the one marked selected.
            boolean isFirstHigher = row.isFirstHigher();
            ProgressBar orangeProgressView = (ProgressBar) holder.findView(R.id.orange_progress_bar_view);
            // The bars show the total, base plus bonus, while the label shows the two parts.
            orangeProgressView.setProgress(row.values.first.total());
            TextView orangeProgressValueView = (TextView) holder.findView(R.id.orange_progress_value_view);
            orangeProgressValueView.setText(row.values.first.toLabel());
            orangeProgressValueView.setSelected(isFirstHigher);

            ProgressBar greenProgressView = (ProgressBar) holder.findView(R.id.green_progress_bar_view);
            greenProgressView.setProgress(row.values.second.total());
            TextView greenProgressValueView = (TextView) holder.findView(R.id.green_progress_value_view);
            greenProgressValueView.setText(row.values.second.toLabel());
            greenProgressValueView.setSelected(!isFirstHigher);

            createSectionDecoration().applyPadding(holder.getRoot(), position, count);
        }

        @Override
        public void onAttach(Context context) {
        }
    }

    /**
     * On the first call, reads the dimensions from the application context and caches the result
     * in the static field.
     */
    private static ListSpacing createSectionDecoration() {
        if(sectionDecoration == null) {
            Resources resources = AppContextHolder.getContext().getResources();
            sectionDecoration = new ListSpacing.ListSpacingBuilder()
                    .setTopEdge(resources.getDimensionPixelSize(R.dimen.weapon_compare_section_first_item_mg_t))
                    .setBottomEdge(resources.getDimensionPixelSize(R.dimen.weapon_compare_section_last_item_mg_b))
                    .setGap(resources.getDimensionPixelSize(R.dimen.weapon_compare_section_item_gap))
                    .build();
        }
        return sectionDecoration;
    }

    /**
     * 属性数据
     */
    public static class CompareRow {
        @NonNull
        public final String name;
        @NonNull
        public final Pair<CompareValue, CompareValue> values;
        public CompareRow(String name, Pair<CompareValue, CompareValue> values) {
            this.name = StringUtils.nullToEmpty(name);
            Pair<CompareValue, CompareValue> defaultValues = Pair.create(CompareValue.EMPTY, CompareValue.EMPTY);
            // Copies into a new pair, replacing a null pair or either null side with
            // CompareValue.EMPTY, so values.first and values.second are never null.
            this.values = values != null ? Pair.create(values.first != null ? values.first : CompareValue.EMPTY
                    , values.second != null ? values.second : CompareValue.EMPTY) : defaultValues;
        }

        public boolean isFirstHigher() {
            return values.first.total() > values.second.total();
        }
    }

    public static class CompareValue {
        /**
         * Shared zero value, base 0 and bonus 0, used wherever a side is missing.
         */
        public static final CompareValue EMPTY = new CompareValue();
        public final int base;
        public final int bonus;

        public CompareValue(int base, int bonus) {
            this.base = base;
            this.bonus = bonus;
        }

        public CompareValue() {
            this(0, 0);
        }

        public int total() {
            return base + bonus;
        }

        public String toLabel() {
            // The bonus is shown only when it is nonzero: base 30 with bonus 0 gives "30", and
            // base 30 with bonus 5 gives "30+5".
            return bonus == 0 ? String.format("%s", base) : String.format("%s+%s", base, bonus);
        }
    }

}
