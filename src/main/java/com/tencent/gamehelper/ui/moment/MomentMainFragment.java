/*
 * Builds the moments screen: a tab strip and a swipeable pager whose tabs come from a server menu
 * configuration for the current game. initViews(View) wires the views and adapter first, then
 * initViews() either requests the menu through MenuCallback or reuses the static cachedTabConfig.
 * Both paths end in applyMenuData, which filters the tab list, swaps it into tabItems and
 * refreshes the adapter and indicator on the UI thread. tabItems is the one list that the adapter,
 * the indicator, the page listener and the event handlers all read. Red points come from stored
 * timestamps and unread events, and the selected tab position is kept per user in
 * SharedPreferences.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.FragmentFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.FeedRightBean;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.MomentMenusScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.FeedRightStorage;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.moment.circle.CircleMomentFragment;
import com.tencent.gamehelper.ui.moment.message.MessageMomentActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.gamehelper.view.pagerindicator.MomentTabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentMainFragment extends BaseContentFragment implements View.OnClickListener, ProcListener {

    private static final String TAG = "MomentMainFragment";
    /**
     * Prefix of the per-user key for the last selected page; the user id is appended, so each
     * account keeps its own position.
     */
    private static final String PREFS_KEY_TAB_POSITION = "t_p_";
    private static final String GLOBAL_PREFS_NAME = "__w_t_config";
    private static final String MOMENT_OPENED_TAB_KEY = "MOMENT_OPENED_TAB";

    /**
     * Allow-list of tab types; applyMenuData drops any server tab whose type is not in this list,
     * so the adapter only ever sees these eleven types.
     */
    private static final List<Integer> tabTypes = Arrays
            .asList(1001, 1002
                    , 1003, 1004
                    , 1005, 1006
                    , 1007, 1008
                    , 1009, 1010
                    , 1011);

    /**
     * Shared by the adapter (count, titles, pages), the indicator and the event handlers;
     * applyMenuData replaces its contents, and only inside a UI-thread runnable.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    /**
     * 动态TAB配置数据缓存
     */
    public static JSONObject cachedTabConfig = null;

    private TabPagerAdapter pagerAdapter;
    private ParentViewPager viewPager;
    private MomentTabPageIndicator tabIndicator;
    /**
     * Recreated by resetStats on every initViews() and handed to each FriendMomentFragment built
     * by the adapter.
     */
    private ContextWrapper statWrapper;

    private FriendMomentFragment.HeaderState friendMomentState;

    /**
     * Value of the callback param seen at the last menu apply; when the next apply brings a
     * different value, the adapter's fragment cache is cleared.
     */
    private int lastMenuHash;

    private WeakReference<FriendMomentFragment> friendFragmentRef;
    private EventRegistry eventCenter;

    private NetSceneCallback menuCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Events are registered before the views are built and released as a group in
        // onDestroyView through unregisterAll.
        View view = inflater.inflate(R.layout.fragment_moment_main, null);
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_MOMENT_SLIDER_UNREAD, this);
        eventCenter.register(EventId.ON_STG_CIRCLE_JUMP_LOBBY, this);
        // Must run before initViews(), which may call applyMenuData straight away, and that needs
        // pagerAdapter and tabIndicator to exist.
        initViews(view);
        initViews();

        return view;
    }

    private void initViews(View view) {
        ActionBar actionbar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        ViewGroup vgTabItems = (ViewGroup) view.findViewById(R.id.tgt_information_tab_items_view);
        view.findViewById(R.id.more_menu).setOnClickListener(this);
        view.findViewById(R.id.moment_message_iv_search).setOnClickListener(this);
        // Outside the main activity the nav menu is removed and a back button shown instead;
        // inside it the back button is removed, so only one of the two stays in the layout.
        if (!isMainActivity(getActivity())) {
            vgTabItems.removeView(view.findViewById(R.id.tgt_title_nav_menu));
            View v = vgTabItems.findViewById(R.id.tgt_information_iv_back);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(this);
        } else {
            vgTabItems.removeView(view.findViewById(R.id.tgt_information_iv_back));
            TitleNavMenu m = (TitleNavMenu) vgTabItems
                    .findViewById(R.id.tgt_title_nav_menu);
            m.setVisibility(View.VISIBLE);
            m.setActivity(getActivity());
        }

        // shouldHideTitle returns false here, so both views keep the visibility set just above.
        setTopBarVisible(view, shouldHideTitle());

        viewPager = (ParentViewPager) view.findViewById(R.id.tgt_information_viewpager);
        // 低配设备限制缓存的Page数
        int totalMemoryM = MainApplication.totalMemoryM;
        // With totalMemoryM 128 or more, two pages each side stay alive; below that (say 96) only
        // one does.
        viewPager.setOffscreenPageLimit(totalMemoryM >= 128 ? 2 : 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Saved on every page change, so loadTabPosition later returns the page the user
                // last viewed.
                saveTabPosition(getContext(), position);
                // Guards against a position past the list, since tabItems can be replaced while
                // the pager still holds old pages.
                if (tabItems != null && tabItems.size() > position) {
                    // 数据上报
                    int tabType = tabItems.get(position).tabType;
                    if (tabType == 1008 || tabType == 1009) {
                        EventReporter.reportIfNotEmpty("600", "23419");
                    } else if (tabType == 1001) {
                        // 关注好友动态页
                        EventReporter.reportIfNotEmpty("600", "23413");
                    } else if (tabType == 1003) {
                        // 关注大厅动态页
                        EventReporter.reportIfNotEmpty("600", "23400");
                    } else if (tabType == 1010) {
                        EventReporter.reportIfNotEmpty("600", "23426");
                    } else if (tabType == 1011) {
                        EventReporter.reportIfNotEmpty("600", "23465");
                    }
                }
                // 切换页面的时候暂停视频播放
                EventCenter.getInstance().sendEventWithData(EventId.ON_MOMENT_VIDEO_PAUSE, 0L);
            }
        });
        tabIndicator = (MomentTabPageIndicator) view.findViewById(R.id.tgt_information_indicator);
        tabIndicator.setOnTabClickListener(tabClickListener);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.n_textsize_32px);
        int verticalPadding = (int) getResources().getDimension(R.dimen.n_textsize_32px);
        tabIndicator.setTabPadding(horizontalPadding, verticalPadding);
        tabIndicator.setTabsExpanded(true);
        tabIndicator.setSnapToCenter(true);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * 关闭按钮是否需要隐藏
     */
    public boolean shouldHideTitle() {
        return false;
    }

    /**
     * 设置标题栏是否可见
     */
    private void setTopBarVisible(View contentView, boolean hide) {
        if (hide) {
            contentView.findViewById(R.id.tgt_information_iv_back).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.tgt_title_nav_menu).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initViews() {
        TLog.e(TAG, "initViews");

        resetStats();

        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
        if (null != item) {
            // 读取Tab配置
            if (cachedTabConfig == null) {
                TLog.d(TAG, "不存在tab配置，发请求刷新");
                // 没有数据，发请求
                MomentMenusScene scene = new MomentMenusScene(item.f_gameId);
                menuCallback = new MenuCallback(this);
                scene.setCallback(menuCallback);
                SceneCenter.getInstance().sendAsync(scene);
            } else {
                // 直接刷新
                TLog.d(TAG, "已存在tab配置，直接刷新");
                // The stored lastMenuHash is passed as the param, so applyMenuData computes the
                // same hash and keeps its fragment cache.
                applyMenuData(cachedTabConfig, lastMenuHash);
            }
        }
    }

    /**
     * 初始化统计相关参数
     */
    private void resetStats() {
        // Fresh state on each call, so fragments created after this point share the new wrapper
        // and header state.
        statWrapper = new ContextWrapper();
        statWrapper.init(0L, 0, 5);
        friendMomentState = new FriendMomentFragment.HeaderState();
        friendMomentState.hideTitleBar = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventCenter.unregisterAll();
        int currentPosition = viewPager.getCurrentItem();
        if (tabItems != null && currentPosition < tabItems.size()) {
            int currentTabType = tabItems.get(currentPosition).tabType;
            GlobalPrefs.getInstance().putInt(MOMENT_OPENED_TAB_KEY, currentTabType);
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_MOMENT_SLIDER_UNREAD:
                // Ignores anything that is not an Integer count, and does nothing outside the main
                // activity.
                if (param == null || !(param instanceof Integer)) {
                    return;
                }
                Activity activity = getActivity();
                if (!isMainActivity(activity)) {
                    return;
                }
                final int unreadCount = (Integer) param;
                // A count of zero or less clears the red point on every 1001 tab. The indicator is
                // a view, so the change is posted to the UI thread.
                if (unreadCount <= 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < tabItems.size(); i++) {
                                TabItem item = tabItems.get(i);
                                if (item.tabType == 1001) {
                                    tabIndicator.setRedPoint(i, 0);
                                }
                            }
                        }
                    });
                } else {
                    final MainTabManager.TabInfo tabInfo = MainTabManager.getInstance().getTabInfo(pageIndex);
                    // No red point is set while this page's main-tab info is missing or dismissed.
                    if (null == tabInfo || tabInfo.dismissed) {
                        return;
                    }
                    // Records 1001 as the opened tab, so the next applyMenuData shows its red
                    // point while the stored unread count is above zero.
                    GlobalPrefs.getInstance().putInt(MOMENT_OPENED_TAB_KEY, 1001);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked inside the runnable because the tab list or indicator may
                            // not be ready by the time it runs.
                            if (tabItems.size() <= 0 || null == tabIndicator) {
                                return;
                            }
                            for (int i = 0; i < tabItems.size(); i++) {
                                TabItem item = tabItems.get(i);
                                if (item.tabType == 1001) {
                                    tabIndicator.setRedPoint(i, R.drawable.indicator_red_point);
                                    if (!tabInfo.dismissed) {
                                        tabIndicator.showTabRedPoint(i);
                                    }
                                }
                            }
                        }
                    });
                }
                break;
            case ON_STG_CIRCLE_JUMP_LOBBY:
                final MainTabManager.TabInfo tabInfo = MainTabManager.getInstance().getTabInfo(pageIndex);
                if (null == tabInfo) {
                    return;
                }
                ThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tabItems.size() <= 0 || null == tabIndicator) {
                            return;
                        }
                        for (int i = 0; i < tabItems.size(); i++) {
                            TabItem item = tabItems.get(i);
                            // Marks every 1003 tab as having a red point.
                            if (item.tabType == 1003) {
                                tabIndicator.showTabRedPoint(i);
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tgt_information_iv_back) {
            Activity activity = getActivity();
            if (activity != null) {
                if (!isMainActivity(activity)) {
                    activity.finish();
                }
            }
        } else if (id == R.id.more_menu) {
            GameItem gameInfo = AccountMgr.getInstance().getCurrentGameInfo();
            if (null == gameInfo) {
                return;
            }
            // MessageMomentActivity is opened only when checkRoleBound returns true.
            boolean bound = RoleBindAlertActivity.checkRoleBound(gameInfo.f_gameId, getActivity());
            if (bound) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, MessageMomentActivity.class);
                    activity.startActivity(intent);
                    // 阅读过后发个广播取消红点
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_MOMENT_NEW_MSG_READ, true);
                    EventReporter.reportEvent23429();
                }
            }
        } else if (id == R.id.moment_message_iv_search) {
            // 点击搜索上报
            EventReporter.reportEvent23601();
        }
    }

    /**
     * Parses the menu on the calling thread into a separate list, then swaps it in on the UI
     * thread, so the adapter never sees a half-built list. A JSONException is only logged and
     * leaves the current tabs as they are. If the activity is gone, the feed rights are still
     * stored but the tabs are left unchanged.
     */
    private void applyMenuData(JSONObject result, final Object param) {
        try {
            JSONObject momentTabs;
            momentTabs = result.getJSONObject("data");
            TLog.d(TAG, "moment／menus的数据：" + result);
            JSONArray list = momentTabs.getJSONArray("list");
            final List<TabItem> reloadItems = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                TabItem item = new TabItem(o);
                // 线上也不要出现未知类型的tab
                if (tabTypes.contains(item.tabType)) {
                    reloadItems.add(item);
                }
            }

            // 白名单
            JSONArray whiteListArray = momentTabs.getJSONArray("whiteList");
            if (whiteListArray != null) {
                FeedRightBean parse = FeedRightBean.parse(momentTabs);
                FeedRightStorage.getInstance().addOrUpdate(parse);
            }

            if (null == getActivity())
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tabItems.clear();
                    tabItems.addAll(reloadItems);

                    int curHash = 0;
                    // Example: param Integer 7 gives curHash 7. If lastMenuHash was 3, force is
                    // true and the fragment cache is dropped; with 7 again it is kept.
                    if (param != null) {
                        curHash = NumberUtils.parseInt(param.toString());
                    }
                    // getItemPosition returns POSITION_NONE, so this notify makes the pager
                    // rebuild every page from the new tabItems.
                    pagerAdapter.clearAndRefresh(curHash != lastMenuHash);
                    tabIndicator.notifyDataSetChanged();

                    //查看要不要默认选中某个tab页
                    int lastOpenType = GlobalPrefs.getInstance().getInt(MOMENT_OPENED_TAB_KEY);
                    int oldSliderUnread = GlobalPrefs.getInstance().getInt("MOMENT_UNREAD_COUNT");

                    for (int i = 0; i < tabItems.size(); i++) {
                        TabItem item = tabItems.get(i);
                        String storeKey = "MOMENT_LAST_HOT_TIME_" + item.tabType;
                        //根据时间显示红点逻辑
                        long lastUpdate = GlobalPrefs.getInstance().getLong(storeKey);
                        // Per-type timestamp check. If the stored value is 100 and the server
                        // sends 150, the red point is shown and 150 is stored; a later 150 is not
                        // greater, so no point appears. A lastUpdate of 0 never shows one.
                        if (item.lastUpdate > 0 && item.lastUpdate > lastUpdate) {
                            tabIndicator.setRedPoint(i, R.drawable.indicator_red_point);
                            GlobalPrefs.getInstance().putLong(storeKey, item.lastUpdate);
                        }

                        //显示之前tab的显示状态
                        if (!tabItems.isEmpty()) {
                            int position = loadTabPosition(getContext());
                            if (tabItems.size() > position) {
                                tabIndicator.showTabRedPoint(position);
                            }
                        }

                        //把关注动态tab需要默认选中的设置一下
                        if (item.tabType == 1001) {
                            tabIndicator.setSelectedTab(i);
                        }

                        //当关注动态的需要显示时，直接显示出来
                        if (item.tabType == lastOpenType && lastOpenType == 1001 && oldSliderUnread > 0) {
                            tabIndicator.setRedPoint(i, R.drawable.indicator_red_point);
                        }
                    }
                    // Updated after the refresh, so the next call compares against this reply's
                    // value.
                    lastMenuHash = curHash;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private MomentTabPageIndicator.OnTabClickListener tabClickListener = new MomentTabPageIndicator.OnTabClickListener() {
        @Override
        public void onTabTouch(int position, View v, MotionEvent event) {
            // 需要刷新时刷新
            if (pagerAdapter != null && pagerAdapter.fragmentCache != null) {
                int tabId = tabItems.get(position).tabId;
                WeakReference<BaseContentFragment> ref = pagerAdapter.fragmentCache.get(tabId);
                BaseContentFragment f = ref != null ? ref.get() : null;
                if (f != null && f instanceof Refreshable) {
                    ((Refreshable) f).refresh();
                }
            }
        }
    };

    private static void saveTabPosition(Context context, int position) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(GLOBAL_PREFS_NAME, Context.MODE_PRIVATE);
        String spKey = PREFS_KEY_TAB_POSITION + AccountMgr.getInstance().getMyselfUserId();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(spKey, position);
        editor.apply();
    }


    /**
     * Returns 0 without a context or when nothing has been saved for this user.
     */
    private static int loadTabPosition(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(GLOBAL_PREFS_NAME, Context.MODE_PRIVATE);
        String spKey = PREFS_KEY_TAB_POSITION + AccountMgr.getInstance().getMyselfUserId();
        return sp.getInt(spKey, 0);
    }


    /**
     * 可刷新接口
     */
    public interface Refreshable {
        void refresh();
    }

    /**
     * One server tab entry. opt getters return 0, an empty value or null for missing fields
     * instead of throwing, so a sparse entry still builds.
     */
    public static class TabItem {
        public int tabId;
        public int tabType;
        public String tabName;
        public long lastUpdate;
        public JSONObject recommend;
        public String url;
        public int headType;

        public TabItem(JSONObject o) {
            tabId = o.optInt("id");
            tabType = o.optInt("type");
            tabName = o.optString("name");
            lastUpdate = JsonUtil.optLong(o, "lastUpdate");
            recommend = o.optJSONObject("recommend");
            url = o.optString("url");
            headType = o.optInt("headType");
        }
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by tabId and holding weak references, so the cache never keeps a page fragment
         * alive once the pager lets it go; clearAndRefresh(true) empties it.
         */
        private Map<Integer, WeakReference<BaseContentFragment>> fragmentCache = new HashMap<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TabItem item = tabItems.get(position);
            BaseContentFragment fragment = null;
            String from = null;
            if (fragmentCache.containsKey(item.tabId)) {
                WeakReference<BaseContentFragment> ref = fragmentCache.get(item.tabId);
                if (ref != null) {
                    fragment = ref.get();
                    if (fragment != null && fragment.isAdded()) {
                        fragment = createFragment(item);
                        from = "from cache";
                    } else {
                        from = "from cache";
                    }
                }
            }
            if (fragment == null) {
                from = "create new";
                fragment = createFragment(item);
            }

            TLog.d(TAG, "getItem: " + from + ", " + fragment);
            return fragment;
        }

        /**
         * Maps each tab type to its page fragment and records it in fragmentCache. Types 1004 to
         * 1007 go through FragmentFactory with the tab url and params.type 1000 to 1003 in order.
         * Any other type gets an EmptyFragment and an error log.
         */
        private BaseContentFragment createFragment(TabItem item) {
            BaseContentFragment fragment;
            FragmentFactory.JumpParams params = new FragmentFactory.JumpParams();
            switch (item.tabType) {
                case 1001:
                    fragment = new FriendMomentFragment();
                    Bundle args = new Bundle();
                    args.putLong("tagId", item.tabId);
                    args.putInt("tagType", item.tabType);
                    if (null != item.recommend) {
                        args.putString("suggest", item.recommend.toString());
                    }
                    args.putInt("headType", item.headType);
                    args.putInt("scene", 1002);
                    fragment.setArguments(args);
                    // Kept so the current friend page can be reached later without holding it
                    // strongly; it shares statWrapper and friendMomentState from resetStats.
                    friendFragmentRef = new WeakReference<FriendMomentFragment>((FriendMomentFragment) fragment);
                    ((FriendMomentFragment) fragment).setParams(statWrapper);
                    ((FriendMomentFragment) fragment).setHeaderState(friendMomentState);
                    break;
                case 1003:
                    fragment = new com.tencent.gamehelper.ui.moment2.LobbyFragment();
                    break;
                case 1002:
                    fragment = new NearMomentFragment();
                    Bundle argsRecom = new Bundle();
                    argsRecom.putLong("tagId", item.tabId);
                    argsRecom.putInt("tagType", item.tabType);
                    if (null != item.recommend) {
                        argsRecom.putString("suggest", item.recommend.toString());
                    }
                    fragment.setArguments(argsRecom);
                    break;
                case 1004:
                    params.type = 1000;
                    params.url = item.url;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                case 1005:
                    params.type = 1001;
                    params.url = item.url;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                case 1006:
                    params.type = 1002;
                    params.url = item.url;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                case 1007:
                    params.url = item.url;
                    params.type = 1003;
                    fragment = FragmentFactory.createFragment(params);
                    break;
                case 1008:
                case 1009:
                    fragment = new TopicFragment();
                    Bundle args2 = new Bundle();
                    args2.putLong("tagId", item.tabId);
                    args2.putInt("tagType", item.tabType);
                    fragment.setArguments(args2);
                    break;
                case 1010:
                    fragment = new RecomMomentFragment();
                    Bundle args3 = new Bundle();
                    args3.putLong("tagId", item.tabId);
                    args3.putInt("tagType", item.tabType);
                    args3.putInt("momentincometype", 1);
                    fragment.setArguments(args3);
                    break;
                case 1011:
                    fragment = new CircleMomentFragment();
                    Bundle args4 = new Bundle();
                    args4.putLong("tagId", item.tabId);
                    args4.putInt("tagType", item.tabType);
                    args4.putInt("momentincometype", 1);
                    fragment.setArguments(args4);
                    break;
                default:
                    fragment = new EmptyFragment();
                    TLog.e(TAG, "unkown type:" + item.tabType);
                    break;
            }
            if (null != fragment) {
                WeakReference<BaseContentFragment> ref = new WeakReference<BaseContentFragment>(fragment);
                fragmentCache.put(item.tabId, ref);
            }
            return fragment;
        }

        /**
         * With force false the cached references survive and only the notify runs.
         */
        public void clearAndRefresh(boolean force) {
            if (force)
                fragmentCache.clear();
            super.notifyDataSetChanged();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabItem info = tabItems.get(position);
            return info.tabName;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every existing page as gone on each notify, so pages always match the current
            // tabItems.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive.
     */
    public static class MenuCallback implements NetSceneCallback {

        private WeakReference<MomentMainFragment> fragmentRef;

        public MenuCallback(MomentMainFragment fragment) {
            fragmentRef = new WeakReference<MomentMainFragment>(fragment);
        }

        @Override
        public void onNetEnd(int flag, int code, String msg, JSONObject result, Object param) {
            MomentMainFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
                if (fragment != null) {
                    // 操作当前fragment的数据
                    if (flag == 0 && code == 0) {
                        fragment.applyMenuData(result, param);
                    } else {
                        fragment.showToast(msg);
                    }
                }
            }

            // 缓存下来
            if (fragment == null) {
                if (flag == 0 && code == 0) {
                    cachedTabConfig = result;
                    TLog.d(TAG, "提前加载动态tab配置成功");
                }
            }
        }

    }
}
