/*
 * Role-info tab fragment. It builds a list adapter that maps item types 8 and 1 to the role card
 * and recent-battles holders, and it uses SpeedmDataParser to turn responses into items. It also
 * sets the unbound-state prompt text and always asks the parent to notify data changes when the
 * list is set up.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import android.view.View;
import android.widget.ArrayAdapter;

import com.tencent.gamehelper.personcenter.battle.base.BattleItemParser;
import com.tencent.gamehelper.personcenter.battle.base.BattleListAdapter;
import com.tencent.gamehelper.personcenter.battle.base.BaseBattleEmptyView;
import com.tencent.gamehelper.personcenter.battle.base.ChickenBaseBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;

public class SpeedmRoleInfoFragment extends ChickenBaseBattleTabFragment {

    @Override
    public ArrayAdapter ensureLoad() {
        // Each call builds a new adapter through createBattleAdapter.
        return createBattleAdapter();
    }

    public BattleListAdapter createBattleAdapter() {
        return BattleListAdapter.BattleListAdapterBuilder
                .create(getActivity())
                .registerItemType(8, RoleCardItemView.class)
                .registerItemType(1, RecentInfoItemView.class)
                .setListener(new BattleListAdapter.OnViewCreatedListener() {
                    @Override
                    public void onViewCreated(MultiTypeAdapter.BaseHolder holder) {
                        if (holder instanceof RoleCardItemView) {
                            RoleCardItemView roleCardItemView = (RoleCardItemView) holder;
                            roleCardItemView.setSeasonOverview(itemClickListener);
                        }
                    }
                })
                .build();
    }

    @Override
    public BattleItemParser createDataProvider() {
        return new SpeedmDataParser();
    }

    @Override
    protected void showUnboundState(){
        super.showUnboundState();

        BaseBattleEmptyView emptyView = getEmptyView();
        if (emptyView != null){
            // For the viewer's own role the empty view shows a bind prompt with a bind action. For
            // someone else's role it shows a different prompt and hides the action.
            if (isOwnRole()){
                emptyView.showPrompt("绑定后可以查看角色资料哦");
                emptyView.showActionText("绑定角色");
            } else {
                emptyView.showPrompt("TA还没有绑定角色");
                emptyView.hideAction();
            }
        }
    }

    @Override
    protected void setupBattleList(String key, boolean notifyDataChange){
        //这里强制传入true。
        super.setupBattleList(key, true);
    }

    /**
     * Left empty, so clicks routed to this fragment do nothing, and initViews adds no views of its
     * own.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public HomePageBaseFragment.PanelCallbacks createTabHolder() {
        return null;
    }
}
