/*
 * Overrides getRoleCards to return the roleCards field, which nothing in this class assigns, so it
 * returns null as shown.
 */
package com.tencent.gamehelper.ui.personhomepage.view.commonview;

import com.tencent.gamehelper.ui.personhomepage.entity.SelectableItem;

import java.util.Map;

public class CommonRoleCardFragment extends BaseRoleCardFragment {

    private Map<Long, SelectableItem> roleCards;

    @Override
    public Map<Long, SelectableItem> getRoleCards() {
        return roleCards;
    }
}
