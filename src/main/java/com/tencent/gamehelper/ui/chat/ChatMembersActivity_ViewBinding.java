/*
 * ButterKnife binding for ChatMembersActivity. The constructor finds the member list, search field
 * and function text view in source and assigns them to the target's fields; a missing id makes
 * findRequiredViewAsType throw. unbind nulls those three fields and then drops its own reference
 * to the target.
 */
package com.tencent.gamehelper.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ChatMembersActivity_ViewBinding<T extends ChatMembersActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatMembersActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_members, "field 'mListView'", ListView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
        target.mTvFunction = Utils.findRequiredViewAsType(source, R.id.funcation, "field 'mTvFunction'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        target.mListView = null;
        target.mEditText = null;
        target.mTvFunction = null;

        this.target = null;
    }
}
