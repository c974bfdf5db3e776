/*
 * Renders one cell of a badge-group grid and opens that group's badge dialog in onAttach. The
 * constructor reads the column count and edge padding from resources. bindContent fills the cell
 * from the BadgeGroup in data, wires the show-badge button, and positions the two divider lines.
 * The row and column helpers derive grid position from the flat list position and column count, so
 * each cell decides for itself whether it sits on an outer edge.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.CollectorReportHelper;
import com.tencent.qt.sns.activity.collector.pojo.BadgeGroup;
import com.tencent.qt.sns.activity.collector.viewadapter.BadgeGroupDialog;
import com.tencent.wegame.common.imageloader.WGImageLoader;

/**
 * The data object must be a BadgeGroup; each method casts it without checking.
 */
public class BadgeGroupItem extends BaseListItem {
    /**
     * Read once per item from resources and used as the divisor in every row and column test
     * below.
     */
    private final int gridColumnCount;
    /**
     * Pixel inset applied only to divider ends that touch the grid's outer border.
     */
    private final int gridPadding;

    public BadgeGroupItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);

        this.gridColumnCount = context.getResources().getInteger(R.integer.collector_badge_grid_column_count);
        this.gridPadding = context.getResources().getDimensionPixelSize(R.dimen.collector_badge_grid_padding);
    }

    @Override
    public void onAttach(final Context context) {
        final BadgeGroup badgeGroup = (BadgeGroup) data;

        // The detail click is reported before the dialog is built, tagged with the group-list
        // source.
        CollectorReportHelper.reportBadgeDetailClick(CollectorReportHelper.ClickSource.CS_BADGE_GROUP_LIST);

        BadgeGroupDialog badgeGroupDialog = new BadgeGroupDialog(context);
        // The outside-badge index goes to the dialog along with the group's badge list.
        badgeGroupDialog.setData(badgeGroup.getBadgeList(), badgeGroup.getOutsideBadgeIdx());
        badgeGroupDialog.show();
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final BadgeGroup badgeGroup = (BadgeGroup) data;

        ImageView picView = (ImageView) viewHolder.findView(R.id.pic_view);
        WGImageLoader.displayImage(badgeGroup.getPicUrl(), picView, R.drawable.collector_badge_icon_default);
        // Groups the user has not earned are drawn at half opacity.
        picView.setAlpha(badgeGroup.hasGotByMyself() ? 1f : 0.5f);

        viewHolder.setText(R.id.title_view, badgeGroup.getTitle());
        viewHolder.setText(R.id.desc_view, badgeGroup.getDesc());

        CheckedTextView btnView = (CheckedTextView) viewHolder.findView(R.id.btn_view);
        // Owned and already the main badge shows "已展示", owned but not main shows "展示徽章", and not
        // owned shows "未解锁"; checked tracks ownership and selected tracks main status.
        btnView.setText(badgeGroup.hasGotByMyself() ? (badgeGroup.isMainBadge() ? "已展示" : "展示徽章") : "未解锁");
        btnView.setChecked(badgeGroup.hasGotByMyself());
        btnView.setSelected(badgeGroup.isMainBadge());
        btnView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                // Only an owned badge that is not yet the main one sends action code 1 to the
                // listener; other clicks do nothing.
                if (badgeGroup.hasGotByMyself() && !badgeGroup.isMainBadge()) {
                    notifyListener(1);
                }
            }
        });

        bindRightSplitLine(viewHolder, position, dataCount, isFirst);
        bindBottomSplitLine(viewHolder, position, dataCount, isFirst);
    }

    private void bindRightSplitLine(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        View lineView = viewHolder.findView(R.id.right_column_split_line_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();

        // The vertical divider hides in the last column. It is inset at the top for row 0 and at
        // the bottom for the final row, so it stays inside the grid padding.
        lineView.setVisibility(isLastColumn(position) ? View.INVISIBLE : View.VISIBLE);
        layoutParams.topMargin = isFirstRow(position) ? gridPadding : 0;
        layoutParams.bottomMargin = isLastRow(position, dataCount) ? gridPadding : 0;
        lineView.requestLayout();
    }

    private void bindBottomSplitLine(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        View lineView = viewHolder.findView(R.id.bottom_row_split_line_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();

        // The horizontal divider hides on the last row. It is inset on the left in column 0 and on
        // the right in the last column.
        lineView.setVisibility(isLastRow(position, dataCount) ? View.INVISIBLE : View.VISIBLE);
        layoutParams.leftMargin = isFirstColumn(position) ? gridPadding : 0;
        layoutParams.rightMargin = isLastColumn(position) ? gridPadding : 0;
        lineView.requestLayout();
    }

    private boolean isFirstRow(int position) {
        return isInRow(0, position);
    }

    private boolean isLastRow(int position, int dataCount) {
        return isInRow(rowCount(dataCount) - 1, position);
    }

    private int rowCount(int dataCount) {
        // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows. A zero column count
        // returns Integer.MAX_VALUE instead of dividing.
        return gridColumnCount == 0 ? Integer.MAX_VALUE : (dataCount + gridColumnCount - 1) / gridColumnCount;
    }

    private boolean isFirstColumn(int position) {
        return isInColumn(0, position);
    }

    private boolean isLastColumn(int position) {
        // With 3 columns the last column index is 2, so positions 2, 5 and 8 match.
        return isInColumn(gridColumnCount - 1, position);
    }

    private boolean isInRow(int rowIndex, int position) {
        // Integer division maps a position to its row: position 6 with 3 columns is row 2.
        return position / gridColumnCount == rowIndex;
    }

    private boolean isInColumn(int columnIndex, int position) {
        // The remainder gives the column: position 5 with 3 columns is column 2.
        return position % gridColumnCount == columnIndex;
    }


}
