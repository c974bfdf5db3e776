/*
 * A role line that always uses the common layout and never applies the gather-game hiding, because
 * isNotGatherGame is fixed to true.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

public class GameRoleDescGroup extends ComRoleDescGroup {
  public GameRoleDescGroup(Context context) {
    super(context);
  }

  public GameRoleDescGroup(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  @Override
  public boolean isNotGatherGame() {
    return true;
  }

  @Override
  public int getLayoutId() {
    // A constant, which is safe because the base constructor reads it before this class is
    // initialised.
    return R.layout.common_role_desc;
  }
}
