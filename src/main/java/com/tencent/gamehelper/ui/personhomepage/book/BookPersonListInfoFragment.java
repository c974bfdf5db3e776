/*
 * Shows a person's works and moments tabs in a ViewPager inside a sliding-up panel, below a header
 * area whose height is set from outside through setTransparentLayerHeight. Tabs can arrive two
 * ways: loadTabs parses the contact's f_tabs JSON on a background thread and applies it only if no
 * tabs are shown yet, while refreshTabs posts an update whenever params.tabs differs from the
 * current list. Both paths end in updateTabs, which refills the shared pageTabs list and then
 * posts refreshCurrentPage. refreshCurrentPage gives the selected page's scrollable view to the
 * panel and sets whether the create-moment button is visible. setParams must be called before the
 * view is created, because initViews reads params for the button, the margin and the adapter.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.utils.NumberParser;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener for the create-moment button and as the listener for the event
 * registry built in initViews.
 */
public class BookPersonListInfoFragment extends BaseFragment implements View.OnClickListener, ProcListener {

    private static final String TAG = BookPersonListInfoFragment.class.getSimpleName();

    protected SlidingUpPanelLayout slidingPanel;
    protected View transparentLayer;
    protected View slidingLayout;
    protected ViewPager viewPager;
    protected View rootView;
    /**
     * A new registry is made each time initViews runs; it gets three event ids, but eventProc acts
     * only on ON_MOMENT_LIST_STATE.
     */
    protected EventRegistry eventCenter;

    /**
     * The pager adapter is given this same list instance, so it is cleared and refilled in place,
     * never replaced; after updateTabs it holds only WORKS and MOMENT tabs.
     */
    protected final List<PageTab> pageTabs = new ArrayList<>();

    protected BookPersonPagerAdapter pagerAdapter;
    /**
     * May stay null if setParams is never called; refreshParams never sets it back to null.
     */
    protected PersonBookData params;

    protected CenterTabPageIndicator tabIndicator;

    protected View momentCreateButton;

    /**
     * Gets the panel slide offsets and state changes; when it is null, the panel listener does
     * nothing.
     */
    protected HomePageBaseFragment homePageFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Starts with the status bar mode the panel listener uses for the collapsed state.
        StatusBarUtil.setStatusBarMode(getActivity(), false);

        rootView = inflater.inflate(R.layout.layout_book_tab_personcenter_page, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        initViews();
        loadTabs();
    }

    private void initViews() {
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, this);
        eventCenter.register(EventId.ON_MOMENT_LIST_STATE, this);
        eventCenter.register(EventId.ON_GALLERY_TAB_CHANGE, this);

        // header
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.panel);
        slidingPanel.addPanelSlideListener(panelSlideListener);

        transparentLayer = findViewById(R.id.transparentlayer);
        slidingLayout = findViewById(R.id.sliding_layout);

        // tab
        tabIndicator = (CenterTabPageIndicator) findViewById(R.id.tab_view);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        FragmentActivity activity = getActivity();
        // The adapter gets the current params, which is null when setParams was not called first;
        // refreshParams pushes later values.
        if (activity != null && activity instanceof FragmentActivity && viewPager != null) {
            pagerAdapter = new BookPersonPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), getActivity(), pageTabs);
            pagerAdapter.setParams(params);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
            tabIndicator.setViewPager(viewPager);
        }

        momentCreateButton = findViewById(R.id.moment_create_float1);
        // Only when the viewer is the profile owner does the create button stay on, with a 70dp
        // bottom margin; everyone else gets no button and a 130dp margin.
        if (params != null && params.viewerId == params.userId) {
            momentCreateButton.setOnClickListener(this);
            updateViewPagerMargin(true);
        } else {
            momentCreateButton.setVisibility(View.GONE);
            updateViewPagerMargin(false);
        }
    }

    private void updateViewPagerMargin(boolean myself) {
        // Assumes the pager sits in a RelativeLayout; the local name params hides the field within
        // this method.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        if (myself) {
            params.bottomMargin = DisplayUtils.dp2px(getActivity(), 70.0F);
        } else {
            params.bottomMargin = DisplayUtils.dp2px(getActivity(), 130.0F);
        }
        viewPager.setLayoutParams(params);
    }

    public void setHomePageFragment(HomePageBaseFragment f) {
        this.homePageFragment = f;
    }

    public void setParams(PersonBookData params) {
        this.params = params;
    }

    /**
     * A null argument keeps the previous params but still re-checks the tabs and sends params to
     * the adapter again.
     */
    public void refreshParams(PersonBookData params) {
        if (params != null) {
            this.params = params;
        }
        refreshTabs();

        if (pagerAdapter != null) {
            pagerAdapter.setParams(this.params);
        }
    }

    /**
     * Fills the panel to the parent's inner height and gives the header strip the given height;
     * the panel height is the difference. For example, a parent of 1920px with 40px top and 40px
     * bottom padding and a height of 600 gives 1840 and 1840 - 600 = 1240.
     */
    public void setTransparentLayerHeight(int height) {
        if (slidingPanel != null && slidingPanel.getLayoutParams() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                slidingPanel.getLayoutParams().height = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            }
        }

        if (transparentLayer != null && transparentLayer.getLayoutParams() != null) {
            transparentLayer.getLayoutParams().height = height;
        }

        if (slidingPanel != null && slidingPanel.getLayoutParams() != null
                && transparentLayer != null && transparentLayer.getLayoutParams() != null
                && slidingLayout != null && slidingLayout.getLayoutParams() != null) {
            // This runs only when all three views have layout params, so neither height is read
            // from a missing view.
            slidingPanel.setPanelHeight(slidingPanel.getLayoutParams().height - transparentLayer.getLayoutParams().height);
        }
    }

    /**
     * Forwards each slide offset to both holders from the home page fragment; nothing is forwarded
     * unless a tab holder exists.
     */
    protected SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            if (homePageFragment != null && homePageFragment.createTabHolder() != null) {
                HomePageBaseFragment.PanelCallbacks panelCallbacks = homePageFragment.createTabHolder();
                if (panelCallbacks != null) {
                    panelCallbacks.onPanelOffset(panel, slideOffset);
                }
                HomePageBaseFragment.PanelSlideListener panelListener = homePageFragment.createPanelHolder();
                if (panelListener != null) {
                    panelListener.onPanelSlide(panel, slideOffset);
                }
            }
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if (homePageFragment != null && homePageFragment.createTabHolder() != null) {
                homePageFragment.createTabHolder().onPanelStateChanged(newState);
                // A collapsed panel restores the starting status bar mode and calls onPostLoad;
                // every other state, dragging included, switches the mode and calls onPreload.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    StatusBarUtil.setStatusBarMode(getActivity(), false);
                    homePageFragment.onPostLoad();
                } else {
                    StatusBarUtil.setStatusBarMode(getActivity(), true);
                    homePageFragment.onPreload();
                }
            }
        }
    };

    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check guards against a selection event that comes while the tab list is
            // being refilled.
            if (position >= 0 && position < pageTabs.size()) {
                PageTab tab = pageTabs.get(position);
                // When a works tab carries lastUpdateTime, that value is stored globally and the
                // indicator is redrawn so the tab titles are rebuilt.
                if (tab.type == PageTab.TabType.WORKS && tab.params != null && tab.params.has("lastUpdateTime")) {
                    long lastUpdateTime = NumberParser.optJsonLong(tab.params, "lastUpdateTime");
                    GlobalPrefs.getInstance().putLong("HOMEPAGE_WORK_REMIND_", lastUpdateTime);
                    if (tabIndicator != null) {
                        tabIndicator.notifyDataSetChanged();
                    }
                }
            }
            // Runs for every selection so that the panel always scrolls the page now on screen.
            refreshCurrentPage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void updateTabs(List<PageTab> tabs) {
        pageTabs.clear();
        pageTabs.addAll(filterTabs(tabs));
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (tabIndicator != null) {
            tabIndicator.notifyDataSetChanged();
            // Hides the tab strip when there are zero or one tabs.
            if (pageTabs.size() <= 1) {
                tabIndicator.setVisibility(View.GONE);
            } else {
                tabIndicator.setVisibility(View.VISIBLE);
            }
        }

        // tab页面更新，调用创建view的方法，并初始化滚动接口
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshCurrentPage();
            }
        });
    }

    /**
     * Drops null entries and every type except WORKS and MOMENT; a null list gives an empty list.
     */
    private List<PageTab> filterTabs(List<PageTab> tabList) {
        List<PageTab> newTabs = new ArrayList<>(0);
        if (tabList != null) {
            for (PageTab tab:tabList) {
                if (tab != null && (tab.type == PageTab.TabType.WORKS || tab.type == PageTab.TabType.MOMENT)) {
                    newTabs.add(tab);
                }
            }
        }
        return newTabs;
    }

    /**
     * Parses the tab list off the main thread; with no params, or a contact that has no f_tabs,
     * nothing changes.
     */
    protected void loadTabs() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }
                final AppContact appContact = AppContactManager.getInstance().getAppContact(params.userId);
                if (appContact != null && !TextUtils.isEmpty(appContact.f_tabs)) {
                    try {
                        LogUtil.logDebug("BaseTabHomeView", "f_tabs:" + appContact.f_tabs);
                        JSONArray jsonArray = new JSONArray(appContact.f_tabs);
                        if (jsonArray.length() > 0) {
                            final List<PageTab> newTabs = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that PageTab.parse turns into null are dropped later by
                                // filterTabs.
                                newTabs.add(PageTab.parse(jsonArray.optJSONObject(i)));
                            }

                            // 必须在主线程更新tab数据
                            GameConfig.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {

                                    // 如果已经获取到数据，就不需要再更新了，避免重复刷新
                                    if (pageTabs.size() <= 0 && newTabs.size() > 0) {
                                        updateTabs(newTabs);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Bad JSON is only printed, and the tabs stay as they were.
                        e.printStackTrace();
                    }
                }
            }
        }, ThreadPool.Priority.HIGH
        );
    }

    /**
     * Runs on the calling thread; only the final list swap is posted to the main handler.
     */
    protected void refreshTabs() {
        if (params != null) {
            TLog.i(TAG, "updateTab");

            AppContact appContact = AppContactManager.getInstance().getAppContact(params.userId);
            if (appContact != null) {
                // Changes tabType on the shared params object, even when the tab list below is
                // empty and the method returns early.
                params.tabType = PageTab.TabType.get(appContact.f_toTab);
            }

            if (params.tabs == null || params.tabs.size() <= 0) {
                return;
            }

            boolean update = false;
            // Sets update when the sizes differ or any entry at the same index is not equal.
            if (pageTabs.size() != params.tabs.size()) {
                update = true;
            } else {
                for (int i = 0; i < params.tabs.size(); i++) {
                    if (!params.tabs.get(i).equals(pageTabs.get(i))) {
                        update = true;
                    }
                }
            }
            if (update) {
                GameConfig.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads params.tabs when the runnable runs, not when it is posted.
                        updateTabs(params.tabs);
                    }
                });
            }
        }
    }

    /**
     * Returns early until the pager, an adapter with at least one page and the panel all exist.
     */
    protected void refreshCurrentPage() {
        // 监听tab页面的触摸处理
        if (viewPager == null || pagerAdapter == null || pagerAdapter.getCount() == 0 || slidingPanel == null) {
            return;
        }

        int selectIndex = viewPager.getCurrentItem();
        // instantiateItem returns the page that is already on screen or builds one; a
        // ShellFragment is unwrapped to the fragment it shows.
        Object fragment = pagerAdapter.instantiateItem(viewPager, selectIndex);
        if (fragment != null && fragment instanceof ShellFragment) {
            fragment = ((ShellFragment) fragment).getContentFragment();
        }
        if (fragment != null && (fragment instanceof TabViewFactory || fragment instanceof WebViewFragment)) {
            View tabView = null;
            if (fragment instanceof TabViewFactory) {
                tabView = ((TabViewFactory)fragment).createView();
            } else if (fragment instanceof WebViewFragment) {
                tabView = ((WebViewFragment)fragment).getScrollableView();
            }

            if (tabView != null) {
                tabView.setFocusable(false);
                tabView.setFocusableInTouchMode(false);
                // The panel scrolls this view. Focus is turned off on it, and on the inner view of
                // a pull-to-refresh wrapper.
                slidingPanel.setScrollableView(tabView);

                if (tabView instanceof PullToRefreshBase) {
                    View refreshView = ((PullToRefreshBase) tabView).getRefreshableView();
                    if (refreshView != null) {
                        refreshView.setFocusable(false);
                        refreshView.setFocusableInTouchMode(false);
                    }
                }
            }
        }

        // 发布动态入口
        if (momentCreateButton != null && params != null && params.viewerId == params.userId) {
            int visibility = View.GONE;
            // The index is safe because the adapter counts this same list and the empty case
            // returned above; the button shows only on a moment tab.
            PageTab tab = pageTabs.get(selectIndex);
            if (tab.type == PageTab.TabType.MOMENT) {
                visibility = View.VISIBLE;
            }
            momentCreateButton.setVisibility(visibility);
        }
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_GALLERY_TAB_CHANGE:
                break;
            case ON_MOMENT_LIST_STATE:
                // Acts only for the profile owner and a ContextWrapper payload whose sourceType is
                // 1.
                if (params != null
                        && params.viewerId == params.userId
                        && param != null
                        && param instanceof ContextWrapper) {
                    final ContextWrapper wrapper = (ContextWrapper) param;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        LogUtil.logDebug(TAG, "onListScrollStateChange:" + wrapper.sourceType);
                        if (wrapper.sourceType == 1) {
                            // The button is changed through runOnUiThread so the view is touched
                            // only on the main thread; it hides while the list scrolls and shows
                            // when scrolling stops.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (momentCreateButton != null) {
                                        momentCreateButton.setVisibility(wrapper.listScroll ? View.GONE : View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moment_create_float1) {
            openMomentCreate();
        }
    }

    /**
     * A fragment that is no longer attached has no activity, and the click is then ignored.
     */
    private void openMomentCreate() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, SubmitMomentActivity.class);
            activity.startActivity(intent);
        }
    }
}
