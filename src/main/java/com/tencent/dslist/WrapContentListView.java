/*
 * A ListView that always measures its height in AT_MOST mode, so it grows to fit its rows, capped
 * at android:maxHeight when that attribute is set.
 */
package com.tencent.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapContentListView extends ListView {

  private int maxHeight;

  public WrapContentListView(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public WrapContentListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public WrapContentListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // A view created in code has no attrs, so maxHeight stays 0 and there is no cap.
    if (context == null || attrs == null) {
      return;
    }
    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
    // Gives 0 when the attribute is absent, which means no cap.
    maxHeight = a.getDimensionPixelSize(0, 0);
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 未设置 maxHeight 时用一个足够大的 AT_MOST 高度，让列表按内容撑开
    final int heightSize = (maxHeight > 0) ? maxHeight : Integer.MAX_VALUE >> 2;
    // The parent's height spec is discarded, so only maxHeight limits height. Integer.MAX_VALUE >>
    // 2 stays within the 30 bits MeasureSpec holds for a size.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
