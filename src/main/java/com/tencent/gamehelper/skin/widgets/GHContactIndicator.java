/*
 * A contact indicator skinned by a ContactIndicatorSkin, which is reset after every data change.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.skin.widgets.indicator.ContactIndicatorSkin;
import com.tencent.gamehelper.view.ContactIndicator;

public class GHContactIndicator extends ContactIndicator implements SkinFilter {
    private ContactIndicatorSkin skinHelper;

    public GHContactIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new ContactIndicatorSkin(this);
        // Resolves skin values against the contact tab indicator style attribute instead of a zero
        // default style.
        skinHelper.applyAttributes(attrs, R.attr.vpiContactTabPageIndicatorStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // notifyDataSetChanged rebuilds the tabs, so the skin is reset after it.
        refreshSkin();
    }

    /**
     * Public, so callers can reapply the skin without a data change; it does nothing while the
     * helper is still null.
     */
    public void refreshSkin() {
        if (skinHelper != null) {
            skinHelper.reset();
        }
    }
}
