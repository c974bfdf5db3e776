/*
 * Base battle tab whose list is parsed from role card JSON by BaseAdapterItemData.parse, using the
 * parser from createDataProvider. After each parse it switches between the empty tips and the
 * content panel, then tells the host's tab holder which role card is shown.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;

import java.util.List;

public abstract class ChickenBaseBattleTabFragment extends BaseBattleTabFragment implements ProcListener, TabViewFactory {
    private static final String TAG = ChickenBaseBattleTabFragment.class.getSimpleName();

    private BattleItemParser dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already called ensureLoad, so the adapter exists before the parser
        // does.
        dataProvider = createDataProvider();
    }

    public abstract BattleItemParser createDataProvider();

    @Override
    public boolean hasBattleData() {
        return adapter != null && adapter.getCount() > 0;
    }

    @Override
    protected void setupBattleList(String data, boolean showTipsWhenDataEmpty) {
        TLog.d(TAG, "setupCurrentRoleBattleListData:" + data);
        HomePageBaseFragment host = getHostFragment();
        // Without a host nothing is parsed and the previous items stay. Items are replaced only
        // when the parse gives a non-null list.
        List<BaseAdapterItemData> result = host != null ? BaseAdapterItemData.parse(data, host.getHomePageInfo(), dataProvider) : null;
        if(result != null) {
            adapter.clear();
            adapter.addAll(result);
        }

        RoleModel roleModel = null;
        HomePageBaseFragment fragment = getHostFragment();
        if(fragment != null) {
            roleModel = fragment.getRoleModel();
        }
        // An empty list shows the tips only when the caller asks for them, and then also clears
        // the role model's name. Otherwise the content panel is shown, even if the list is empty.
        if (adapter.getCount() == 0 && showTipsWhenDataEmpty) {
            showTips();
            if(roleModel != null) {
                roleModel.f_roleName = "";
            }
        } else {
            tipsHelper.showContent();
        }
        // fragment is the same host as above; its tab holder is told the role card with false.
        if(roleModel != null) {
            HomePageBaseFragment.PanelCallbacks holder = fragment.createTabHolder();
            if(holder != null) {
                holder.onRoleCardToggled(roleModel, false);
            }
        }
    }
}
