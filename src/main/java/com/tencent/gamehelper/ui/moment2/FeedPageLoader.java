/*
 * Base for paged loaders of CommentEntry lists. It holds the cursor id and time, page offset and
 * index, an extra key, and the loaded entries and feed ids, and leaves building requests, parsing
 * and loading the next page to subclasses. updatePagingState decides from the hasMore flag, or
 * from the page size, whether the end is reached. It appends a footer entry when the first page is
 * also the last. resetState returns the cursor and lists to first-page state. The loading flag is
 * only stored here; callers set and read it.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载的基类
 */
public abstract class FeedPageLoader {

    protected ContextWrapper context;

    protected long cursorId;

    protected long cursorTime;

    protected boolean noMoreData;

    protected String extraKey = "";

    protected int defaultPageSize;

    protected int pageSize;

    protected int pageOffset;

    protected int pageIndex;

    protected boolean loading = false;

    protected List<CommentEntry> items = new ArrayList<>();

    protected List<Long> feedIds = new ArrayList<>();

    public FeedPageLoader(ContextWrapper context) {
        this.context = context;

        // checkNoMoreData compares a page's size with pageSize when the response has no hasMore
        // flag.
        defaultPageSize = 20;
        pageSize = defaultPageSize;
    }

    /**
     * Leaves noMoreData, pageSize and loading as they were.
     */
    public void resetState() {
        cursorId =  0;
        cursorTime =  0;
        pageOffset = 0;
        pageIndex = 0;

        extraKey = "";

        feedIds.clear();
        items.clear();
    }

    public abstract DeprecatedNetScene createRequest();

    public abstract List<CommentEntry> parseItems(JSONObject json);

    public abstract void loadNextPage();

    protected void updatePagingState(List<CommentEntry> loadedEntries, JSONObject json) {
        noMoreData = checkNoMoreData(loadedEntries, json);
        //首页且已无更多数据时追加底部项
        if (cursorId == 0 && noMoreData) {
            loadedEntries.add(newFooterItem());
        }
    }

    protected boolean checkNoMoreData(List<CommentEntry> loadedEntries, JSONObject json) {

        int hasMoreFlag = -1;
        try {
            // A missing key keeps -1. A non-integer value throws, is caught, and also falls back
            // to the size check.
            if (json.has("hasMore")) {
                hasMoreFlag = json.getInt("hasMore");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (hasMoreFlag == -1) {
            hasMoreFlag = loadedEntries.size() < pageSize ? 0 : 1;
        }

        return hasMoreFlag == 0;
    }

    private CommentEntry newFooterItem() {
        CommentEntry item = new CommentEntry();
        item.feedId = 0;
        item.type = 13;
        item.comment = null;
        return item;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
