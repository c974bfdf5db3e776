/*
 * Pads a grid cell's root view so the grid's outer sides get the edge sizes and neighbouring cells
 * share each gap. A position maps to row position / itemCountPerRow and to column position %
 * itemCountPerRow. Instances come only from GridSpacingBuilder, and build rejects a per-row count
 * of zero or less.
 */
package com.tencent.dslist;

import android.view.View;

public class GridSpacing {

  private final int topEdge;
  private final int bottomEdge;
  private final int leftEdge;
  private final int rightEdge;
  private final int verticalGap;
  private final int horizontalGap;
  private final int itemCountPerRow;

  /**
   * Private, so GridSpacingBuilder is the only way to construct one.
   */
  private GridSpacing(int topEdge, int bottomEdge, int leftEdge, int rightEdge, int verticalGap, int horizontalGap, int itemCountPerRow) {
    if (itemCountPerRow <= 0) {
      throw new IllegalArgumentException("itemCountPerRow <= 0");
    }
    this.topEdge = topEdge;
    this.bottomEdge = bottomEdge;
    this.leftEdge = leftEdge;
    this.rightEdge = rightEdge;
    this.verticalGap = verticalGap;
    this.horizontalGap = horizontalGap;
    this.itemCountPerRow = itemCountPerRow;
  }

  public void applyPadding(View rootView, int position, int itemCount) {
    if (rootView == null) {
      return;
    }
    rootView.getPaddingLeft();
    rootView.getPaddingTop();
    rootView.getPaddingRight();
    rootView.getPaddingBottom();
    // Inner sides get half a gap each, so two neighbours make one full gap; integer division drops
    // a pixel for odd gaps, e.g. gap 5 gives 2 + 2.
    int paddingLeft = isFirstColumn(position) ? leftEdge : horizontalGap / 2;
    int paddingTop = isFirstRow(position) ? topEdge : verticalGap / 2;
    int paddingRight = isLastColumn(position) ? rightEdge : horizontalGap / 2;
    // Example with 3 per row and 7 items: the row count is 3, so row 2 is last. Position 6 (6/3 =
    // 2) gets bottomEdge, while position 5 (row 1) gets verticalGap/2.
    int paddingBottom = isLastRow(position, itemCount) ? bottomEdge : verticalGap / 2;
    rootView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

  private boolean isFirstRow(int position) {
    return isInRow(0, position);
  }

  private boolean isLastRow(int position, int itemCount) {
    return isInRow(getRowCount(itemCount) - 1, position);
  }

  private int getRowCount(int itemCount) {
    // Ceiling division: 7 items at 3 per row gives (7 + 2) / 3 = 3 rows.
    return itemCountPerRow == 0 ? Integer.MAX_VALUE : (itemCount + itemCountPerRow - 1) / itemCountPerRow;
  }

  private boolean isFirstColumn(int position) {
    return isInColumn(0, position);
  }

  private boolean isLastColumn(int position) {
    // A column test, not a check for the last item in a row. A lone cell at position 6 with 3 per
    // row is column 0, so its right side gets horizontalGap/2.
    return isInColumn(itemCountPerRow - 1, position);
  }

  private boolean isInRow(int row, int position) {
    return position / itemCountPerRow == row;
  }

  private boolean isInColumn(int column, int position) {
    return position % itemCountPerRow == column;
  }

  public static class GridSpacingBuilder {
    private int topEdge;
    private int bottomEdge;
    private int leftEdge;
    private int rightEdge;
    private int verticalGap;
    private int horizontalGap;
    /**
     * All fields default to 0; itemCountPerRow must be set positive before build, or build throws.
     */
    private int itemCountPerRow;

    public GridSpacingBuilder setTopEdge(int topEdge) {
      this.topEdge = topEdge;
      return this;
    }

    public GridSpacingBuilder setBottomEdge(int bottomEdge) {
      this.bottomEdge = bottomEdge;
      return this;
    }

    public GridSpacingBuilder setLeftEdge(int leftEdge) {
      this.leftEdge = leftEdge;
      return this;
    }

    public GridSpacingBuilder setRightEdge(int rightEdge) {
      this.rightEdge = rightEdge;
      return this;
    }

    public GridSpacingBuilder setVerticalGap(int verticalGap) {
      this.verticalGap = verticalGap;
      return this;
    }

    public GridSpacingBuilder setHorizontalGap(int horizontalGap) {
      this.horizontalGap = horizontalGap;
      return this;
    }

    public GridSpacingBuilder setItemCountPerRow(int itemCountPerRow) {
      this.itemCountPerRow = itemCountPerRow;
      return this;
    }

    public GridSpacing build() {
      return new GridSpacing(topEdge, bottomEdge, leftEdge, rightEdge, verticalGap, horizontalGap, itemCountPerRow);
    }
  }
}
