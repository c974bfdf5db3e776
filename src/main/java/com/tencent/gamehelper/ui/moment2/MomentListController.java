/*
 * Keeps one page loader per tab type: 10 is CommentListLoader, 11 is ForwardListLoader and 12 is
 * ForwardFeedLoader. Paging calls go to the loader chosen by switchType. Loaders are cached, so
 * returning to a tab keeps its items and cursors. Comment and forward edits reach the type-10 or
 * type-12 loader whichever tab is current, but only if that loader was already created.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 动态详情页控制器
 */
public class MomentListController {

    private ContextWrapper wrapper;
    /**
     * Cache keyed by tab type; filled lazily by getOrCreateLoader and emptied by clear.
     */
    private Map<Integer, FeedPageLoader> loaders = new HashMap<>();

    private FeedPageLoader currentLoader;

    public MomentListController(ContextWrapper context, int tabType) {
        wrapper = context;
        switchType(tabType);
    }

    public void switchType(int type) {
        currentLoader = getOrCreateLoader(type);
    }

    /**
     * For a type other than 10, 11 or 12, createLoader gives null, which is stored and becomes
     * currentLoader.
     */
    private FeedPageLoader getOrCreateLoader(int type) {
        FeedPageLoader loader = null;
        if (loaders.keySet().contains(type)) {
            loader = loaders.get(type);
        }
        if (loader == null) {
            loader = createLoader(type);
            loaders.put(type, loader);
        }
        return loader;
    }

    /**
     * Unlike getOrCreateLoader, this never creates a loader, so edits made before a tab was opened
     * are dropped.
     */
    private FeedPageLoader findLoader(int type) {
        FeedPageLoader loader = null;
        if (loaders.keySet().contains(type)) {
            loader = loaders.get(type);
        }
        return loader;
    }

    private FeedPageLoader createLoader(int type) {
        FeedPageLoader loader = null;
        switch (type) {
            case 10:
                loader = new CommentListLoader(wrapper);
                break;
            case 11:
                loader = new ForwardListLoader(wrapper);
                break;
            case 12:
                loader = new ForwardFeedLoader(wrapper);
                break;
        }
        return loader;
    }

    /**
     * After clear, currentLoader is null until switchType runs again.
     */
    public void clear() {
        currentLoader = null;
        loaders.clear();
    }

    public void refresh() {
        currentLoader.resetState();
    }

    public long getCursor() {
        return currentLoader.cursorId;
    }

    public boolean hasMoreData() {
        return !currentLoader.noMoreData;
    }

    public DeprecatedNetScene buildRequest() {
        return currentLoader.createRequest();
    }

    public List<CommentEntry> getItems() {
        // Returns the loader's own list, so later parses and edits show up in it.
        return currentLoader.items;
    }

    public List<CommentEntry> parseItems(JSONObject response) {
        return currentLoader.parseItems(response);
    }

    /**
     * Moves the current loader's cursor to its last response's lastId. Call it after parseItems
     * and before buildRequest.
     */
    public void rewindCursor() {
        currentLoader.loadNextPage();
    }

    public void addComment(CommentItem comment) {
        FeedPageLoader loader = findLoader(10);
        if (loader != null && loader instanceof CommentListLoader) {
            ((CommentListLoader) loader).addComment(comment);
        }
    }

    public void removeComment(CommentItem comment) {
        FeedPageLoader loader = findLoader(10);
        if (loader != null && loader instanceof CommentListLoader) {
            ((CommentListLoader) loader).removeComment(comment);
        }
    }

    public void setLikeState(long commentId, int state) {
        FeedPageLoader loader = findLoader(10);
        if (loader != null && loader instanceof CommentListLoader) {
            ((CommentListLoader) loader).setLikeState(commentId, state);
        }
    }

    public void removeForward(long forwardId) {
        FeedPageLoader loader = findLoader(12);
        if (loader != null && loader instanceof ForwardFeedLoader) {
            ((ForwardFeedLoader) loader).removeForward(forwardId);
        }
    }

    /**
     * Returns the current loader's isLoading value unchanged.
     */
    public boolean checkHasMore() {
        return currentLoader.isLoading();
    }

    public void setEnabled(boolean enabled) {
        currentLoader.setLoading(enabled);
    }
}
