/*
 * Loads topic lists and sends the ids of topics already received. parseTopicList records every
 * parsed topic id in seenTopicIds. createRequest clears that set on a first page (lastFeedId 0)
 * and sends the ids joined into one parameter.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ListView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.HotTopicListScene2;
import com.tencent.gamehelper.ui.moment.model.TopicItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListAdapter extends BaseListFeedAdapter {

    private Set<Long> seenTopicIds = new HashSet<>();

    public TopicListAdapter(Activity activity, ListView listView, ContextWrapper wrapper) {
        super(activity, listView, wrapper);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        if(lastFeedId == 0)
            seenTopicIds.clear();
        // Ids {3, 8} become "3|8" in HashSet order, which is not fixed; an empty set gives an
        // empty string.
        String param = TextUtils.join("|", seenTopicIds);
        return new HotTopicListScene2(contextWrapper.gameId, contextWrapper.userId, contextWrapper.friendUserId, param);
    }

    @Override
    public List<TopicItem> parseTopicList(JSONObject json) {
        List<TopicItem> moments = new ArrayList<TopicItem>();
        try {
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TopicItem item = new TopicItem(object);
                moments.add(item);
                seenTopicIds.add(item.id);
            }
        } catch (JSONException e) {
            // Topics parsed before the failure are still returned, and their ids stay recorded.
            e.printStackTrace();
        }
        return moments;
    }
}
