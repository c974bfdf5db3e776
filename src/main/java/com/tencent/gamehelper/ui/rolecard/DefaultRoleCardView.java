/*
 * Serves as the fallback role card for games without a dedicated view: types 0, 2 and 5 get their
 * own layouts and every other type uses item_default_role. Unlike the game cards, bindData makes a
 * new RoleCardBinder with no gameId on every call and never sets extraInfo.
 */
package com.tencent.gamehelper.ui.rolecard;

import android.content.Context;

import com.tencent.gamehelper.R;

public class DefaultRoleCardView extends BaseRoleCardView {

    public DefaultRoleCardView(Context context, int type, int mode) {
        super(context, type, mode);
    }

    @Override
    protected int getLayoutId() {
        return (cardType == 0 ? R.layout.default_home_role_list_item :
                cardType == 2 ? R.layout.discover_role_card :
                        cardType == 5 ? R.layout.common_item_role_v2 : R.layout.item_default_role);
    }

    @Override
    protected void bindData() {
        RoleCardBinder binder = new RoleCardBinder(context);
        switch (cardType) {
            case 0:
                binder.bindRoleInfo(rootView, data);
                break;
            case 1:
                binder.bindMainRoleStyle(rootView, data, viewMode);
                binder.bindRoleItems(rootView, data);
                break;
            case 2:
                fillRoleViews();
                break;
            case 5:
                // Type 5 uses the clickable binding, which also receives gameId and
                // homePageFragment.
                binder.bindRoleCardClickable(rootView, data, gameId, homePageFragment);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateExtraView() {

    }

}
