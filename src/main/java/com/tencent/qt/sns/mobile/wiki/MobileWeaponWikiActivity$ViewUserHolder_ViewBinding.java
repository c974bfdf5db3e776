/*
 * Generated view binding for the selected-weapon row holder: the constructor finds the required
 * image view in the source view and assigns it to the holder. unbind clears that field and the
 * stored target, so a second unbind call throws.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.tencent.gamehelper.R;

public class MobileWeaponWikiActivity$ViewUserHolder_ViewBinding<T extends MobileWeaponWikiActivity.ViewUserHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public MobileWeaponWikiActivity$ViewUserHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.iv_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_image = null;

        this.target = null;
    }
}
