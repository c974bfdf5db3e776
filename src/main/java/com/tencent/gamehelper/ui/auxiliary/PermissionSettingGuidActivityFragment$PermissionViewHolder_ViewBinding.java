/*
 * Binds the four views of a permission list row into a PermissionViewHolder and clears them again
 * on unbind, as a ButterKnife Unbinder.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.CircleImageView;

public class PermissionSettingGuidActivityFragment$PermissionViewHolder_ViewBinding<T extends PermissionSettingGuidActivityFragment.PermissionViewHolder>
        implements Unbinder {

    protected T target;

    @UiThread
    public PermissionSettingGuidActivityFragment$PermissionViewHolder_ViewBinding(T target,
            View source) {
        this.target = target;
        // Each lookup throws when the id is missing from source or the view has another type, and
        // the quoted field name appears in the message.
        target.app_layout = Utils.findRequiredViewAsType(source, R.id.app_layout,
                "field 'app_layout'", ViewGroup.class);
        target.perm_icon = Utils.findRequiredViewAsType(source, R.id.perm_icon,
                "field 'perm_icon'", CircleImageView.class);
        target.perm_title = Utils.findRequiredViewAsType(source, R.id.perm_title,
                "field 'perm_title'", TextView.class);
        target.perm_desc = Utils.findRequiredViewAsType(source, R.id.perm_desc,
                "field 'perm_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        // After the first call target is null, so a second unbind does nothing.
        if (target != null) {
            target.app_layout = null;
            target.perm_icon = null;
            target.perm_title = null;
            target.perm_desc = null;
            target = null;
        }
    }
}
