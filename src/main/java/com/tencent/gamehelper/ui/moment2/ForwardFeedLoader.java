/*
 * Pages through a feed's forwards, storing each as an entry of type 12 and skipping any whose
 * feedId was already seen. parseItems stores lastId and sets cursorTime at once, while cursorId
 * only moves to lastId when loadNextPage runs. createRequest then sends both values. removeForward
 * deletes one forward from both the list and feedIds.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.ForwardListScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardFeedLoader extends FeedPageLoader {

    /**
     * Cursor from the last response, copied into cursorId by loadNextPage.
     */
    private long lastId;

    public ForwardFeedLoader(ContextWrapper context) {
        super(context);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        return new ForwardListScene(context.userId, context.feedId, cursorId, cursorTime);
    }

    @Override
    public List<CommentEntry> parseItems(JSONObject response) {
        List<CommentEntry> itemList = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("list");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                CommentItem item = CommentItem.initFromForwardJson(obj);
                // Duplicates are detected by the forward's own feedId in the shared feedIds; this
                // loader applies no 200-ID cap.
                if (!feedIds.contains(item.feedId)) {
                    CommentEntry entry = CommentEntry.newEntry(context.feedId, item);
                    // Type 12 is the value removeForward looks for and the key the controller uses
                    // for this loader.
                    entry.type = 12;
                    itemList.add(entry);
                    feedIds.add(item.feedId);
                }
            }
        } catch (JSONException e) {
            // Entries parsed before a JSON error are still added.
            e.printStackTrace();
        }
        // cursorTime applies to the next createRequest without waiting for loadNextPage, while
        // lastId waits for it; missing fields read as 0.
        lastId = response.optLong("lastId");
        cursorTime = response.optLong("lastTime");
        updatePagingState(itemList, response);
        items.addAll(itemList);

        return itemList;
    }

    @Override
    public void loadNextPage() {
        cursorId = lastId;
    }

    /**
     * Removes only the first type-12 entry whose feedId matches, and frees its ID so a later page
     * can add it again. An unknown ID changes nothing.
     */
    public void removeForward(long forwardId) {
        Iterator<CommentEntry> iterator = items.iterator();
        while (iterator.hasNext()) {
            CommentEntry entry = iterator.next();
            if (entry.type == 12) {
                CommentItem comment = (CommentItem)entry.comment;
                if (comment.feedId == forwardId) {
                    iterator.remove();
                    feedIds.remove(comment.feedId);
                    break;
                }
            }
        }
    }

}
