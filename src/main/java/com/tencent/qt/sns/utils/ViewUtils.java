/*
 * Helpers for view backgrounds and sizes. They set a background with a color fallback when the
 * drawable runs out of memory, read a MeasureSpec, and compute a view's on-screen rectangle. Width
 * or height comes from layout params or, failing that, from a fresh measure pass.
 */
package com.tencent.qt.sns.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.utils.DeviceUtils;

public class ViewUtils {
  /**
   * 安全设置背景
   *
   * @param failedColorId 图片内存不足时使用的背景颜色，可为null
   */
  public static void setBackgroundSafe(View view, int drawableId, Integer failedColorId) {
    try {
      view.setBackgroundResource(drawableId);
    } catch (Exception e) {
      TLog.printStackTrace(e);
    } catch (OutOfMemoryError e) {
      if (failedColorId != null) {
        view.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(failedColorId));
      }
    }
  }

  /** 分析测量的View尺寸：AT_MOST、EXACTLY 时返回测量值，否则返回defaultSize */
  public static int resolveMeasuredSize(int defaultSize, int measureSpec) {
    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);
    switch (specMode) {
      case View.MeasureSpec.AT_MOST:
        return specSize;
      case View.MeasureSpec.EXACTLY:
        return specSize;
      case View.MeasureSpec.UNSPECIFIED:
        return defaultSize;
      default:
        return defaultSize;
    }
  }

  public static Rect getScreenRect(View view) {
    int[] position = new int[2];
    try {
      if (view != null) {
        view.getLocationOnScreen(position);
      }
    } catch (NullPointerException e) {
      return null;
    }

    Rect rect = null;
    if (view != null) {
      rect = new Rect();
      rect.left = position[0];
      rect.top = position[1];
      // right and bottom add the current size, so a view that has not been laid out gives a
      // zero-size rect at its position.
      rect.right = rect.left + view.getWidth();
      rect.bottom = rect.top + view.getHeight();
    }
    return rect;
  }

  public static int getViewHeight(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    int height = 0;
    // A positive fixed height from the layout params wins. MATCH_PARENT and WRAP_CONTENT are
    // negative, so they fall through to a measure at the screen width with unbounded height, which
    // also updates the view's measured size.
    if (params != null && params.height > 0) {
      height = params.height;
    } else {
      int width = DeviceUtils.getScreenWidth(AppContextHolder.getContext());
      view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      height = view.getMeasuredHeight();
    }
    return height;
  }

  public static int getViewWidth(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    int width = 0;
    // Same rule as getViewHeight, but the fallback measure leaves both dimensions unbounded,
    // giving the content's natural width.
    if (params != null && params.width > 0) {
      width = params.width;
    } else {
      view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      width = view.getMeasuredWidth();
    }
    return width;
  }
}
