/*
 * Pads a vertical list row. Left and right always get the edge sizes. The first row's top gets
 * topEdge, the last row's bottom gets bottomEdge, and every other top or bottom gets half the gap.
 * Instances come only from ListSpacingBuilder, whose fields default to 0.
 */
package com.tencent.dslist;

import android.view.View;

public class ListSpacing {

  private final int topEdge;
  private final int bottomEdge;
  private final int leftEdge;
  private final int rightEdge;
  private final int gap;

  private ListSpacing(int topEdge, int bottomEdge, int leftEdge, int rightEdge, int gap) {
    this.topEdge = topEdge;
    this.bottomEdge = bottomEdge;
    this.leftEdge = leftEdge;
    this.rightEdge = rightEdge;
    this.gap = gap;
  }

  public void applyPadding(View rootView, int position, int itemCount) {
    if (rootView == null) {
      return;
    }
    // With gap 10 and 3 items, position 1 gets 5 above and 5 below, leaving 10 between each pair
    // of rows; an odd gap of 7 gives 3 + 3.
    int paddingTop = isFirstItem(position) ? topEdge : gap / 2;
    int paddingBottom = isLastItem(position, itemCount) ? bottomEdge : gap / 2;
    rootView.setPadding(leftEdge, paddingTop, rightEdge, paddingBottom);
  }

  private boolean isFirstItem(int position) {
    return position == 0;
  }

  private boolean isLastItem(int position, int itemCount) {
    // itemCount must be the current count. A single item (count 1) gets both topEdge and
    // bottomEdge.
    return position == itemCount - 1;
  }

  public static class ListSpacingBuilder {
    private int topEdge;
    private int bottomEdge;
    private int leftEdge;
    private int rightEdge;
    private int gap;

    public ListSpacingBuilder setTopEdge(int topEdge) {
      this.topEdge = topEdge;
      return this;
    }

    public ListSpacingBuilder setBottomEdge(int bottomEdge) {
      this.bottomEdge = bottomEdge;
      return this;
    }

    public ListSpacingBuilder setLeftEdge(int leftEdge) {
      this.leftEdge = leftEdge;
      return this;
    }

    public ListSpacingBuilder setRightEdge(int rightEdge) {
      this.rightEdge = rightEdge;
      return this;
    }

    public ListSpacingBuilder setGap(int gap) {
      this.gap = gap;
      return this;
    }

    public ListSpacing build() {
      return new ListSpacing(topEdge, bottomEdge, leftEdge, rightEdge, gap);
    }
  }
}
