/*
 * Keeps one shared list of bottom tabs, built from the loaded game's menu JSON, and maps tab ids
 * to the fragments shown in the main content frame. getTabEntries loads or reloads that list when
 * the requested game differs from the loaded one. The lookup methods read the list when their game
 * is the loaded one, and otherwise parse that game's menu afresh without storing it. getFragment
 * needs bindFragmentManager and a loaded list first; it creates each tab's fragment lazily and
 * switches which one is visible. refresh and release drop the list and mark the old TabInfo
 * objects dismissed, all under the lock of the single instance.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.entity.MenuEntry;
import com.tencent.gamehelper.jump.FragmentFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.personcenter.HomePageTabFragment;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.chat.MessageFragment;
import com.tencent.gamehelper.ui.information.InfoFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragment;
import com.tencent.gamehelper.ui.window.PreventFragment;
import com.tencent.gamehelper.ui.xuanwu.XuanWuFragment;
import com.tencent.gamehelper.webview.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen's bottom tabs: one per entry of the current game's menu (GameItem.f_menuConfig).
 * A tab's id is its entry's function type; a tab's page index is its position in the menu.
 */
public class MainTabManager {

    /**
     * One bottom tab. index is its position in the parsed menu and the page index its fragment
     * gets. function and menuEntry come from the same menu JSON object. fragment stays null until
     * getFragment first shows the tab.
     */
    public static class TabInfo {
        public int index;
        public HomePageFunction function;
        public MenuEntry menuEntry;
        public BaseContentFragment fragment;
        /** Set once the tab is dropped by a game switch or a release. */
        public boolean dismissed;
    }

    /** Web tabs that open the user's own role pages, as the 10004/10009/10032/10033 routes do. */
    private static final List<Integer> BIND_ROLE_TAB_IDS = Arrays.asList(10004, 10009, 10032, 10033);

    /**
     * Single shared instance; every synchronized method locks on it, so the tab list, the current
     * tab and the fragment manager change together.
     */
    private static final MainTabManager instance = new MainTabManager();

    /**
     * Null before bindFragmentManager and after release; getFragment then returns null, and
     * clearTabs removes no fragments.
     */
    private FragmentManager fragmentManager;
    /**
     * Game id whose menu fills tabs, or -1 when none is loaded; tabsOf compares against it to
     * choose between the live list and a fresh parse.
     */
    private int loadedGameId = -1;
    private final List<TabInfo> tabs = new ArrayList<>();
    /**
     * Tab whose fragment is shown; set back to null whenever the list is cleared.
     */
    private TabInfo currentTab;

    public static MainTabManager getInstance() {
        return instance;
    }

    public synchronized void bindFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** Makes the game's menu the shown tabs and returns their functions. */
    public synchronized List<HomePageFunction> getTabEntries(int gameId) {
        GameItem game = gameOf(gameId);
        // A missing game always clears, so each call with an unknown id drops whatever was loaded;
        // an unchanged game keeps its tabs and their fragments.
        if (game == null || game.f_gameId != loadedGameId) {
            clearTabs(true);
            tabs.addAll(parse(game));
            // Set after clearTabs, which resets it to -1. Example: with 101 loaded, a request for
            // 102 clears, parses 102's menu and ends with 102 loaded.
            loadedGameId = game == null ? -1 : game.f_gameId;
        }
        List<HomePageFunction> functions = new ArrayList<>();
        for (TabInfo tab : tabs) {
            functions.add(tab.function);
        }
        return functions;
    }

    public synchronized List<HomePageFunction> getFunctions(int gameId) {
        List<HomePageFunction> functions = new ArrayList<>();
        for (TabInfo tab : tabsOf(gameId)) {
            functions.add(tab.function);
        }
        return functions;
    }

    public synchronized HomePageFunction getHomePageFunction(int gameId, int pageIndex) {
        List<TabInfo> list = tabsOf(gameId);
        // An out-of-range index, including -1, gives null instead of throwing.
        return pageIndex >= 0 && pageIndex < list.size() ? list.get(pageIndex).function : null;
    }

    /**
     * Same lookup as getHomePageFunction; the lock is taken there.
     */
    public HomePageFunction getFunction(int gameId, int pageIndex) {
        return getHomePageFunction(gameId, pageIndex);
    }

    public synchronized HomePageFunction findTabEntry(int gameId, int tabId) {
        TabInfo tab = findTab(tabsOf(gameId), tabId);
        return tab == null ? null : tab.function;
    }

    public synchronized MenuEntry getMenuEntry(int gameId, int tabId) {
        TabInfo tab = findTab(tabsOf(gameId), tabId);
        return tab == null ? null : tab.menuEntry;
    }

    /**
     * Returns the shared constant list of role-bound route types, not the ids of the shown tabs.
     */
    public List<Integer> getTabIds() {
        return BIND_ROLE_TAB_IDS;
    }

    /**
     * The first tab that opens without a bound role, or 0 when every tab needs one.
     */
    public synchronized int getDefaultTabId(int gameId) {
        for (TabInfo tab : tabsOf(gameId)) {
            HomePageFunction function = tab.function;
            // Example: menu routes 10004, 10002 skip 10004 as a role tab and return 10002; an
            // entry whose params carry _isBindRole 1 is skipped too.
            if (!BIND_ROLE_TAB_IDS.contains(function.routeType)
                    && (function.params == null || function.params.optInt("_isBindRole") != 1)) {
                return function.routeType;
            }
        }
        return 0;
    }

    /**
     * Icons are drawable names of this package when every tab's icon names one; otherwise they are
     * image URLs.
     */
    public synchronized boolean hasServerIcon(int gameId) {
        List<TabInfo> list = tabsOf(gameId);
        // An empty menu reports false.
        if (list.isEmpty()) {
            return false;
        }
        Context context = GameConfig.getInstance().getContext();
        for (TabInfo tab : list) {
            String icon = tab.function.icon;
            // getIdentifier returns 0 for a name with no drawable in this package, so a single
            // such tab makes the whole answer false.
            if (TextUtils.isEmpty(icon) || context.getResources().getIdentifier(icon, "drawable", context.getPackageName()) == 0) {
                return false;
            }
        }
        return true;
    }

    public synchronized TabInfo getTabInfo(int pageIndex) {
        return pageIndex >= 0 && pageIndex < tabs.size() ? tabs.get(pageIndex) : null;
    }

    public synchronized TabInfo getCurrentTab() {
        return currentTab;
    }

    public synchronized int getCurrentTabIndex() {
        return currentTab == null ? -1 : currentTab.index;
    }

    /**
     * Shows the tab's fragment in the main content frame, creating it on first use, and hides the
     * one shown before.
     */
    public synchronized BaseContentFragment getFragment(int tabId) {
        // Only the loaded list is searched, so nothing is shown before getTabEntries has filled
        // it.
        TabInfo tab = findTab(tabs, tabId);
        if (tab == null || fragmentManager == null) {
            return null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (tab.fragment == null) {
            tab.fragment = createFragment(tab);
            // pageIndex mirrors the tab's menu position, and the tag main_tab_ plus that index
            // names the fragment in the manager.
            tab.fragment.pageIndex = tab.index;
            transaction.add(R.id.main_tab_content, tab.fragment, "main_tab_" + tab.index);
        }
        // Reselecting the shown tab skips the hide, so that tab is simply shown again.
        if (currentTab != null && currentTab != tab && currentTab.fragment != null) {
            transaction.hide(currentTab.fragment);
            currentTab.fragment.setUserVisibleHint(false);
        }
        transaction.show(tab.fragment);
        // State loss is allowed so that a switch after the activity saved its state does not
        // throw.
        transaction.commitAllowingStateLoss();
        tab.fragment.setUserVisibleHint(true);
        currentTab = tab;
        return tab.fragment;
    }

    /**
     * Drops the tabs so the next call builds them again from the (new) current game.
     */
    public synchronized void refresh() {
        clearTabs(true);
    }

    public synchronized void release() {
        // Here the fragments stay in the manager and only the tab records are dropped; after that
        // the manager is forgotten.
        clearTabs(false);
        fragmentManager = null;
    }

    private void clearTabs(boolean removeFragments) {
        // One transaction removes all fragments at once; without a manager the tabs are still
        // cleared.
        FragmentTransaction transaction = removeFragments && fragmentManager != null ? fragmentManager.beginTransaction() : null;
        for (TabInfo tab : tabs) {
            // Callers still holding a TabInfo can see through dismissed that it no longer belongs
            // to the list.
            tab.dismissed = true;
            if (transaction != null && tab.fragment != null) {
                transaction.remove(tab.fragment);
            }
        }
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
        }
        tabs.clear();
        currentTab = null;
        // Forces the next getTabEntries to parse again, even for the same game.
        loadedGameId = -1;
    }

    private static TabInfo findTab(List<TabInfo> list, int tabId) {
        for (TabInfo tab : list) {
            // Route type is the tab id; when route types repeat, the first tab in menu order wins.
            if (tab.function.routeType == tabId) {
                return tab;
            }
        }
        return null;
    }

    private static GameItem gameOf(int gameId) {
        // Id 0 means the account's current game; any other id is looked up in GameStorage.
        return gameId == 0 ? AccountMgr.getInstance().getCurrentGameInfo() : GameStorage.getInstance().getItemByGameId(gameId);
    }

    /** The shown tabs when gameId (0: the current game) is the loaded game, else that game's menu. */
    private List<TabInfo> tabsOf(int gameId) {
        GameItem game = gameOf(gameId);
        if (game != null && game.f_gameId == loadedGameId) {
            return tabs;
        }
        // A freshly parsed list is returned without being stored, so its tabs have no fragments
        // and later calls parse again.
        return parse(game);
    }

    private static List<TabInfo> parse(GameItem game) {
        List<TabInfo> result = new ArrayList<>();
        // No game, or empty menu text, gives an empty list.
        if (game == null || TextUtils.isEmpty(game.f_menuConfig)) {
            return result;
        }
        try {
            JSONArray menu = new JSONArray(game.f_menuConfig);
            for (int i = 0; i < menu.length(); i++) {
                JSONObject json = menu.getJSONObject(i);
                TabInfo tab = new TabInfo();
                // Equal to the loop index, since every parsed entry is added.
                tab.index = result.size();
                tab.function = new HomePageFunction(json);
                tab.menuEntry = new MenuEntry();
                tab.menuEntry.id = json.optString("id");
                tab.menuEntry.key = json.optString("key");
                result.add(tab);
            }
        } catch (Exception e) {
            // Any bad entry empties the whole result: a three-entry menu whose second object is
            // malformed yields no tabs at all, not one.
            result.clear();
        }
        return result;
    }

    /** A home page opened as a bottom tab says so: HomePageBaseFragment reads "is_enter_from_bottom". */
    private static BaseContentFragment enteredFromBottom(HomePageBaseFragment fragment) {
        Bundle args = new Bundle();
        args.putBoolean("is_enter_from_bottom", true);
        fragment.setArguments(args);
        return fragment;
    }

    private static BaseContentFragment createFragment(TabInfo tab) {
        // Checks run in this order: menu key, then menu id, then route type. For example, key
        // moment with route 10002 still gives MomentMainFragment.
        if ("msg_btn".equals(tab.menuEntry.key)) {
            return new MessageFragment();
        }
        if ("moment".equals(tab.menuEntry.key)) {
            return new MomentMainFragment();
        }
        if ("home_btn".equals(tab.menuEntry.id)) {
            return enteredFromBottom(new HomePageFragmentV2());
        }
        if ("toolbox_btn".equals(tab.menuEntry.id)) {
            return new ToolboxFragment();
        }
        HomePageFunction function = tab.function;
        switch (function.routeType) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
                FragmentFactory.JumpParams jump = new FragmentFactory.JumpParams();
                jump.type = function.routeType;
                jump.url = function.url;
                jump.channelName = function.title;
                // channelId falls back to 0 when the entry has no params.
                jump.channelId = function.params == null ? 0 : function.params.optLong("channelId");
                return FragmentFactory.createFragment(jump);
            case 10002:
                return new InfoFragment();
            case 10003:
            case 10004:
            case 10009:
            case 10032:
            case 10033:
                return new WebViewFragment();
            case 10007:
                return new ToolboxFragment();
            case 10014:
                return new XuanWuFragment();
            case 10023:
                return new PreventFragment();
            case 10024:
                return enteredFromBottom(new HomePageTabFragment());
            default:
                // Any other route type gets an empty placeholder page.
                return EmptyFragment.newInstance(true);
        }
    }
}
