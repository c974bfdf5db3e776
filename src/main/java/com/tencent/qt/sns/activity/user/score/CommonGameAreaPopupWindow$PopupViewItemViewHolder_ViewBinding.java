/*
 * Wires a game-area row holder to its views: the constructor looks up the area text and the
 * selected-state icon in the row, and unbind nulls them again.
 */
package com.tencent.qt.sns.activity.user.score;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CommonGameAreaPopupWindow$PopupViewItemViewHolder_ViewBinding<T extends CommonGameAreaPopupWindow.PopupViewItemViewHolder> implements Unbinder
{
    protected T target;

    @UiThread
    public CommonGameAreaPopupWindow$PopupViewItemViewHolder_ViewBinding(T target, View source)
    {
        this.target = target;
        // The required lookups throw if the row layout lacks the id, so the holder fields are
        // never left null after construction.
        target.gameArea = Utils.findRequiredViewAsType(source, R.id.tv_gamecard_area, "field 'gameArea'", TextView.class);
        target.icon_gamearea_selected = Utils.findRequiredView(source, R.id.icon_gamearea_selected, "field 'icon_gamearea_selected'");
    }

    /**
     * Clears the holder's view references; a second call throws because target is already null.
     */
    public void unbind()
    {
        CommonGameAreaPopupWindow.PopupViewItemViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder.gameArea = null;
        holder.icon_gamearea_selected = null;

        this.target = null;
    }
}
