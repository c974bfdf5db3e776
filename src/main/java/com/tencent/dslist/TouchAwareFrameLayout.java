/*
 * A FrameLayout that reports touch down, up and cancel to a TouchCallback after normal dispatch.
 * Move events are not reported. The callback starts as an EmptyTouchCallback, so it is never null.
 */
package com.tencent.dslist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchAwareFrameLayout extends FrameLayout {

  /**
   * Never null: it starts as a no-op, and the setter is annotated NonNull.
   */
  private TouchCallback touchCallback = new EmptyTouchCallback();

  public TouchAwareFrameLayout(@NonNull Context context) {
    super(context);
  }

  public TouchAwareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTouchCallback(@NonNull TouchCallback touchCallback) {
    this.touchCallback = touchCallback;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean dispatchResult = super.dispatchTouchEvent(ev);
    // Reported only when dispatch returns true, meaning a child or this layout handled the event.
    // Android sends later events of a gesture only if its down event was consumed.
    if (dispatchResult) {
      if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
        touchCallback.onTouchDown();
      } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
        touchCallback.onTouchUp();
      } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
        touchCallback.onTouchCancel();
      }
    }
    return dispatchResult;
  }
}
