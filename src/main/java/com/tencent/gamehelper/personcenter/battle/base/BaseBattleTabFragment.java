/*
 * Builds the battle tab on a person's homepage: a pull-to-refresh list with an empty-state header
 * and a state panel on top. The list is filled by the subclass's setupBattleList from the host
 * fragment's role card JSON, and an unbound prompt is shown when there is no role.
 * Pull-to-refresh, the retry button and the four account broadcasts all end in applySkin, which
 * after 300 ms asks a RoleCardBattlePresenter held by the host to loadFallback. A role-area change
 * event sends an async RoleCardScene, and its response goes back into setupBattleList. The
 * subclass's adapter comes from ensureLoad in onCreate, before any view exists, and the list can
 * also be drawn into a share bitmap.
 */
package com.tencent.gamehelper.personcenter.battle.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleCardScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.OverviewClickListener;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.presenter.BaseRoleTab;
import com.tencent.gamehelper.ui.smoba.view.SmobaShareBottomView;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.skin.SkinSwipeRefreshLayout;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.eventbus.EventTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBattleTabFragment extends HomePageBaseFragment implements ProcListener, TabViewFactory {
    private static final String TAG = BaseBattleTabFragment.class.getSimpleName();

    protected SkinSwipeRefreshLayout refreshLayout;
    protected ListView listView;
    /**
     * Header row of the list that shows the unbound prompt and bind button. It is excluded from
     * the share bitmap.
     */
    private BaseBattleEmptyView emptyView;
    /**
     * Loading, empty, error and content panel that is placed over the frame container.
     */
    protected StatePanel tipsHelper;
    /**
     * Comes from ensureLoad in onCreate; subclasses fill it in setupBattleList.
     */
    protected ArrayAdapter adapter;
    private View announcementView;

    /**
     * A swipe does not reload directly. The spinner stays on until the presenter path in applySkin
     * finishes, or until the no-presenter branch turns it off.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            applySkin();
        }
    };

    /**
     * Handles the RoleCardScene sent from eventProc. Only a response with a non-null "data" object
     * redraws the list, and the whole response string, not just "data", goes to setupBattleList
     * with empty tips enabled.
     */
    private NetEndCallback netCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseData, Object extra) {
            ThreadPool.post(new Runnable() {
                @Override
                public void run() {
                    if(responseData != null) {
                        JSONObject dataObj = responseData.optJSONObject("data");
                        if(dataObj != null) {
                            String roleName = dataObj.optString("roleName");
                            String roleIcon = dataObj.optString("roleIcon");
                            long roleId = JsonUtil.getLong(dataObj, "roleId");

                            if(dataObj != null) {
                                setupBattleList(responseData.toString(), true);
                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because initViews sets this adapter on the list.
        adapter = ensureLoad();
        // Registered here and unregistered in onDestroy. The EventCenter listener is added in
        // onCreateView and removed in onDestroyView.
        EventBusManager.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventCenter.getInstance().addListener(EventId.ON_ROLE_AREA_CHANGED, this);
        View rootView = inflater.inflate(R.layout.fragment_battle_main, container, false);
        initViews(rootView);

        // Empty tips are enabled only when the host's data holder is a RoleCardBattlePresenter
        // that reports its role as loaded. Otherwise the list is still filled, but an empty result
        // leaves the panel as it was.
        boolean isLoaded = false;
        if (getHostFragment() != null
                && getHostFragment().getDataHolder() != null
                && getHostFragment().getDataHolder() instanceof RoleCardBattlePresenter) {
            RoleCardBattlePresenter presenter = (RoleCardBattlePresenter) getHostFragment().getDataHolder();
            isLoaded = presenter.isRoleLoaded();
        }
        loadRoleCard(isLoaded);
        return rootView;
    }

    /**
     * Looks up the views, wraps the list in the state panel and starts it in the loading state.
     * loadRoleCard or showUnboundState later replaces that state.
     */
    private void initViews(View rootView) {
        View container = rootView.findViewById(R.id.frame);
        announcementView = rootView.findViewById(R.id.announcement);
        announcementView.setVisibility(View.GONE);
        refreshLayout = (SkinSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView = (ListView) rootView.findViewById(R.id.list_view);

        emptyView = new BaseBattleEmptyView(getActivity());
        // The header is added before setAdapter, which older platform versions require. This also
        // makes getAdapter return a HeaderViewListAdapter, which createShareBitmap unwraps.
        listView.addHeaderView(emptyView);
        listView.setAdapter(adapter);
        LinearLayout tipsContainer = (LinearLayout) rootView.findViewById(R.id.tips_frame);
        tipsHelper = new StatePanel(getActivity(), tipsContainer, container);
        tipsHelper.showLoading();

        // The announcement bar stays hidden unless the host already has a non-empty subtitle.
        if(getHostFragment() != null && getHostFragment().getHomePageInfo() != null) {
            setNickname(getHostFragment().getHomePageInfo().subtitle);
        }
    }

    /**
     * Runs after a 300 ms delay. With a RoleCardBattlePresenter, loadFallback is called and the
     * refresh spinner is left for that path to settle. With any other holder, or no host, the
     * spinner is simply stopped.
     */
    protected void applySkin() {
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseRoleTab holder = null;
                if(getHostFragment() != null) {
                    holder = getHostFragment().getDataHolder();
                }

                if(holder != null && holder instanceof RoleCardBattlePresenter) {
                    ((RoleCardBattlePresenter)holder).loadFallback();
                }else {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 300);
    }

    /**
     * data is role card JSON text, either a role model's roleCardJSon or a whole scene response.
     * showTipsWhenDataEmpty decides whether an empty result shows the empty panel.
     */
    protected abstract void setupBattleList(String data, boolean showTipsWhenDataEmpty);

    /**
     * Called once from onCreate. The returned adapter is the one the list shows.
     */
    public abstract ArrayAdapter ensureLoad();

    /**
     * Reloads the card with empty tips enabled. The host's role list is only logged here.
     */
    public void showRoleList() {
        this.loadRoleCard(true);

        HomePageBaseFragment parentFragment = getHostFragment();
        if(parentFragment != null && !isDestroyed_()) {
            List<?> roleModelList = parentFragment.getRoleList();
            TLog.d(TAG, "roleModeList:" + roleModelList);
        }
    }

    /**
     * Does nothing once the host is gone or this fragment is destroyed. With a role model, its
     * card JSON fills the list and pull-to-refresh is enabled; without one, the unbound state
     * disables it. The spinner is stopped in both cases.
     */
    protected void loadRoleCard(boolean isNeedParse) {
        HomePageBaseFragment parentFragment = getHostFragment();
        if (parentFragment == null || isDestroyed_()) {
            return;
        }
        RoleModel roleModel = parentFragment.getRoleModel();
        if (roleModel != null) {
            setupBattleList(roleModel.roleCardJSon, isNeedParse);
            refreshLayout.setEnabled(true);
        } else {
            showUnboundState();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * The empty panel is configured from the "empty" object of the JSON in the TAB_PARAM argument.
     * For example, {"empty":{...}} uses showEmptyFromJson, while "{}", text that is not JSON, or a
     * missing argument falls back to the nothing_to_see string.
     */
    protected void showTips() {
        JSONObject jsonObject = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            String param = bundle.getString("TAB_PARAM");
            if (!TextUtils.isEmpty(param)) {
                try {
                    jsonObject = new JSONObject(param).optJSONObject("empty");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (jsonObject != null) {
            tipsHelper.showEmptyFromJson(jsonObject, false);
        } else {
            tipsHelper.showEmpty(GameConfig.getInstance().getContext().getString(R.string.nothing_to_see));
        }
    }

    protected void showUnboundState() {
        // The panel switches to content so the header empty view under it is visible.
        tipsHelper.showContent();
        emptyView.showContainer();
        // On the viewer's own profile a bind button opens account management; on someone else's
        // profile only the prompt is shown.
        if (isOwnRole()) {
            emptyView.showPrompt("你还没有绑定帐号\n暂无数据~");
            emptyView.showAction("绑定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAccountManage();
                }
            });
        } else {
            emptyView.showPrompt("TA还没有绑定帐号\n暂无数据~");
            emptyView.hideAction();
        }
        refreshLayout.setEnabled(false);
    }

    public BaseBattleEmptyView getEmptyView() {
        return emptyView;
    }

    /**
     * The base class reports no data. ChickenBaseBattleTabFragment overrides this with the
     * adapter's count.
     */
    public boolean hasBattleData() {
        return false;
    }

    /**
     * Shows the error panel. Its retry click goes through applySkin, and pull-to-refresh is
     * disabled while the error is shown.
     */
    public void bindRetryClick() {
        tipsHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applySkin();
            }
        });
        refreshLayout.setEnabled(false);
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
    /**
     * A profile counts as one's own when ownerId equals viewerId. It is false when the host has no
     * page state.
     */
    protected boolean isOwnRole() {
        HomePageState homePageState = getHostFragment().getHomePageInfo();
        return homePageState != null && (homePageState.ownerId == homePageState.viewerId);
    }

    @Override
    public HomePageBaseFragment.PanelCallbacks createTabHolder() {
        return null;
    }

    /**
     * The views are built in onCreateView; nothing is left for the lazy load.
     */
    @Override
    public void initViews() {
    }

    @Override
    public HomePageBaseFragment.PanelSlideListener createPanelHolder() {
        return null;
    }

    @Override
    public void refreshTabInfo() {

    }

    /**
     * A non-empty nickname shows the bar with that text. Its delete button calls
     * setNickname(null), which hides the bar. Before initViews has run, the call does nothing.
     */
    @Override
    public void setNickname(String nickname) {
        if(announcementView != null) {
            boolean hasNickname  = !TextUtils.isEmpty(nickname);
            announcementView.setVisibility(hasNickname ? View.VISIBLE : View.GONE);
            if(hasNickname) {
                ((TextView)announcementView.findViewById(R.id.text)).setText(nickname);
                announcementView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setNickname(null);
                    }
                });
            }
        }
    }

    /**
     * Returns null until onCreateView has built the list.
     */
    @Override
    public View createView() {
        return listView;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Sends ON_ROLE_LIST_CHANGE_ROLE with the chosen role id and the owner id when both the role
     * and the page state exist. The list is reloaded in every case through dispatchData.
     */
    @Override
    public void onRoleSelected(int idx) {
        if (getHostFragment() != null) {
            BaseRoleTab holder = getHostFragment().getDataHolder();
            if (holder != null) {
                RoleModel model = holder.getRoleAt(idx);
                HomePageState homePageState = getHostFragment().getHomePageInfo();
                if (model != null && homePageState != null) {
                    EventCenter.getInstance().sendEventWithArgs(EventId.ON_ROLE_LIST_CHANGE_ROLE, Long.valueOf(model.f_roleId), Long.valueOf(homePageState.ownerId));
                }
            }
        }
        dispatchData(null);
    }

    /**
     * extras is ignored; showRoleList is posted to the ThreadPool.
     */
    @Override
    public void dispatchData(Object extras) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                showRoleList();
            }
        });
    }

    /**
     * Login, bind and unbind broadcasts each post applySkin, so the reload starts 300 ms after the
     * post runs.
     */
    @EventTag(value = "id_login_qq_status_changed")
    public void onBroadcastLoginState(Map<String, Object> params) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag(value = "Account_Bind_Game_Role")
    public void onGameRoleBound(Map<String, Object> params) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag(value = "Account_Bind_Steam_Account")
    public void onSteamAccountBound(Map<String, Object> params) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    @EventTag(value = "Account_Bind_Delete_Bind")
    public void onSteamAccountUnBound(Map<String, Object> params) {
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                applySkin();
            }
        });
    }

    /**
     * Builds each data row fresh with getView(i, null, null). Each row is measured at the exact
     * list width with an unspecified height (spec 0), laid out, and the heights are added up; the
     * footer gets a fixed bottomHeight. Example: a 1080-wide list with rows of 300 and 500 and a
     * footer of 200 gives a 1080x1000 bitmap. Returns null after a toast when there are no rows or
     * allocation fails.
     */
    public Bitmap createShareBitmap() {
        final Context context = getContext();
        final ListView listView1 = listView;

        Bitmap bitmap = null;
        ListAdapter adapter = listView1.getAdapter();
        // Unwrapping drops the header empty view, so only data rows are counted and drawn.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null || adapter.getCount() == 0) {
            TGTToast.showToast("暂无分享内容！");
        } else {
            int width = listView1.getWidth();
            int count = adapter.getCount();
            List<View> viewList = new ArrayList<>(count);
            int totalHeight = 0;
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, null);
                child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
                child.layout(0, 0, width, child.getMeasuredHeight());
                viewList.add(child);
                totalHeight += child.getMeasuredHeight();
            }

            int bottomHeight = SmobaShareBottomView.getBottomHeight(context);
            View shareBottom = new SmobaShareBottomView(context);
            shareBottom.setBackgroundColor(0xFFFFFFFF);
            shareBottom.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottomHeight, View.MeasureSpec.EXACTLY));
            shareBottom.layout(0, 0, width, bottomHeight);

            int bitmapHeight = totalHeight + bottomHeight;
            try {
                bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception | OutOfMemoryError e) {
                TLog.e(TAG, e.toString());
            }
            if (bitmap == null) {
                TGTToast.showToast("内存不够,生成分享图片错误！");
            } else {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0xFFFFFFFF);
                canvas.save();
                for (int i = 0; i < viewList.size(); i++) {
                    View child = viewList.get(i);
                    child.draw(canvas);
                    // Each row moves the canvas down by its height, so after the loop the origin
                    // sits at totalHeight, where the footer is drawn. restore then undoes the
                    // accumulated translation.
                    canvas.translate(0, child.getHeight());
                }
                shareBottom.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    /**
     * ON_ROLE_AREA_CHANGED carries at least four args: areaId, worldId, ownerId as Longs, and a
     * code string. The event is ignored unless ownerId matches the page owner.
     */
    @Override
    public void eventProc(EventId id, Object o) {
        if(isDestroyed_() || getHostFragment() == null) return;
        switch (id) {
            case ON_ROLE_AREA_CHANGED:{
                if(o == null) {
                    return;
                }
                Object[] argv = (Object[]) o;
                if (argv.length > 3 && getHostFragment().getHomePageInfo() != null) {
                    HomePageState state = getHostFragment().getHomePageInfo();
                    if ((argv[0] instanceof Long) && (argv[1] instanceof Long) && (argv[2] instanceof Long) && ((long)argv[2] == state.ownerId)) {
                        long areaId = (long)argv[0];
                        long worldId = (long)argv[1];
                        // The code defaults to the current loadState when args[3] is not a
                        // parsable string.
                        int errorCode = state.loadState;
                        try {
                            errorCode = Integer.parseInt((String) argv[3]);
                        } catch (Exception e) {
                        }
                        // The own profile always requests the card with role id 0. For other
                        // profiles the code decides. If it equals loadState, the current account's
                        // role id is sent. Otherwise the old loadState moves to errorCode, the new
                        // code becomes loadState, and the panel is collapsed. Example: loadState 0
                        // with "0" sends the request; loadState 0 with "5" gives errorCode 0,
                        // loadState 5, collapsed.
                        if (isOwnRole()) {
                            RoleCardScene roleCardScene = new RoleCardScene(state.pageIndex, areaId, 0L, worldId, 4);
                            roleCardScene.setCallback(netCallback);
                            SceneCenter.getInstance().sendAsync(roleCardScene);
                        }else {
                            if (errorCode == state.loadState) {
                                RoleCardScene roleCardScene = new RoleCardScene(state.pageIndex, areaId, AccountMgr.getInstance().getCurrentRoleId(), worldId, 4);
                                roleCardScene.setCallback(netCallback);
                                SceneCenter.getInstance().sendAsync(roleCardScene);
                            } else {
                                state.errorCode = state.loadState;
                                state.loadState = errorCode;
                                GameConfig.getInstance().getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHostFragment().setPanelExpanded(false);
                                    }
                                });
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventCenter.getInstance().removeListener(EventId.ON_ROLE_AREA_CHANGED, this);
    }

    /**
     * No-op hook for link clicks, for subclasses to override.
     */
    protected void onItemAction(String linkName) {}
    /**
     * On someone else's profile, picking a season anchors the host's panel. On one's own profile
     * it does nothing here.
     */
    protected void onSeasonSelected(long seasonId, long modeId) {
        if(!isOwnRole()) {
            HomePageBaseFragment parentFragment = getHostFragment();
            if(parentFragment != null) {
                parentFragment.onPanelAnchored();
            }
        }
    }

    /**
     * Routes stat clicks and link clicks from overview items to the two overridable hooks above.
     */
    protected OverviewClickListener itemClickListener = new OverviewClickListener() {
        @Override
        public void onStatClick(View view, long seasonId, long modeId) {
            onSeasonSelected(seasonId, modeId);
        }

        @Override
        public void onLinkClick(View view, String link) {
            onItemAction(link);
        }
    };
}
