/*
 * Draws a row of page dots, with the current page in the focus bitmap and the rest in the unfocus
 * bitmap, laid out left to right with a fixed gap. Page count, gap and both drawables may come
 * from XML attributes. Otherwise they default to 0 pages, 6dp and bundled drawables. updateState
 * changes count and page at runtime: a count change requests a new layout, since the width depends
 * on it, and a page change alone only redraws.
 */
package com.tencent.dslist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.resources.R;

public class SlidePageIndicatorView extends View {

  private int pageCount;
  private int currentPage;
  private Bitmap focusBitmap;
  private Bitmap unfocusBitmap;
  private int gap;

  public SlidePageIndicatorView(Context context) {
    super(context);
    init(context, null);
  }

  public SlidePageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public SlidePageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    pageCount = 0;
    currentPage = 0;
    // 6dp through dpToPx, e.g. 12px at density 2.0 (6 * 2 + 0.5 truncates to 12).
    gap = dpToPx(context, 6);

    int focusIconRes = R.drawable.slide_page_indicator_view_focus_icon;
    int unfocusIconRes = R.drawable.slide_page_indicator_view_unfocus_icon;

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidePageIndicatorView);
      pageCount = ta.getInt(R.styleable.SlidePageIndicatorView_drawableCount, pageCount);
      gap = ta.getDimensionPixelSize(R.styleable.SlidePageIndicatorView_drawableGap, gap);
      focusIconRes = ta.getResourceId(R.styleable.SlidePageIndicatorView_focusIndicatorDrawable, focusIconRes);
      unfocusIconRes = ta.getResourceId(R.styleable.SlidePageIndicatorView_unfocusIndicatorDrawable, unfocusIconRes);
      // The TypedArray must be recycled once all four attributes are read.
      ta.recycle();
    }

    focusBitmap = toBitmap(getResources().getDrawable(focusIconRes));
    unfocusBitmap = toBitmap(getResources().getDrawable(unfocusIconRes));
  }

  /**
   * 根据 Drawable 生成一个对应的 Bitmap，会尝试重复利用它了已经存在的 Bitmap
   *
   * @param drawable drawable
   * @return Bitmap
   */
  private static Bitmap toBitmap(Drawable drawable) {
    Bitmap bitmap;
    if (drawable instanceof BitmapDrawable) {
      // A BitmapDrawable's own bitmap is used as is.
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    } else {
      // Other drawables are rendered into a new ARGB_8888 bitmap at their intrinsic size, which
      // must be positive, as createBitmap rejects widths or heights of zero or less.
      bitmap = Bitmap.createBitmap(
          drawable.getIntrinsicWidth(),
          drawable.getIntrinsicHeight(),
          Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    return bitmap;
  }

  private static int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 6dp at density 2.75 is 16.5 + 0.5, giving 17.
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Ignores the parent's measure specs. Width is one focus bitmap plus an unfocus bitmap and a gap
   * for each further page: with 4 pages, a 10px focus, an 8px unfocus and a 6px gap, width is 10 +
   * 3 * (8 + 6) = 52. Height is the taller bitmap.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // 暂时不用 measureSpec
    int width = pageCount <= 0 ? 0 : focusBitmap.getWidth() + (pageCount - 1) * (unfocusBitmap.getWidth() + gap);
    int height = Math.max(focusBitmap.getHeight(), unfocusBitmap.getHeight());
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // With zero or one page nothing is drawn, though one page still measures one bitmap wide.
    if (pageCount <= 1) {
      return;
    }
    int x = 0;
    for (int i = 0; i < pageCount; i++) {
      Bitmap bitmap = (i == currentPage) ? focusBitmap : unfocusBitmap;
      // Each bitmap is centred vertically in the view's height.
      canvas.drawBitmap(bitmap, x, (getHeight() - bitmap.getHeight()) / 2f, null);
      // x 每次增加本次的宽度以及间隙
      x += bitmap.getWidth() + gap;
    }
  }

  /**
   * Clamps input: a negative count becomes 0, and a negative or out-of-range page becomes 0, so
   * updateState(3, 5) shows page 0.
   */
  public void updateState(int pageCount, int currentPage) {
    if (pageCount < 0) {
      pageCount = 0;
    }
    if (currentPage < 0) {
      currentPage = 0;
    }
    if (currentPage >= pageCount) {
      currentPage = 0;
    }

    boolean pageCountChanged = this.pageCount != pageCount;
    boolean currentPageChanged = this.currentPage != currentPage;
    // When nothing changed, neither a layout nor a redraw is requested.
    if (!pageCountChanged && !currentPageChanged) {
      return;
    }

    this.pageCount = pageCount;
    this.currentPage = currentPage;

    if (pageCountChanged) {
      // The count sets the measured width, so a new layout is needed; otherwise only the selected
      // dot moves and a redraw is enough.
      requestLayout();
    } else {  // currentPageChanged
      invalidate();
    }
  }
}
