package com.tencent.gamehelper.ui.personhomepage.data;

import android.content.Context;

import com.tencent.gamehelper.personcenter.battle.base.RoleCardBattlePresenter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.personhomepage.xw.XwRoleCardPresenter;

/**
 * Picks the role data holder of a home page by game: XW (10020) shows its own role card unless
 * the page opens on the battle record tab; every other game uses the battle role card, whose one item is
 * the tab page of the game's view (37 CommonPersonTabView, 34 SmobaTabHomeView for 20001).
 */
public class HomePageDataFactory {

    public static BaseRoleTab create(Context context, int gameId, PageTab.TabType tabType, HomePageBaseFragment fragment) {
        if (gameId == 10020 && tabType != PageTab.TabType.RECORD) {
            return new XwRoleCardPresenter(context, fragment);
        }
        if (gameId == 20001) {
            // SmobaListAdapter (BaseHomePageView's view of 20001) shows the tab page as item 34, its SmobaTabHomeView
            return new RoleCardBattlePresenter(context, fragment) {
                @Override
                public void loadData() {
                    super.loadData();
                    items.get(0).type = 34;
                }
            };
        }
        return new RoleCardBattlePresenter(context, fragment);
    }
}
