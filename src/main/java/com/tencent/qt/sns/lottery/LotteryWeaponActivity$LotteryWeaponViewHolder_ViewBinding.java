/*
 * Wires the three views of a weapon grid item into a LotteryWeaponViewHolder by ID.
 * findRequiredViewAsType fails at once if any view is missing or has the wrong type.
 */
package com.tencent.qt.sns.lottery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class LotteryWeaponActivity$LotteryWeaponViewHolder_ViewBinding<T extends LotteryWeaponActivity.LotteryWeaponViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public LotteryWeaponActivity$LotteryWeaponViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.iv_weapon = Utils.findRequiredViewAsType(source, R.id.iv_weapon, "field 'iv_weapon'", ImageView.class);
        target.tv_weapon_desc = Utils.findRequiredViewAsType(source, R.id.tv_weapon_desc, "field 'tv_weapon_desc'", TextView.class);
        target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    }

    /**
     * Clears the three view fields and drops the target. A second call throws, because target is
     * already null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_weapon = null;
        target.tv_weapon_desc = null;
        target.iv_tag = null;
        this.target = null;
    }
}
