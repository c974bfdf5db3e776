/*
 * ButterKnife binder for BattleSelectFighterActivity. The constructor looks up the list, search
 * box and confirm button in source and stores them in the activity's fields. unbind() clears those
 * fields and releases the activity.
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

/**
 * 替换队友
 */

public class BattleSelectFighterActivity_ViewBinding<T extends BattleSelectFighterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BattleSelectFighterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name appears in that error message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_members
                , "field 'mListView'", ListView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search,
                "field 'mEditText'", EditText.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.funcation,
                "field 'mTvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // Nulling the fields drops the activity's references to its views once unbound.
        target.mListView = null;
        target.mEditText = null;
        target.mTvSure = null;

        this.target = null;
    }
}
