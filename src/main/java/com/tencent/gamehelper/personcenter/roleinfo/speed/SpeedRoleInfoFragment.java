/*
 * Shows a speed-game role card inside a host home-page fragment, reading most of its state from
 * getHostFragment() on each call. onCreateView wires the views and takes the host's data holder as
 * a RoleCardBattlePresenter when it is one. It then lets updateTabState choose between binding the
 * role and an unbound prompt. The list has one row only while the host's RoleModel has non-empty
 * roleCardJSon, and each getView of that row rebuilds the card through bindRoleCard.
 * Pull-to-refresh asks the presenter to refresh after a 300 ms delay, and dispatchData hides the
 * empty view once a role model exists.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.AddRoleEntry;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.battle.base.BaseBattleEmptyView;
import com.tencent.gamehelper.personcenter.battle.base.BaseBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.base.RoleCardBattlePresenter;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.rolecard.BaseRoleCardView;
import com.tencent.gamehelper.ui.rolecard.RoleCardCallback;
import com.tencent.gamehelper.ui.rolecard.SpeedRoleCardFullView;
import com.tencent.skin.SkinSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeedRoleInfoFragment extends HomePageBaseFragment{

    private static final String TAG = BaseBattleTabFragment.class.getSimpleName();
    protected SkinSwipeRefreshLayout refreshLayout;
    protected ListView listView;
    private StatePanel tipsHelper;
    private View frameView;
    private LinearLayout tipsFrame;
    private View announcementView;
    private BaseBattleEmptyView emptyView;
    private RoleInfoAdapter adapter;
    private BaseRoleCardView roleCardView = null;
    private RoleCardBattlePresenter battleTab = null;

    /**
     * 职业tab 在第几个位置
     */
    private int tabPosition = 0;
    /**
     * Filled in bindRoleCard from the host's HomePageState.pageSize (0 without page info), then
     * passed to BaseRoleCardView.create and setRoleData.
     */
    private int serverId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here, before any view exists, so onCreateView can attach it and
        // initViews() can notify it without a list being built.
        adapter = new RoleInfoAdapter();
    }

    /**
     * May be called from SpeedPersonTabView before onCreateView, hence the null checks. Notifying
     * the adapter re-runs getView and so rebuilds the card.
     */
    @Override
    public void initViews() {
        if(refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public HomePageBaseFragment.PanelCallbacks createTabHolder() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_role_info_layout_speed, container, false);
        // Must run before the next line, since refreshLayout is only assigned inside
        // initViews(View).
        initViews(v);

        refreshLayout.setInterceptEnabled(true);
        boolean roleLoaded = false;
        if (getHostFragment() != null && getHostFragment().getDataHolder() != null) {
            if (getHostFragment().getDataHolder() instanceof RoleCardBattlePresenter) {
                RoleCardBattlePresenter presenter = (RoleCardBattlePresenter) getHostFragment().getDataHolder();
                roleLoaded = presenter.isRoleLoaded();
            }
        }
        updateTabState(roleLoaded);
        return v;
    }

    /**
     * Finds the views, hides the announcement, and shows the loading state until bindRoleData,
     * showUnbound or dispatchData switches the panel.
     */
    private void initViews(View v) {
        frameView = v.findViewById(R.id.frame);
        announcementView = v.findViewById(R.id.announcement);
        announcementView.setVisibility(View.GONE);

        refreshLayout = (SkinSwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);

        listView = (ListView) v.findViewById(R.id.list_view);
        emptyView = new BaseBattleEmptyView(getActivity());
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);

        // battleTab stays null when the host's data holder is not a presenter; applySkin then only
        // stops the spinner.
        if (getHostFragment() != null) {
            if (getHostFragment().getDataHolder() instanceof RoleCardBattlePresenter) {
                battleTab = (RoleCardBattlePresenter) getHostFragment().getDataHolder();
            }
        }

        tipsFrame = (LinearLayout) v.findViewById(R.id.tips_frame);
        tipsHelper = new StatePanel(getActivity(), tipsFrame, frameView);
        tipsHelper.showLoading();

        if (getHostFragment() != null && getHostFragment().getHomePageInfo() != null) {
            setNickname(getHostFragment().getHomePageInfo().subtitle);
        }
    }

    /**
     * Pull-to-refresh goes through applySkin, which starts the presenter refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            applySkin();
        }
    };

    /**
     * Returns early once the host is gone or the fragment is destroyed, because the views may no
     * longer be valid. A host RoleModel leads to bindRoleData with refresh enabled; without one,
     * showUnbound disables refresh. Either way the spinner is stopped.
     */
    void updateTabState(boolean roleLoaded) {
        if (getHostFragment() == null || isDestroyed_()) {
            return;
        }
        if (getRoleModel2() != null) {
            bindRoleData();
            refreshLayout.setEnabled(true);
        } else {
            showUnbound();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Uses the "empty" object from the JSON in the "TAB_PARAM" argument when present. For example,
     * TAB_PARAM {"empty":{...}} goes to showEmptyFromJson. Missing arguments, an empty param, a
     * parse failure or no "empty" key all fall back to the nothing_to_see string.
     */
    private void showEmptyTips() {
        JSONObject empty = null;
        if (getArguments() != null) {
            String param = getArguments().getString("TAB_PARAM");
            if (!TextUtils.isEmpty(param)) {
                try {
                    JSONObject tabParam = new JSONObject(param);
                    empty = tabParam.optJSONObject("empty");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (empty != null) {
            tipsHelper.showEmptyFromJson(empty, false);
        } else {
            tipsHelper.showEmpty(GameConfig.getInstance().getContext().getString(R
                    .string.nothing_to_see));
        }
    }

    private RoleModel getRoleModel2() {
        HomePageBaseFragment baseFragment = getHostFragment();
        return baseFragment != null ? baseFragment.getRoleModel() : null;
    }

    /**
     * This also sets the adapter count: non-empty roleCardJSon gives one row, anything else gives
     * none.
     */
    private boolean hasRoleCard() {
        RoleModel roleModel = getRoleModel2();
        return roleModel != null && !TextUtils.isEmpty(roleModel.roleCardJSon);
    }

    /**
     * With no card, it shows the empty tips and blanks f_roleName on the model. With a card, it
     * shows the content and redraws the row. In both cases a non-null model is then reported to
     * the host's tab holder through onRoleCardToggled(roleModel, false).
     */
    private void bindRoleData() {
        RoleModel roleModel = getRoleModel2();
        if (!hasRoleCard()) {
            showEmptyTips();
            if (roleModel != null) {
                roleModel.f_roleName = "";
            }
        } else {
            tipsHelper.showContent();
            adapter.notifyDataSetChanged();
        }
        if (roleModel != null) {
            HomePageBaseFragment baseFragment = getHostFragment();
            if (baseFragment != null) {
                HomePageBaseFragment.PanelCallbacks callbacks = baseFragment.createTabHolder();
                if (callbacks != null) {
                    callbacks.onRoleCardToggled(roleModel, false);
                }
            }
        }
    }

    /**
     * Runs on every getView, so each redraw re-applies the host's page state, tab item and
     * presenter to the shared card view. Everything except the lazy creation is skipped without a
     * host or when the card is not a SpeedRoleCardFullView.
     */
    private void bindRoleCard() {
        // Holds the host's getRoleCount() result, or 0 without a host; it is used as the card type
        // below.
        int gameId = 0;
        if (getHostFragment() != null) {
            gameId = getHostFragment().getRoleCount();
        }

        if (roleCardView == null) {
            roleCardView = new SpeedRoleCardFullView(getContext(), gameId);
        }

        HomePageBaseFragment baseFragment = getHostFragment();
        if (baseFragment != null && roleCardView instanceof SpeedRoleCardFullView) {
            SpeedRoleCardFullView cardFullView = (SpeedRoleCardFullView) roleCardView;
            baseFragment.setTouchListener(cardFullView);
            // serverId falls back to 0 when the host has no page info.
            serverId = baseFragment.getHomePageInfo() == null ? 0 : baseFragment.getHomePageInfo().pageSize;
            boolean isSelfCard = ensureLoad();
            boolean clickable = false;
            HomePageState pageState = baseFragment.getHomePageInfo();
            if (pageState != null) {
                // The card is interactive only on a VESTROLE page.
                clickable = pageState.pageType == HomePageType.VESTROLE;
            }
            // 职业tab 在第几个位置
            Bundle bundle = getArguments();
            if (bundle != null) {
                tabPosition = bundle.getInt("speed_role_tab_position", 0);
            }
            List<?> items = new ArrayList<>();
            // Assumes getTabItem returns a non-null PageItem for this position; a null result
            // throws on the next line.
            PageItem pageItem = (PageItem) getHostFragment().getTabItem(tabPosition);
            if (pageItem.items != null) {
                items = pageItem.items;
            }

            // When the cached view's card type differs from gameId, a new card view replaces it
            // through the factory.
            if (roleCardView.getCardType() != gameId) {
                roleCardView = BaseRoleCardView.create(serverId, gameId, getContext());
            }
            roleCardView.setSelfCard(isSelfCard);
            if (pageItem.payload instanceof  RoleModel) {
                roleCardView.setRoleModel((RoleModel) pageItem.payload);
            }
            roleCardView.setHomePageFragment(baseFragment);
            roleCardView.setExtraData(battleTab);
            roleCardView.setInteractive(clickable);
            roleCardView.setCallback((RoleCardCallback) battleTab);

            List<Object> itemsList = new ArrayList<>();
            // the first item is skipped
            for (int i = 1; i < items.size(); ++i) {
                // Copies items from index 1 on. For example, items [a, b, c] become itemsList [b,
                // c], while setRoleData still receives the full size 3.
                itemsList.add(items.get(i));
            }

            // An owner viewing a non-interactive card also gets an AddRoleEntry appended to the
            // list.
            if (isSelfCard && !clickable) {
                itemsList.add(new AddRoleEntry());
            }

            // With no items, setRoleData is skipped and the card keeps whatever data it had.
            if (items.size() > 0) {
                String roleKey = baseFragment.getSelectedRoleKey();
                roleCardView.setRoleData(roleKey, serverId, items.size(),
                        0, itemsList);
            }
            roleCardView.setTag(null);
            roleCardView.bindClickListener();
        }

    }

    /**
     * Shows the empty container with a prompt. Only the owner of the page (ensureLoad) gets a bind
     * action that opens account management; other viewers get a different prompt and no action.
     * Pull-to-refresh is disabled in this state.
     */
    private void showUnbound() {
        tipsHelper.showContent();
        emptyView.showContainer();
        if (ensureLoad()) {
            emptyView.showPrompt("你还没有绑定帐号\n暂无数据~");
            emptyView.showAction("绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAccountManage();
                }
            });
        } else {
            emptyView.showPrompt("TA还没有绑定帐号\n暂无数据~");
            emptyView.hideAction();
        }
        refreshLayout.setEnabled(false);
    }



    /**
     * Requires getHostFragment() to be non-null. Returns true only when page info exists and
     * ownerId equals viewerId.
     */
    protected boolean ensureLoad() {
        HomePageState homePageInfo = getHostFragment().getHomePageInfo();
        return homePageInfo != null && (homePageInfo.ownerId == homePageInfo.viewerId);
    }

    protected void applySkin() {
        // Posted to the UI thread after 300 ms. Without a presenter the spinner is stopped here;
        // with one, stopping it is left to later calls such as updateTabState or initViews.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (battleTab != null) {
                    battleTab.refresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Needs onCreateView to have run, since tipsHelper and emptyView are only set there. Once the
     * host holds a role model, the empty container is hidden and the content shown.
     */
    @Override
    public void dispatchData(Object data) {
        super.dispatchData(data);
        HomePageBaseFragment baseFragment = getHostFragment();
        if (baseFragment != null) {
            RoleModel roleModel = baseFragment.getRoleModel();
            if (roleModel != null) {
                tipsHelper.showContent();
                emptyView.hideContainer();
            }
        }
    }

    @Override
    public HomePageBaseFragment.PanelSlideListener createPanelHolder() {
        return null;
    }

    /**
     * Has at most one row. getView ignores convertView and returns the single shared roleCardView
     * after rebinding it.
     */
    private class RoleInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return hasRoleCard() ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            bindRoleCard();
            return roleCardView;
        }
    }

}
