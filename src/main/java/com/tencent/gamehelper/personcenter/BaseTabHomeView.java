/*
 * Shows a user's profile tabs in a ViewPager inside a sliding-up panel and keeps them in step with
 * the owning HomePageBaseFragment. loadTabs runs on a worker thread and chooses a tab list: from
 * the contact's stored JSON, a subclass's extra tabs, the blocked-contact set, or the defaults. It
 * posts that list to a handler, and updateTabs then replaces the shared tabs list on the UI
 * thread, refreshes the adapter and indicator, and selects the tab named by homePageData.tabType.
 * InternalAdapter builds one fragment per tab, most of them ShellFragments that create their
 * content on first show. After content is shown, updateCurrentPageView gives the current page's
 * scrollable view to the sliding panel. The page-change and panel listeners pass tab and panel
 * state back to the parent fragment's holders.
 */
package com.tencent.gamehelper.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.base.ui.FragmentStatePagerAdapterEx;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.battle.common.CommonBattleTabFragment;
import com.tencent.gamehelper.personcenter.battle.pg.PgBattleTabFragment;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.information.ColumnInfoFragment;
import com.tencent.gamehelper.ui.information.InformationFragment;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.BlackFragment;
import com.tencent.gamehelper.ui.main.EmptyFragment;
import com.tencent.gamehelper.ui.main.ShellFragment;
import com.tencent.gamehelper.ui.moment.ContactMomentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.FriendMomentFragment;
import com.tencent.gamehelper.ui.moment.GalleryMainFragment;
import com.tencent.gamehelper.ui.moment.GameFragment;
import com.tencent.gamehelper.ui.moment.MineMomentFragment;
import com.tencent.gamehelper.ui.moment.MomentBaseFragment;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.personhomepage.common.NewRoleCardListFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.pagerindicator.IndicatorAdapter;
import com.tencent.gamehelper.view.pagerindicator.PageIndicator;
import com.tencent.gamehelper.view.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The nullable view fields are never assigned in this class, so each use of them below is guarded
 * by a null check.
 */
public class BaseTabHomeView extends FrameLayout
{
    @Nullable
    protected View topView;
    @Nullable
    protected View contentView;
    @Nullable
    protected View headerView;
    @Nullable
    protected SlidingUpPanelLayout slidingPanel;
    @Nullable
    protected ViewPager viewPager;
    @Nullable
    protected PageIndicator pageIndicator;
    @Nullable
    protected PagerAdapter pagerAdapter;
    @Nullable
    protected HomePageState homePageData;
    @Nullable
    protected View momentView;

    @Nullable
    protected EventRegistry eventHelper;
    /**
     * Shared tab list that drives selection and visibility; it is only rewritten inside
     * updateTabs, on the UI thread. The loaders apply a result only while it is empty, so only the
     * first load fills it, and checkTabs handles later changes.
     */
    protected final List<PageTab> tabs = new ArrayList<>();
    /**
     * Must be non-null: the constructor, onMeasure, onPanelSlide and openSubmitMoment dereference
     * it without a check.
     */
    protected HomePageBaseFragment homePage;

    /**
     * The home page info object is shared, not copied, and its isRefreshing flag is cleared here.
     * When it is null, homePageData stays null and tab loading and checking do nothing.
     */
    public BaseTabHomeView(@NonNull Context context, HomePageBaseFragment parent)
    {
        super(context);
        this.homePage = parent;
        if (homePage.getHomePageInfo() != null)
        {
            homePage.getHomePageInfo().isRefreshing = false;
            homePageData = homePage.getHomePageInfo();
        }
        setId(R.id.tab_indicator_layout_id);
    }

    /**
     * Compared with the account's current game id when the ROLE tab is built; it stays 0 if
     * setGameId is never called.
     */
    private long gameId;

    public void setGameId(long gameId)
    {
        this.gameId = gameId;
    }

    /**
     * Selecting a WORKS tab that carries lastUpdateTime stores that time in prefs, so the red-dot
     * test in getTabRightIconResId (stored < lastUpdateTime) turns false. Example: stored 400,
     * lastUpdateTime 500 shows the dot; after selection the stored value is 500, 500 < 500 is
     * false, and the refreshed indicator hides it.
     */
    protected void onTabChanged(int position, PageTab pageTab)
    {
        if (pageTab != null && pageTab.type == PageTab.TabType.WORKS && pageTab.params != null && pageTab.params.has("lastUpdateTime")) {
            GlobalPrefs.getInstance().putLong("HOMEPAGE_WORK_REMIND_", JsonUtil.getLong(pageTab.params, "lastUpdateTime"));
            if (pageIndicator != null) {
                pageIndicator.notifyDataSetChanged();
            }
        }
        // Re-points the sliding panel at the newly selected page's scrollable view before the
        // scroll mode is changed.
        updateCurrentPageView();
        // Only the RECORD tab makes the tab holder scrollable; every other tab, and a null tab
        // from an out-of-range position, turns scrolling off.
        if (homePage != null && homePage.createTabHolder() != null)
        {
            if (pageTab != null)
            {
                if (pageTab.type == PageTab.TabType.RECORD)
                    homePage.createTabHolder().onScrollableChanged(true);
                else
                    homePage.createTabHolder().onScrollableChanged(false);
            }
            else
                homePage.createTabHolder().onScrollableChanged(false);
        }
    }

    /**
     * Passes panel motion to both parent holders. onPanelSlide has no null check, so homePage and
     * both holders must exist while the panel moves.
     */
    protected SlidingUpPanelLayout.PanelSlideListener panelListener
            = new SlidingUpPanelLayout.PanelSlideListener()
    {
        @Override
        public void onPanelSlide(View panel, float slideOffset)
        {
            homePage.createTabHolder().onPanelOffset(panel, slideOffset);
            homePage.createPanelHolder().onPanelSlide(panel, slideOffset);
        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState)
        {
            if (null == homePage || null == homePage.createTabHolder())
            {
                return;
            }
            // COLLAPSED triggers onPostLoad; every other new state, including expanded and
            // dragging, triggers onPreload.
            homePage.createTabHolder().onPanelStateChanged(newState);
            if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
                homePage.onPostLoad();
            else
                homePage.onPreload();
        }
    };

    /**
     * Only page selection matters here; scroll progress and scroll state are ignored.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            PageTab pageTab = null;
            // A position outside the tab list still reaches onTabChanged, with a null tab, so
            // scrolling is reset to off.
            if (position >= 0 && position < tabs.size())
            {
                pageTab = tabs.get(position);
                if (pageTab.type == PageTab.TabType.MOMENT)
                {
                    // own home page and other users' pages are reported separately
                    if (homePageData != null && homePageData.viewerId == homePageData.ownerId)
                        EventReporter.report("560", "22722");
                    else
                        EventReporter.report("560", "22821");
                }
            }
            onTabChanged(position, pageTab);
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    /**
     * Every ACTION_DOWN disables the parent page's scrolling and asks ancestors not to intercept.
     * The method still returns the FrameLayout result, so this view itself does not take the
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                setInterceptTouch(true);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * true locks the parent page and stops ancestor interception; false restores both.
     */
    private void setInterceptTouch(boolean intercept)
    {
        if (intercept)
        {
            if (homePage != null)
            {
                homePage.setScrollEnabled(false);
            }
            requestDisallowInterceptTouchEvent(true);
        }
        else
        {
            if (homePage != null)
            {
                homePage.setScrollEnabled(true);
            }
            requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Sizes the children before the normal measure pass so it measures them with the new heights.
     * The panel fills the parent's height minus its vertical padding, and the top view takes the
     * header height. The panel's collapsed height is the difference: a parent 1920 px high with
     * 100 px of padding gives 1820, and a 600 px header leaves 1220. The parent's last laid-out
     * height is used, so it is 0 before the parent's first layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (null != slidingPanel && null != slidingPanel.getLayoutParams())
        {
            ViewGroup parent = (ViewGroup) getParent();
            if (null != parent)
            {
                slidingPanel.getLayoutParams().height = parent.getHeight() - parent.getPaddingBottom() - parent.getPaddingTop();
            }
        }
        if (null != topView && null != topView.getLayoutParams())
        {
            topView.getLayoutParams().height = homePage.getHeaderHeight();
        }
        // The contentView check only gates the step; its height does not enter the sum.
        if (null != slidingPanel && null != slidingPanel.getLayoutParams()
                && null != topView && null != topView.getLayoutParams()
                && null != contentView && null != contentView.getLayoutParams())
        {
            int offset = slidingPanel.getLayoutParams().height - topView.getLayoutParams().height;
            slidingPanel.setPanelHeight(offset);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Finds the fragment at the current pager position through instantiateItem and unwraps a
     * ShellFragment to its content. A page whose content is not yet shown gives nothing to
     * register. Only TabViewFactory and WebViewFragment pages provide a scrollable view for the
     * panel.
     */
    protected void updateCurrentPageView()
    {
        if (viewPager != null && null != pagerAdapter && pagerAdapter.getCount() != 0 && slidingPanel != null)
        {
            int position = viewPager.getCurrentItem();
            Object o = pagerAdapter.instantiateItem(viewPager, position);
            if (null != o && o instanceof ShellFragment)
            {
                Fragment fragment = ((ShellFragment) o).getContentFragment();
                o = fragment;
            }
            if (null != o && (o instanceof TabViewFactory || o instanceof WebViewFragment))
            {
                View v = null;
                if (o instanceof TabViewFactory)
                {
                    v = ((TabViewFactory) o).createView();
                }
                else
                {
                    v = ((WebViewFragment) o).getScrollableView();
                }
                if (null != v)
                {
                    v.setFocusable(false);
                    v.setFocusableInTouchMode(false);
                    slidingPanel.setScrollableView(v);

                    // For pull-to-refresh wrappers, focus is also turned off on the inner
                    // refreshable view, not only on the wrapper.
                    if (v instanceof PullToRefreshBase)
                    {
                        View refreshablview = ((PullToRefreshBase<View>)v).getRefreshableView();
                        if (refreshablview != null)
                        {
                            refreshablview.setFocusable(false);
                            refreshablview.setFocusableInTouchMode(false);
                        }
                    }
                }
            }
            // The moment view is toggled only on the viewer's own page: it is visible on the
            // MOMENT tab and gone on any other.
            if (null != momentView && null != homePageData && homePageData.viewerId == homePageData.ownerId)
            {
                PageTab pageTab = tabs.get(position);
                int v = pageTab.type == PageTab.TabType.MOMENT ? View.VISIBLE : View.GONE;
                momentView.setVisibility(v);
            }
        }
    }

    /**
     * 更新当前Tab数据
     */
    private void updateTabs(final List<PageTab> pageTabs)
    {
        ThreadPool.postOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                tabs.clear();
                tabs.addAll(pageTabs);
                if (null != pagerAdapter)
                {
                    pagerAdapter.notifyDataSetChanged();
                }

                if (pageIndicator != null)
                {
                    if (pageTabs.size() <= 1)
                    {
                        // tab数量为1的时候，隐藏tab栏
                        if (pageIndicator instanceof View)
                        {
                            ((View) pageIndicator).setVisibility(View.GONE);
                        }
                    }

                    pageIndicator.notifyDataSetChanged();
                }

                // 选中对应的页面
                selectCurrentTab();
            }
        }, 50L);
    }

    /**
     * Subclass hook for non-VESTROLE pages. null or an empty list lets loadTabs fall through to
     * the blocked-contact and stored-tab logic.
     */
    protected List<PageTab> getExtraTabs() {  return null; }

    /**
     * 加载fragment Tab
     */
    protected void loadTabs()
    {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run()
            {
                if (homePageData == null)
                    return;
                if (homePageData.pageType == HomePageBaseFragment.HomePageType.VESTROLE)
                {
                    final List<PageTab> tempTabs = new ArrayList<>();
                    // VESTROLE pages look the contact up by role id (homePageData.sequence), not
                    // by owner id.
                    AppContact appContact = AppContact.readByRoleId(homePageData.sequence);
                    if (appContact != null && !TextUtils.isEmpty(appContact.f_tabs))
                    {
                        List<PageTab> parseTabs = parseTabs(appContact);
                        tempTabs.addAll(parseTabs);
                    }
                    // An empty or unparseable stored list falls back to the defaults, so VESTROLE
                    // pages always get some tabs.
                    final List<PageTab> pageTabs = CollectionUtils.isEmpty(tempTabs) ? getDefaultTabs() : tempTabs;
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run()
                        {
                            if (tabs.size() <= 0 && pageTabs.size() > 0)
                            {
                                updateTabs(pageTabs);
                            }
                        }
                    });
                }
                else
                {
                    final List<PageTab> extraTabs = getExtraTabs();
                    if (extraTabs != null && extraTabs.size() > 0) {
                        GameConfig.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (tabs.size() <= 0 && extraTabs.size() > 0)
                                {
                                    updateTabs(extraTabs);
                                }
                            }
                        });
                    } else {
                        //检测是否是黑名单联系人
                        AppContact appContact = AppContactManager.getInstance().getAppContact(homePageData.ownerId);
                        // A blocked contact (f_isBlack == 1) ends the load with the blocked set,
                        // whatever f_tabs holds.
                        if (null != appContact && appContact.f_isBlack == 1)
                        {
                            final List<PageTab> blackTabs = getBlackTabs();
                            GameConfig.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run()
                                {
                                    if (tabs.size() <= 0 && blackTabs.size() > 0)
                                    {
                                        updateTabs(blackTabs);
                                    }
                                }
                            });
                            return;
                        }

                        // With no stored tab JSON, an empty array or a JSON error, this branch
                        // posts nothing and tabs stays as it was.
                        if (appContact != null && !TextUtils.isEmpty(appContact.f_tabs)) {
                            try
                            {
                                LogUtil.logDebug("BaseTabHomeView", "f_tabs:" + appContact.f_tabs);
                                JSONArray array = new JSONArray(appContact.f_tabs);
                                if (null != array && array.length() > 0)
                                {
                                    final List<PageTab> pageTabs = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++)
                                    {
                                        pageTabs.add(PageTab.parse(array.optJSONObject(i)));
                                    }
                                    GameConfig.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run()
                                        {
                                            if (tabs.size() <= 0 && pageTabs.size() > 0)
                                            {
                                                updateTabs(pageTabs);
                                            }
                                        }
                                    });
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }, ThreadPool.Priority.HIGH);
    }

    /**
     * Same parsing as the non-VESTROLE branch of loadTabs, but it returns an empty list instead of
     * null on empty or invalid JSON, so the caller can test the size and fall back.
     */
    private List<PageTab> parseTabs(@NonNull AppContact appContact)
    {
        try
        {
            JSONArray array = new JSONArray(appContact.f_tabs);
            if (null != array && array.length() > 0)
            {
                final List<PageTab> pageTabs = new ArrayList<>();
                for (int i = 0; i < array.length(); i++)
                {
                    pageTabs.add(PageTab.parse(array.optJSONObject(i)));
                }
                return pageTabs;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Fixed-size list from Arrays.asList, which updateTabs copies into tabs. Three entries are
     * typed NONE, so the adapter's default branch gives them EmptyFragment pages. The two entries
     * that share a title differ by type (GAME and RECORD).
     */
    protected List<PageTab> getDefaultTabs()
    {
        return Arrays.asList(
                new PageTab("角色", PageTab.TabType.ROLE),
                new PageTab("战绩", PageTab.TabType.GAME),
                new PageTab("战绩", PageTab.TabType.RECORD),
                new PageTab("动态", PageTab.TabType.NONE),
                new PageTab("相册", PageTab.TabType.NONE),
                new PageTab("作品", PageTab.TabType.NONE)
        );
    }

    /**
     * Keeps the ROLE tab and types every other tab BLACK, so each of them is built as a
     * BlackFragment page.
     */
    protected List<PageTab> getBlackTabs()
    {
        return Arrays.asList(
                new PageTab("角色", PageTab.TabType.ROLE),
                new PageTab("战绩", PageTab.TabType.BLACK),
                new PageTab("动态", PageTab.TabType.BLACK),
                new PageTab("相册", PageTab.TabType.BLACK),
                new PageTab("作品", PageTab.TabType.BLACK)
        );
    }

    /**
     * Runs on the caller's thread. It sets the tab to open from the contact's f_toTab, then
     * applies blocked tabs (only for a positive owner id) or the tabs carried in homePageData.
     * Unlike loadTabs, it replaces a non-empty list whenever it differs.
     */
    protected void checkTabs()
    {
        if (homePageData != null)
        {
            AppContact appContact = AppContactManager.getInstance().getAppContact(homePageData.ownerId);
            if (appContact != null)
            {
                homePageData.tabType = PageTab.TabType.get(appContact.f_toTab);
            }

            // The blocked set is applied only while tabs is empty, the same first-load rule as in
            // loadTabs.
            if (homePageData.ownerId > 0 && appContact != null && appContact.f_isBlack == 1)
            {
                //黑名单，直接屏蔽部分tab
                final List<PageTab> blackTabs = getBlackTabs();
                GameConfig.getInstance().getHandler().post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (tabs.size() <= 0 && blackTabs.size() > 0)
                        {
                            updateTabs(blackTabs);
                        }
                    }
                });
                return;
            }

            // tab更新后，会全部清空重新显示，所以这里判断一下tab是否有变更
            if (homePageData.tabs != null && homePageData.tabs.size() > 0)
            {
                // Lists differ if their sizes differ or if any pair at the same index is not
                // equal. Example: current [ROLE, GAME] against new [ROLE, RECORD] differs at index
                // 1, so an update is posted.
                boolean isChanged = false;
                if (tabs.size() != homePageData.tabs.size())
                    isChanged = true;
                else
                {
                    for (int i = 0; i < homePageData.tabs.size(); i++) {
                        if (!homePageData.tabs.get(i).equals(tabs.get(i))) {
                            isChanged = true;
                            break;
                        }
                    }
                }
                if (isChanged) {
                    GameConfig.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // homePageData.tabs is read when the runnable runs, not when the
                            // change was detected.
                            updateTabs(homePageData.tabs);
                        }
                    });
                }
            }
        }
    }

    /**
     * Drops every event registration; eventHelper itself is kept.
     */
    public void refreshHelper()
    {
        if (eventHelper != null) {
            eventHelper.unregisterAll();
        }
    }

    /**
     * Opens the moment editor directly for game id 1001. For other games it opens only when
     * RoleBindAlertActivity.checkRoleBound returns true. Nothing happens with no current game or a
     * detached fragment.
     */
    protected void openSubmitMoment() {
        final Activity currentActivity = homePage.getActivity();
        if (null != currentActivity) {
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            if (null != gameItem && gameItem.f_gameId == 1001)
            {
                currentActivity.startActivity(new Intent(currentActivity, SubmitMomentActivity.class));
            }
            else if (null != gameItem && RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, currentActivity))
            {
                currentActivity.startActivity(new Intent(currentActivity, SubmitMomentActivity.class));
            }
        }
    }

    /**
     * Selects the first tab whose type matches homePageData.tabType. Example: tabs [ROLE, GAME,
     * RECORD] with tabType RECORD gives index 2. A match at index 0, or no match (-1), leaves the
     * pager where it is.
     */
    private void selectCurrentTab()
    {
        if (viewPager == null)
            return;
        if (null == homePageData || homePageData.tabType == PageTab.TabType.NONE || tabs.size() == 0)
            return;
        int position = -1;
        for (int i = 0 ; i < tabs.size() ; i++)
        {
            if (tabs.get(i).type == homePageData.tabType)
            {
                position = i;
                break;
            }
        }
        if (position > 0)
        {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Pager adapter that maps each PageTab type to a fragment. tabList is the list passed in at
     * construction, and every count, title and item lookup reads it.
     */
    public class InternalAdapter extends FragmentStatePagerAdapterEx implements IndicatorAdapter
    {
        private List<PageTab> tabList;

        public InternalAdapter(FragmentManager fm, List<PageTab> tabList)
        {
            super(fm);
            this.tabList = tabList;
        }

        /**
         * Every page receives the tab's params as a JSON string under TAB_PARAM. Most types return
         * a ShellFragment whose first-show listener builds the real content: first a
         * getTabFragment override, then a built-in default. updateRunnable goes with each content
         * fragment.
         */
        @Override
        public Fragment getItem(int position)
        {
            Bundle extraArgs = new Bundle();
            final PageTab tab = tabList.get(position);
            if (tab.params != null) {
                extraArgs.putString("TAB_PARAM", tab.params.toString());
            }
            BaseFragment fragment = null;
            switch (tab.type) {
                case PHOTO: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            BaseContentFragment contentFragment = getTabFragment(tab.type);
                            if (contentFragment != null) {
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                            else {
                                GalleryMainFragment galleryMainFragment = new GalleryMainFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("param_config", tab.params.toString());
                                // The owner user id and role sequence come from homePageData, or 0
                                // when there is no page data.
                                bundle.putLong("friendUserId", homePageData != null ? homePageData.ownerId : 0);
                                bundle.putLong("roleId", homePageData != null ? homePageData.sequence : 0L);
                                galleryMainFragment.setArguments(bundle);
                                finalFragment.showFragment(galleryMainFragment, updateRunnable);
                            }
                        }
                    });
                    break;
                }
                case WORKS: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            BaseContentFragment contentFragment = getTabFragment(tab.type);
                            if (contentFragment != null) {
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                            else {
                                // Without page data, the WORKS shell shows nothing. The channel
                                // uses homePageData.pageSize as its game id and the owner id as
                                // its channel id.
                                if (homePageData != null) {
                                    Channel channel = new Channel();
                                    channel.gameId = homePageData.pageSize;
                                    channel.channelName = "作品";
                                    channel.channelId = homePageData.ownerId;
                                    channel.type = "text";
                                    channel.cache = true;
                                    channel.buttonType = 5;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("channel", channel);

                                    InformationFragment informationFragment = new InformationFragment();
                                    informationFragment.setBottomPadding(0);
                                    informationFragment.setArguments(bundle);
                                    finalFragment.showFragment(informationFragment, updateRunnable);
                                }
                            }
                        }
                    });
                    break;
                }
                case COLUMN: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            BaseContentFragment contentFragment = getTabFragment(tab.type);
                            if (contentFragment != null) {
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                            else {
                                ColumnInfoFragment columnInfoFragment = new ColumnInfoFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt(ColumnInfoFragment.COLUMN_LIST_TYPE_KEY, 1);
                                bundle.putLong("homePageUserId", homePageData != null ? homePageData.ownerId : 0);
                                columnInfoFragment.setArguments(bundle);
                                finalFragment.showFragment(columnInfoFragment, updateRunnable);
                            }
                        }
                    });
                    break;
                }
                case RECORD: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    // Scroll mode is set when the page is created, not when it is shown. Every
                    // page is kept alive by the offscreen limit, so onTabChanged sets the mode
                    // again on each selection.
                    setScrollable(true);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            BaseContentFragment contentFragment = null;
                            // The role-card list is used when the parent asks for it. Otherwise
                            // the game id, taken from homePageData.pageSize, picks a battle
                            // fragment, and unlisted ids get the role-card list with a last
                            // argument of 1 instead of 0.
                            if (homePageData != null && homePage.shouldShowRoleCard())
                            {
                                contentFragment = NewRoleCardListFragment.newInstance(tab.params != null ? tab.params.toString() : "", homePageData.ownerId, homePageData.sequence, homePageData.pageSize, 0);
                            }
                            else
                            {
                                int gameId = homePageData != null ? homePageData.pageSize : 0;
                                if (gameId == 10034)
                                {
                                    contentFragment = new CommonBattleTabFragment();
                                }
                                else if (gameId == 20004)
                                {
                                    contentFragment = new PgBattleTabFragment();
                                }
                                else if (gameId == 20005 || gameId == 10035 || gameId == 10036)
                                {
                                    contentFragment = new CommonBattleTabFragment();
                                }
                                else if (gameId == 20001)
                                {
                                    contentFragment = new HomePageFragmentV2();
                                }
                                else
                                {
                                    contentFragment = NewRoleCardListFragment.newInstance(tab.params != null ? tab.params.toString() : "", homePageData.ownerId, homePageData.sequence, gameId, 1);
                                }
                            }
                            if (contentFragment != null) {
                                // Content fragments that are themselves home pages are linked back
                                // to this view's parent fragment.
                                if (contentFragment instanceof HomePageBaseFragment) {
                                    HomePageBaseFragment baseFragment = (HomePageBaseFragment) contentFragment;
                                    baseFragment.setParentFragment(homePage);
                                }
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                            else {
                                finalFragment.showFragment(new EmptyFragment(), updateRunnable);
                            }
                        }
                    });
                    break;
                }
                // GAME pages always build a GameFragment and never consult getTabFragment.
                case GAME: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            GameFragment gameFragment = new GameFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("param_config", tab.params != null ? tab.params.toString() : "");
                            bundle.putLong("friendUserId", homePageData != null ? homePageData.ownerId : 0);
                            bundle.putLong("roleId", homePageData != null ? homePageData.sequence : 0L);
                            gameFragment.setArguments(bundle);
                            finalFragment.showFragment(gameFragment, updateRunnable);
                        }
                    });
                    break;
                }
                case MOMENT: {
                    fragment = new ShellFragment();
                    final ShellFragment finalFragment = (ShellFragment) fragment;
                    finalFragment.setExtraArgs(extraArgs);
                    finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                        @Override
                        public void onFirstShow()
                        {
                            BaseContentFragment contentFragment = getTabFragment(tab.type);
                            if (contentFragment != null) {
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                            else {
                                ContextWrapper wrapper = new ContextWrapper();
                                long userId = homePageData != null ? homePageData.ownerId : 0;
                                int essence = tab.params != null ? tab.params.optInt("essence") : 0;
                                String title1 = "";
                                String title3 = "";
                                String tip1 = "";
                                String tip3 = "";

                                // params.title is read as two [title, tip] pairs, and missing
                                // parts stay empty. Example: [["A","a"],["B","b"]] gives title1 A,
                                // tip1 a, title3 B, tip3 b. setTabLabels receives them in the
                                // order title3, title1, tip1, tip3.
                                JSONArray jsonArray = tab.params != null ? tab.params.optJSONArray("title") : null;
                                if (jsonArray != null) {
                                    JSONArray titles0 = jsonArray.optJSONArray(0);
                                    JSONArray titles1 = jsonArray.optJSONArray(1);

                                    if (titles0 != null) {
                                        title1 = titles0.optString(0);
                                        tip1 = titles0.optString(1);
                                    }
                                    if (titles1 != null) {
                                        title3 = titles1.optString(0);
                                        tip3 = titles1.optString(1);
                                    }
                                }

                                contentFragment = null;
                                // On the viewer's own page, momentType 1 in params maps to list
                                // type 5 and a FriendMomentFragment; anything else maps to type 1
                                // and a MineMomentFragment. Essence labels apply only with type 1.
                                // Other users' pages use type 2 with a ContactMomentFragment.
                                if (userId == AccountMgr.getInstance().getMyselfUserId()) {
                                    // 自己的页面
                                    int momentType = tab.params != null && tab.params.optInt("momentType") == 1 ? 5 : 1;
                                    wrapper.init(userId, 0, momentType);
                                    if (momentType == 1) {
                                        contentFragment = new MineMomentFragment();
                                    }
                                    else {
                                        contentFragment = new FriendMomentFragment();
                                    }

                                    Bundle args = new Bundle();
                                    args.putLong("_fid", userId);
                                    args.putInt("_sc", 0);
                                    args.putInt("_st", momentType);
                                    contentFragment.setArguments(args);
                                    ((MomentBaseFragment) contentFragment).setParams(wrapper);
                                    ((MomentBaseFragment) contentFragment).setListType(-DisplayUtils.dip2px(getContext(), 40.0F));
                                    ((MomentBaseFragment) contentFragment).setSelectedIndex(-2);
                                    if (essence == 1 && momentType == 1) {
                                        ((MomentBaseFragment) contentFragment).setTabLabels(true, title3, title1, tip1, tip3);
                                    }
                                }
                                else {
                                    wrapper.init(userId, 0, 2);
                                    contentFragment = new ContactMomentFragment();
                                    ((MomentBaseFragment) contentFragment).setParams(wrapper);
                                    ((MomentBaseFragment) contentFragment).setListType(-DisplayUtils.dip2px(getContext(), 40.0F));
                                    ((MomentBaseFragment) contentFragment).setSelectedIndex(-2);
                                    if (essence == 1) {
                                        ((MomentBaseFragment) contentFragment).setTabLabels(true, title3, title1, tip1, tip3);
                                    }
                                }
                                ((MomentBaseFragment) contentFragment).setHideHeaderView(true);
                                finalFragment.showFragment(contentFragment, updateRunnable);
                            }
                        }
                    });
                    break;
                }
                case ROLE: {
                    // The ROLE page is replaced by an empty fragment when the account's current
                    // game differs from gameId (0 unless setGameId was called).
                    setScrollable(false);
                    if (AccountMgr.getInstance().getCurrentGameId() != gameId)
                    {
                        fragment = new EmptyFragment();
                    }
                    else
                    {
                        fragment = new ShellFragment();
                        final ShellFragment finalFragment = (ShellFragment) fragment;
                        finalFragment.setExtraArgs(extraArgs);
                        finalFragment.setListener(new ShellFragment.OnFirstShowListener() {
                            @Override
                            public void onFirstShow()
                            {
                                // With no subclass fragment, the shell shows an EmptyFragment
                                // instead of a built-in default.
                                BaseContentFragment contentFragment = getTabFragment(tab.type);
                                if (contentFragment != null) {
                                    if (contentFragment instanceof HomePageBaseFragment) {
                                        HomePageBaseFragment baseFragment = (HomePageBaseFragment) contentFragment;
                                        baseFragment.setParentFragment(homePage);
                                    }
                                    finalFragment.showFragment(contentFragment, updateRunnable);
                                }
                                else {
                                    finalFragment.showFragment(new EmptyFragment(), updateRunnable);
                                }
                            }
                        });
                    }
                    break;
                }
                // Blocked tabs get a fixed BlackFragment with no shell and no lazy content.
                case BLACK: {
                    fragment = new BlackFragment();
                    break;
                }
                // NONE and any other unhandled type fall back to EmptyFragment.newInstance(true).
                default: {
                    fragment = EmptyFragment.newInstance(true);
                }
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            // A null tab list counts as zero pages.
            return tabList != null ? tabList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Unlike getCount, this reads tabList without a null check.
            return tabList.get(position).name;
        }

        /**
         * Handed to each shell's showFragment so the panel's scrollable view can be refreshed for
         * the content fragment.
         */
        private Runnable updateRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                updateCurrentPageView();
            }
        };

        /**
         * After every change the offscreen limit is set to the page count, so all tab pages are
         * kept alive. The panel's scrollable view is then updated for the current page.
         */
        @Override
        public void notifyDataSetChanged()
        {
            Log.e("BaseTabHomeView InternalAdapter", "notifyDataSetChanged getCount = " + getCount());

            super.notifyDataSetChanged();
            if (viewPager != null)
            {
                viewPager.setOffscreenPageLimit(getCount());
            }
            updateCurrentPageView();
        }

        /**
         * Returns the red-dot icon for a WORKS tab whose lastUpdateTime is newer than the stored
         * one, and 0 (no icon) otherwise. Example: stored 400 with lastUpdateTime 500 gives the
         * red point.
         */
        @Override
        public int getTabRightIconResId(int position) {
            PageTab pageTab = tabList.get(position);
            return pageTab.type == PageTab.TabType.WORKS
                    && pageTab.params != null
                    && pageTab.params.has("lastUpdateTime")
                    && GlobalPrefs.getInstance().getLong("HOMEPAGE_WORK_REMIND_") < JsonUtil.getLong(pageTab.params, "lastUpdateTime")
                    ? R.drawable.homepage_indicator_red_point : 0;
        }

        /**
         * POSITION_NONE makes the ViewPager treat every existing page as removed on
         * notifyDataSetChanged, so all pages are rebuilt through getItem after each tab update.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Hook for subclasses to supply a tab's content fragment. null selects the adapter's built-in
     * default for that type, or an EmptyFragment for ROLE.
     */
    protected BaseContentFragment getTabFragment(final PageTab.TabType type) {
        return null;
    }

    /**
     * Passes the scroll mode to the parent's tab holder; it does nothing when the parent or the
     * holder is missing.
     */
    protected void setScrollable(boolean scrollable) {
        if (homePage != null) {
            HomePageBaseFragment.PanelCallbacks tabHolder = homePage.createTabHolder();
            if (tabHolder != null) {
                tabHolder.onScrollableChanged(scrollable);
            }
        }
    }
}
