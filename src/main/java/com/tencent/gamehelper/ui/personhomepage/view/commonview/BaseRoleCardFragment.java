/*
 * Abstract FrameLayout base whose getRoleCards returns null unless a subclass overrides it, built
 * through a protected constructor that passes a null context to FrameLayout.
 */
package com.tencent.gamehelper.ui.personhomepage.view.commonview;

import android.widget.FrameLayout;

import com.tencent.gamehelper.ui.personhomepage.entity.SelectableItem;

import java.util.Map;

public abstract class BaseRoleCardFragment extends FrameLayout {
    public Map<Long, SelectableItem> getRoleCards() {
        return null;
    }

    protected BaseRoleCardFragment() {
        super(null);
    }
}
