/*
 * A TouchCallback whose three methods do nothing, used as a default when no callback is set.
 */
package com.tencent.dslist;

public class EmptyTouchCallback implements TouchCallback {
  @Override
  public void onTouchDown() {
  }

  @Override
  public void onTouchUp() {
  }

  @Override
  public void onTouchCancel() {
  }
}
