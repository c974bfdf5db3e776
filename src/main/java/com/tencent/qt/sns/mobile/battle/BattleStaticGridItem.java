/*
 * Renders one BattleStaticInfo as a grid cell, showing title, value and an optional A or S tag
 * icon. Its divider lines depend on the cell's column, which is found as the item position modulo
 * a column count read from integer resources. The right divider is hidden in the last column. The
 * bottom divider is inset by 15dp on the outer edge of the first and last columns, so rows do not
 * touch the grid's sides.
 */
package com.tencent.qt.sns.mobile.battle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;

public class BattleStaticGridItem extends BaseListItem {

    /**
     * Read from resources once per item. It must be positive, because the column checks take
     * position modulo this value.
     */
    private final int gridColumnCount;
    /**
     * The 15dp outer inset for the bottom divider, converted to pixels once in the constructor.
     */
    private final int dividerMargin;

    public BattleStaticGridItem(Context context, Bundle args, Object object, ItemMetaData metaData, int defaultSpace,
            String name) {
        super(context, args, object, metaData, defaultSpace, name);
        gridColumnCount = context.getResources().getInteger(R.integer.mobile_battle_static_grid_column_count);
        dividerMargin = DisplayUtils.dp2px(context, 15.0F);
    }

    @Override
    protected void bindContent(ViewHolder holder, int position, int layoutType, boolean lastItem) {
        // data must be a BattleStaticInfo, or this cast throws.
        BattleStaticInfo battleStaticInfo = (BattleStaticInfo) data;

        ImageView ivTagIcon = (ImageView) holder.findView(R.id.iv_tag_icon);
        holder.setText(R.id.tv_title, battleStaticInfo.title);
        holder.setText(R.id.tv_value, battleStaticInfo.value);
        // The icon is reset to invisible first, so a recycled view never keeps an icon from an
        // earlier item.
        ivTagIcon.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(battleStaticInfo.tagTitle)) {
            ivTagIcon.setVisibility(View.VISIBLE);
            // Only the tags "A" and "S" have icons. Any other non-empty tag leaves the icon
            // hidden.
            if (battleStaticInfo.tagTitle.equals("A"))
                ivTagIcon.setImageResource(R.drawable.icon_tag_a);
            else if (battleStaticInfo.tagTitle.equals("S"))
                ivTagIcon.setImageResource(R.drawable.icon_tag_s);
            else
                ivTagIcon.setVisibility(View.INVISIBLE);
        }

        updateRightColumnSplit(holder, position, layoutType, lastItem);
        updateBottomRowSplit(holder, position, layoutType, lastItem);
    }

    private void updateRightColumnSplit(ViewHolder holder, int position, int layoutType, boolean lastItem) {
        View rightColumnSplitLine = holder.findView(R.id.right_column_split_line_view);
        rightColumnSplitLine.setVisibility(isLastColumn(position) ? View.INVISIBLE : View.VISIBLE);
        rightColumnSplitLine.requestLayout();
    }

    /**
     * With 3 columns, position 0 gets a left margin of 15dp and a right margin of 0, position 2
     * gets a right margin of 15dp, and position 1 gets neither. With a single column, both margins
     * apply.
     */
    private void updateBottomRowSplit(ViewHolder holder, int position, int layoutType, boolean lastItem) {
        View bottomRowSplitLine = holder.findView(R.id.bottom_row_split_line_view);
        FrameLayout.LayoutParams fLayoutParams = (FrameLayout.LayoutParams) bottomRowSplitLine.getLayoutParams();
        fLayoutParams.leftMargin = isFirstColumn(position) ? dividerMargin : 0;
        fLayoutParams.rightMargin = isLastColumn(position) ? dividerMargin : 0;
        bottomRowSplitLine.requestLayout();
    }

    private boolean isFirstColumn(int position) {
        return isColumnOf(0, position);
    }

    private boolean isLastColumn(int position) {
        return isColumnOf(gridColumnCount - 1, position);
    }

    /**
     * With gridColumnCount 3, position 5 gives 5 % 3 = 2, which is the last column, so
     * isLastColumn is true for it.
     */
    private boolean isColumnOf(int targetColumnIndex, int position) {
        return (position % gridColumnCount) == targetColumnIndex;
    }

    @Override
    public void onAttach(Context context) {

    }
}
