/*
 * Binds four views of a friend-selection screen onto fields of the target activity and releases
 * them again. The constructor looks each view up by id in the source view, and unbind nulls those
 * fields and the target reference.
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

public class SelectFriendActivity_ViewBinding<T extends SelectFriendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SelectFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view has another
        // type.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEtSearch'", EditText.class);
        target.mLvContacts = Utils.findRequiredViewAsType(source, R.id.lv_friends, "field 'mLvContacts'", ListView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.function_left, "field 'mTvCancel'", TextView.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.funcation, "field 'mTvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null after a previous unbind, so repeated calls return early.
        if (target == null) {
            return;
        }
        target.mEtSearch = null;
        target.mLvContacts = null;
        target.mTvCancel = null;
        target.mTvSure = null;
        this.target = null;
    }
}
