/*
 * Loads pages of comments for one feed and drops any comment whose ID was already seen. It also
 * edits the loaded list in place when the user posts, deletes or likes a comment. parseItems
 * records the response's lastId and nextParam. loadNextPage then moves lastId into cursorId, and
 * createRequest sends that cursor along with the time of the loaded comment that has the same ID.
 * feedIds, shared with the base loader, is the duplicate filter and is cut back to 200 IDs after
 * each parse. Only entries of type 10 are treated as comments when the list is searched.
 */
package com.tencent.gamehelper.ui.moment2;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.CommentListWithIdsScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListLoader extends FeedPageLoader {

    /**
     * Cursor taken from the last response; it only becomes the request cursor when loadNextPage
     * runs.
     */
    private long lastId = 0;

    public CommentListLoader(ContextWrapper context) {
        super(context);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // If no loaded comment matches cursorId, as on a first page with cursor 0, the time sent
        // is 0.
        long comTime = findCommentTime(cursorId);
        // Seen IDs are joined by "|", so 5, 9 and 12 become "5|9|12".
        String idsParam = TextUtils.join("|", feedIds);
        return new CommentListWithIdsScene(context.gameId, context.userId, context.feedId, cursorId, comTime, idsParam, extraKey);
    }

    @Override
    public List<CommentEntry> parseItems(JSONObject response) {
        List<CommentEntry> itemList = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("list");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CommentItem item = CommentItem.initFromJson(obj);
                // A comment whose ID is already in feedIds, from an earlier page or a local add,
                // is skipped so it appears once.
                if (!feedIds.contains(item.commentId)) {
                    CommentEntry entry = CommentEntry.newEntry(context.feedId, item);
                    itemList.add(entry);
                    feedIds.add(item.commentId);
                }
            }
            // 超过200个时移除多余的ID
            int removeCount = feedIds.size() - 200;
            // Drops the first removeCount IDs in feedIds' iteration order. With 205 IDs,
            // removeCount is 5, and tmpIndex runs from 0 to 4, removing one ID each time. The loop
            // stops at 5, leaving 200. A dropped ID no longer blocks that comment from being added
            // again.
            if (removeCount > 0) {
                Iterator<Long> iterator = feedIds.iterator();
                int tmpIndex = 0;
                while (iterator.hasNext()) {
                    if (tmpIndex++ >= removeCount) {
                        break;
                    }
                    iterator.next();
                    iterator.remove();
                }
            }
        } catch (JSONException e) {
            // On a JSON error the entries parsed before it are kept, the 200-ID trim is skipped,
            // and the lines below still run.
            e.printStackTrace();
        }
        // This runs even when "list" is missing, so paging state and cursors still follow the
        // response. A missing lastId reads as 0.
        updatePagingState(itemList, response);
        lastId = response.optLong("lastId");
        extraKey = response.optString("nextParam");
        items.addAll(itemList);

        return itemList;
    }

    @Override
    public void loadNextPage() {
        // Must run before the next createRequest, because only then does the cursor move to the
        // last response's lastId.
        cursorId = lastId;
    }

    /**
     * Scans from the end of the list, so the latest matching entry wins. Returns 0 when no type-10
     * entry has the ID.
     */
    private long findCommentTime(long commentId) {
        for (int i=items.size()-1; i>=0; i--) {
            CommentEntry entry = items.get(i);
            if (entry.type == 10) {
                CommentItem item = (CommentItem) entry.comment;
                if (item.commentId == commentId) {
                    return item.time;
                }
            }
        }
        return 0;
    }

    /**
     * 添加评论
     */
    public void addComment(CommentItem comment) {
        // rootCommentId 0 marks a top-level comment; any other value is the ID of the comment
        // being replied to.
        if (comment.rootCommentId == 0){
            feedIds.add(comment.commentId);
            // The insert position is just after the last type-10 entry. With types [10, 10, 11] it
            // is 2, and with no comment loaded it is 0, the top of the list.
            int lastIndex = 0;
            for (int i = items.size() - 1; i >= 0; i--) {
                CommentEntry entry = items.get(i);
                if (entry.type == 10) {
                    lastIndex = i + 1;
                    break;
                }
            }

            CommentEntry entry = CommentEntry.newEntry(context.feedId, comment);
            items.add(lastIndex, entry);
        } else {
            // A reply is appended to its root's replyList; if the root is not loaded, nothing
            // changes.
            for (int i = 0; i < items.size(); i++) {
                CommentEntry entry = items.get(i);
                if (entry.type == 10) {
                    CommentItem item = (CommentItem)entry.comment;
                    if (item.commentId == comment.rootCommentId) {
                        item.replyList.add(comment);
                        // replyTotal is a string and is only bumped when it holds a number, so "3"
                        // becomes "4".
                        if (JsonUtil.isNumber(item.replyTotal)) {
                            item.replyTotal = "" + (JsonUtil.parseLong(item.replyTotal) + 1);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 删除评论
     */
    public void removeComment(CommentItem comment) {
        if (comment.rootCommentId == 0) {
            // Removing the ID lets the same comment be accepted again if a later page returns it.
            feedIds.remove(comment.commentId);
            Iterator<CommentEntry> iterator = items.iterator();
            while (iterator.hasNext()) {
                CommentEntry entry = iterator.next();
                if (entry.type == 10) {
                    CommentItem tmpItem = (CommentItem)entry.comment;
                    if (tmpItem.commentId == comment.commentId) {
                        iterator.remove();
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                CommentEntry entry = items.get(i);
                if (entry.type == 10) {
                    CommentItem item = (CommentItem)entry.comment;
                    if (item.commentId == comment.rootCommentId) {
                        // find ends the outer search only once the reply is removed. Otherwise,
                        // later entries with the root's ID are still checked.
                        boolean find = false;
                        Iterator<CommentItem> replyIterator = item.replyList.iterator();
                        while (replyIterator.hasNext()) {
                            CommentItem tmpComment = replyIterator.next();
                            if (tmpComment.commentId == comment.commentId) {
                                find = true;
                                replyIterator.remove();
                                if (JsonUtil.isNumber(item.replyTotal)) {
                                    // For example, "4" becomes "3"; a total that is not a number
                                    // is left unchanged.
                                    item.replyTotal = "" + (JsonUtil.parseLong(item.replyTotal) - 1);
                                }
                                break;
                            }
                        }
                        if (find) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置点赞状态
     */
    public void setLikeState(long commentId, int isLike) {
        // 找到对应的评论
        for (int i = 0; i < items.size(); i++) {
            CommentEntry entry = items.get(i);
            if (entry.type == 10) {
                CommentItem item = (CommentItem)entry.comment;
                if (item.commentId == commentId) {
                    item.isLike = isLike;
                    if (JsonUtil.isNumber(item.likeTotal)) {
                        // isLike 0 subtracts one and any other value adds one. The result is kept
                        // at 0 or more, so "0" followed by an unlike stays "0". Only the first
                        // type-10 entry with the ID is updated.
                        long count = JsonUtil.parseLong(item.likeTotal) + (isLike == 0 ? -1 : 1);
                        item.likeTotal = "" + Math.max(count, 0);
                    }
                    break;
                }
            }
        }
    }
}
