/*
 * Notified with the fragment a tab switch selects and with the one it deselects.
 */
package com.tencent.dslist;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * tab 切换监听器
 */

public interface TabSwitchListener {

  void onFragmentSelected(@NonNull Fragment fragment);

  void onFragmentUnselected(@NonNull Fragment fragment);
}
