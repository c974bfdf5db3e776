/*
 * Pages through a feed's list with LikeListScene and stores each row as an entry of type 11. There
 * is no duplicate check, so a row returned twice is listed twice. Each parse sets cursorTime at
 * once and saves lastId, which loadNextPage later copies into cursorId for the next request.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LikeListScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.CommentEntry;
import com.tencent.gamehelper.ui.moment.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardListLoader extends FeedPageLoader {

    private long lastId;

    public ForwardListLoader(ContextWrapper context) {
        super(context);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        return new LikeListScene(context.userId, context.feedId, cursorId, cursorTime);
    }

    @Override
    public List<CommentEntry> parseItems(JSONObject response) {
        List<CommentEntry> itemList = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("list");
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Rows are read with the forward parser, like ForwardFeedLoader, but are tagged as
                // type 11.
                CommentItem item = CommentItem.initFromForwardJson(obj);
                CommentEntry entry = CommentEntry.newEntry(context.feedId, item);
                entry.type = 11;
                itemList.add(entry);
            }
        } catch (JSONException e) {
            // Rows parsed before a JSON error are kept.
            e.printStackTrace();
        }
        // Missing fields read as 0; cursorTime is used by the very next createRequest.
        lastId = response.optLong("lastId");
        cursorTime = response.optLong("lastTime");
        updatePagingState(itemList, response);
        items.addAll(itemList);

        return itemList;
    }

    @Override
    public void loadNextPage() {
        // Call after parseItems so the next request starts from the last response's lastId.
        cursorId = lastId;
    }

}
