/*
 * ButterKnife binding for TopList. It looks up the three clickable ranking layouts under the given
 * root and assigns them to the target. unbind releases the target.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class TopList_ViewBinding<T extends TopList> implements Unbinder {
    protected T target;

    @UiThread
    public TopList_ViewBinding(T t, View view) {
        this.target = t;
        // Each layout is required. A missing id or a view that is not a RelativeLayout throws at
        // binding time.
        t.battle_rank_layout = Utils.findRequiredViewAsType(view, R.id.battle_rank_layout, "field 'battle_rank_layout'", RelativeLayout.class);
        t.battle_list_layout = Utils.findRequiredViewAsType(view, R.id.battle_list_layout, "field 'battle_list_layout'", RelativeLayout.class);
        t.fun_list_layout = Utils.findRequiredViewAsType(view, R.id.fun_list_layout, "field 'fun_list_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
    }
}
