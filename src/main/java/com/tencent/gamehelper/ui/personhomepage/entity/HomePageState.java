/*
 * Mutable view state for a person's home page, filled in and read by other classes. It holds flags
 * for relationship and loading status, the viewer and owner ids, paging counters, the selected tab
 * type and the tab list. loadTabs replaces the tab list from a server JSON array. sceneTabs holds
 * lists grouped by HomePageModel scene tag.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.model.HomePageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HomePageState {
    public boolean isOpen;
    public boolean isMe;
    public String title;
    public String subtitle;
    public boolean isVisible = true;

    public boolean isBlack;
    public boolean isFollowing;
    public boolean isFriend;
    public boolean isEmpty;
    public boolean isRefreshing;
    public boolean isLoading;
    public boolean isVerified;
    public int loadState = 0;
    public int errorCode = 0;

    public long viewerId;
    public long ownerId;

    public long sequence;
    public long timestamp;
    public long lastUpdate;
    public int pageSize;
    public int pageCount;
    public int pageIndex;
    public String sceneTag;
    public PageTab.TabType tabType;
    /**
     * Raw lists keyed by the same HomePageScene tags that HomePageModel attaches to its requests.
     */
    public Map<HomePageModel.HomePageScene, List> sceneTabs = new HashMap<>();
    public List<PageTab> tabs = new ArrayList<>();

    public HomePageBaseFragment.HomePageType pageType;

    public boolean isInMainTab;
    public boolean isLiteMode;
    public boolean isMomentInited;
    public boolean isMomentShown;
    public boolean isLoadFailed;
    public boolean isGameSelectHidden;
    public boolean isRefreshEnabled = true;
    public boolean canChat;
    public long realUserId;
    public int momentExtra;

    /**
     * A null or empty array returns early, so the current tabs stay in place rather than being
     * cleared; otherwise every element is parsed in order with PageTab.parse.
     */
    public void loadTabs(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        tabs.clear();
        for (int i = 0; i < array.length(); i++) {
            PageTab tab = PageTab.parse(array.optJSONObject(i));
            tabs.add(tab);
        }
    }

    /**
     * Both ids start at 0, so this returns true until one of them is assigned a different value.
     */
    public boolean isSameId() {
        return viewerId == ownerId;
    }
}
