/*
 * A name row whose online indicator stays visible: after the inherited status logic runs, it shows
 * the online layout, state icon and text again.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 左侧需要展示在线组件
 */
public class ContactLeftNickNameGroup extends ComLeftNickNameGroup {

  public ContactLeftNickNameGroup(Context context) {
    this(context, null);
  }

  public ContactLeftNickNameGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ContactLeftNickNameGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setOnlineLayoutVisibility(int visibility) {
    if (onlineLayout != null) {
      onlineLayout.setVisibility(visibility);
    }
  }

  @Override
  public void setOnlineStatus(int onlineStatus, int notifyOnline, int onlineColor, String onlineDesc) {
    super.setOnlineStatus(onlineStatus, notifyOnline, onlineColor, onlineDesc);
    // Runs after super, so a status of -1 or below, which the base hides, is still shown with
    // whatever icon and text the views last held.
    onlineLayout.setVisibility(View.VISIBLE);
    onlineStateView.setVisibility(View.VISIBLE);
    onlineTextView.setVisibility(View.VISIBLE);
  }
}
