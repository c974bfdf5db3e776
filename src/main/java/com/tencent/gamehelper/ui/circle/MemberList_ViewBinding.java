/*
 * ButterKnife binding for MemberList. The constructor finds the avatar_list and online_text views
 * under the given root and assigns them to the target's fields. unbind drops the reference to the
 * target.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.circle.view.AvatarGroupView;

public class MemberList_ViewBinding<T extends MemberList> implements Unbinder {
    protected T target;

    @UiThread
    public MemberList_ViewBinding(T t, View view) {
        this.target = t;
        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must contain both views.
        t.avatar_list = Utils.findRequiredViewAsType(view, R.id.avatar_list, "field 'avatar_list'", AvatarGroupView.class);
        t.online_text = Utils.findRequiredViewAsType(view, R.id.online_text, "field 'online_text'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
    }
}
