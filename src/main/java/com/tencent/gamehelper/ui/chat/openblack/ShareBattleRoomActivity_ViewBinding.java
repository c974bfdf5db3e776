/*
 * Connects ShareBattleRoomActivity's three view fields to their layout views by id. The
 * constructor looks each one up under source and fails, naming the field, if a view is missing or
 * has the wrong type. unbind nulls the fields and drops target, so a second call returns at once.
 */
package com.tencent.gamehelper.ui.chat.openblack;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ShareBattleRoomActivity_ViewBinding<T extends ShareBattleRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareBattleRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_members, "field 'mListView'", ListView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.funcation, "field 'mTvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mListView = null;
    target.mEditText = null;
    target.mTvSure = null;
    this.target = null;
  }
}
