/*
 * Builds every list query through select, which combines the game filter, an optional user filter
 * and a range condition on f_feedId, and returns the rows ordered by f_feedId descending. The
 * public methods differ only in the range text and the limit they pass. A friendUserId of 0 or
 * less drops the user filter, so the list covers all users of the game.
 */
package com.tencent.gamehelper.manager;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;

import java.util.List;

/**
 * The local cache of moment feeds. A list shows a game's feeds (of one user when friendUserId is
 * set), newest (highest id) first; "before" a feed means newer than it, "after" older.
 */
public class FeedManager {

    private static volatile FeedManager sInstance;

    public static FeedManager getInstance() {
        if (sInstance == null) {
            synchronized (FeedManager.class) {
                if (sInstance == null) {
                    sInstance = new FeedManager();
                }
            }
        }
        return sInstance;
    }

    private FeedManager() {
    }

    private static List<FeedItem> select(String range, String limit, int gameId, long friendUserId, long... ids) {
        // A friendUserId above 0 adds the user filter; range either starts with " AND " or is
        // empty.
        String selection = "f_gameId = ?" + (friendUserId > 0 ? " AND f_userId = ?" : "") + range;
        // Sized to match the placeholders: one for the game, one when filtering by user, and one
        // per id; for example, friendUserId 5 with ids (40, 50) gives four arguments.
        String[] args = new String[1 + (friendUserId > 0 ? 1 : 0) + ids.length];
        int i = 0;
        args[i++] = "" + gameId;
        if (friendUserId > 0) {
            args[i++] = "" + friendUserId;
        }
        // Ids are bound in the order given, so callers must pass them in the order their range
        // text uses the placeholders.
        for (long id : ids) {
            args[i++] = "" + id;
        }
        return FeedStorage.getInstance().getSelectItemList(selection, args, "f_feedId DESC", limit);
    }

    public FeedItem getItemById(long feedId) {
        List<FeedItem> items = FeedStorage.getInstance().getSelectItemList("f_feedId = ?", new String[]{"" + feedId});
        // Returns the first row with the id, or null when that feed is not cached.
        return items.isEmpty() ? null : items.get(0);
    }

    public boolean existItem(long feedId) {
        return getItemById(feedId) != null;
    }

    public List<FeedItem> getFirstLimitData(int limit, int gameId, long friendUserId) {
        return select("", "" + limit, gameId, friendUserId);
    }

    public List<FeedItem> getAfterLimitData(long feedId, int limit, int gameId, long friendUserId) {
        // Returns feeds older than feedId, at most limit rows, newest first; with ids 10 down to 1
        // cached, feedId 6 and limit 3 give 5, 4, 3.
        return select(" AND f_feedId < ?", "" + limit, gameId, friendUserId, feedId);
    }

    public List<FeedItem> getAfterData(long feedId, int gameId, long friendUserId) {
        // Same older-than range, with no limit passed to the storage.
        return select(" AND f_feedId < ?", null, gameId, friendUserId, feedId);
    }

    public List<FeedItem> getBeforeData(long feedId, int gameId, long friendUserId) {
        return getBeforeData(feedId, gameId, friendUserId, false);
    }

    public List<FeedItem> getBeforeData(long feedId, int gameId, long friendUserId, boolean inclusive) {
        // When inclusive is true, the feed itself is returned as well.
        return select(inclusive ? " AND f_feedId >= ?" : " AND f_feedId > ?", null, gameId, friendUserId, feedId);
    }

    /**
     * Feeds strictly between the two ids, whichever is larger.
     */
    public List<FeedItem> getBetweenData(long feedId, long otherFeedId, int gameId, long friendUserId) {
        // The smaller id binds to > and the larger to <, so ids 50 and 40 give feeds 41 to 49
        // whichever order they are passed in.
        return select(" AND f_feedId > ? AND f_feedId < ?", null, gameId, friendUserId,
                Math.min(feedId, otherFeedId), Math.max(feedId, otherFeedId));
    }
}
