/*
 * Shows a role list page inside a host home page fragment. A SwipeRefreshLayout wraps a ListView
 * whose header is a PGBattleEmptyView and whose adapter is a RoleListAdapter. Display state is
 * recomputed by applySkin. It picks a RoleModel (the host's own model when the viewer owns the
 * profile, otherwise the first role of the host's role list) and then shows either battle info or
 * an empty state with a bind prompt. applySkin runs from onCreateView, from dispatchData and from
 * event bus handlers for login and account bind changes, each posting it to the UI thread. The
 * fragment registers with the event bus in onCreate and unregisters in onDestroy.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.IntentUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.pg.MedalGroupAdapter;
import com.tencent.gamehelper.ui.personhomepage.pg.PGBattleEmptyView;
import com.tencent.gamehelper.ui.personhomepage.pg.PGRoleTab;
import com.tencent.gamehelper.ui.personhomepage.pg.PlayerActionListener;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.eventbus.EventTag;

import java.util.List;
import java.util.Map;

@Deprecated
public class CommonRoleListFragment extends HomePageBaseFragment implements TabViewFactory {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private PGBattleEmptyView emptyView;

    private BaseRoleCardAdapter adapter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            handleItemClick(parent, position);
        }
    };

    /**
     * Asks the host fragment to anchor its panel; does nothing when there is no host.
     */
    private MedalGroupAdapter.ActionCallback battleCallback = new MedalGroupAdapter.ActionCallback() {

        @Override
        public void onAction() {
            HomePageBaseFragment fragment = getHostFragment();
            if (fragment != null) {
                fragment.onPanelAnchored();
            }
        }
    };

    @Override
    public HomePageBaseFragment.PanelCallbacks createTabHolder() {
        return null;
    }

    @Override
    public HomePageBaseFragment.PanelSlideListener createPanelHolder() {
        return null;
    }

    @Override
    public View createView() {
        // Returns the list view assigned in onCreateView, so it is null before that runs.
        return listView;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RoleListAdapter(getActivity(), listView, new ContextWrapper());
        // Registration pairs with the unregister in onDestroy; the @EventTag methods below receive
        // events only in between.
        EventBusManager.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_common_role_list, container, false);
        // Views are looked up before applySkin runs, because it uses the empty view and refresh
        // layout.
        initViews(view);
        applySkin();
        return view;
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);

        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setOnItemClickListener(itemClickListener);

        emptyView = new PGBattleEmptyView(getActivity());
        // The empty view is a list header, not the ListView's empty view, so it is shown or hidden
        // explicitly. It is added before setAdapter, which older ListView versions require for
        // headers.
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);
    }

    private void refreshData() {
        // Posted to the UI thread after 300 ms. When the host's data holder is a PGRoleTab, that
        // tab refreshes and the spinner is not stopped here. In every other case, including no
        // host, the spinner stops at once.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BaseRoleTab tab = null;

                if (getHostFragment() != null) {
                    tab = getHostFragment().getDataHolder();
                }

                if (tab != null && tab instanceof PGRoleTab) {
                    ((PGRoleTab) tab).refresh();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 300L);
    }

    private void handleItemClick(AdapterView<?> parent, int position) {
        parent.getItemAtPosition(position);
    }

    void applySkin() {
        // Returns early without a host or after destruction, since every branch below reads the
        // host or its views.
        if (getHostFragment() == null || isDestroyed_()) {
            return;
        }
        RoleModel model = null;
        // For the owner, the model comes from the host. For a visitor, only the first role in the
        // host's list is used, and only if it is a RoleModel. An empty role list leaves the model
        // null and leads to the empty state.
        if (isSelfProfile()) {
            model = getHostFragment().getRoleModel();
        } else {
            HomePageBaseFragment fragment = getHostFragment();
            if (fragment != null) {
                List<Role> roleList = fragment.getRoleList();
                if (roleList.size() > 0) {
                    Role role = roleList.get(0);
                    if (role instanceof RoleModel) {
                        model = (RoleModel) role;
                    }
                }
            }
        }

        if (model != null) {
            // The chosen model's card JSON is parsed into the arguments for the battle info.
            PlayerActionListener cardArgs = PlayerActionListener.parse(model.roleCardJSon);
            showBattleInfo(model.f_roleIcon, model.f_roleName, cardArgs);
        } else {
            showEmptyState();
        }

        // Runs on both branches, so a pull to refresh ends whenever the state is reapplied.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Your own profile gets a bind action that opens the app's own scheme. Other people's
     * profiles show the tip without an action.
     */
    private void showEmptyState() {
        emptyView.show();
        if (isSelfProfile()) {
            emptyView.setTip("你还没有绑定帐号\n暂无数据~");
            emptyView.setAction("绑定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openUrl(getContext(), GlobalConfig.scheme + "://role_bind");
                }
            });
        } else {
            emptyView.setTip("TA还没有绑定帐号\n暂无数据~");
            emptyView.hideAction();
        }
    }

    private boolean isSelfProfile() {
        // The viewer owns the profile when ownerId equals viewerId; with no HomePageState, the
        // page counts as someone else's. A host fragment must be present.
        HomePageState homePageState = getHostFragment().getHomePageInfo();
        if (homePageState != null) {
            return homePageState.ownerId == homePageState.viewerId;
        } else {
            return false;
        }
    }

    private void showBattleInfo(String roleIcon, String roleName, PlayerActionListener cardArgs) {
        List<MedalGroupAdapter.MedalItem> list = MedalGroupAdapter.MedalItem.parseList(cardArgs);
        if (list != null && list.size() > 0) {
            MedalGroupAdapter.MedalItem battle = list.get(0);
        }

        // The header doubles as a no-matches notice: with an empty adapter it shows the season tip
        // without an action; otherwise it is hidden.
        if (adapter.getCount() == 0) {
            emptyView.show();
            emptyView.setTip("本赛季还没打过比赛");
            emptyView.hideAction();
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onRoleSelected(int index) {
        // Selecting another role ignores the index and reruns applySkin through dispatchData.
        dispatchData(null);
    }

    @Override
    public void dispatchData(Object data) {
        // Always posts to the UI thread, so it may be called from any thread; the data argument is
        // ignored.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag("id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> params) {
        // A login state change reruns applySkin on the UI thread, since the account decides
        // between battle info and the bind prompt.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    /**
     * 游戏角色绑定成功 通知刷新页面
     */
    @EventTag("Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> params) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag("Account_Bind_Steam_Account")
    public void onSteamAccountBound(Map<String, Object> params) {
        // Steam binding triggers the same UI-thread applySkin pass as the other bind events.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag("Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> params) {
        // Deleting a bind also reruns applySkin, which may switch the page back to the bind
        // prompt.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }
}
