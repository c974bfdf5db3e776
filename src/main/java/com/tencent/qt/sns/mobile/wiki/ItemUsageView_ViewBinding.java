/*
 * Fills ItemUsageView's annotated fields by looking each id up in the source view tree, and nulls
 * them again on unbind. The constructor does all of the lookups at once. unbind releases the views
 * and the target, so the binding can be cleared only once.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class ItemUsageView_ViewBinding<T extends ItemUsageView> implements Unbinder {
    protected T target;

    @UiThread
    public ItemUsageView_ViewBinding(T target, View source) {
        this.target = target;
        // Throws an exception naming the field if the id is absent or its view is not a TextView.
        target.tvKill = Utils.findRequiredViewAsType(source, R.id.tv_kill, "field 'tvKill'", TextView.class);
        target.tvDeath = Utils.findRequiredViewAsType(source, R.id.tv_death, "field 'tvDeath'", TextView.class);
        target.tvKD = Utils.findRequiredViewAsType(source, R.id.tv_kd, "field 'tvKD'", TextView.class);
        target.tvShooting = Utils.findRequiredViewAsType(source, R.id.tv_shooting, "field 'tvShooting'", TextView.class);
        target.tvHeadShootRate = Utils.findRequiredViewAsType(source, R.id.tv_head_shoot_rate, "field 'tvHeadShootRate'", TextView.class);
        target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        // Looked up as a plain View, so no type check applies to the help icon.
        target.iconHelp = Utils.findRequiredView(source, R.id.iv_help, "field 'iconHelp'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvKill = null;
        target.tvDeath = null;
        target.tvKD = null;
        target.tvShooting = null;
        target.tvHeadShootRate = null;
        target.tvUsage = null;
        target.tvRole = null;
        target.iconHelp = null;

        // Dropping the target marks this binding as used up.
        this.target = null;
    }
}
