package com.tencent.dslist;

/**
 * Receives consumed touch down, up and cancel events from TouchAwareFrameLayout.
 */
public interface TouchCallback {
  void onTouchDown();

  void onTouchUp();

  void onTouchCancel();
}
