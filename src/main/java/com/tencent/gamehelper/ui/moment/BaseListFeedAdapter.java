/*
 * Adapter for a ListView of topics paged by time. createRequest builds the next
 * TopicListByTimeScene from the cursor, parseItems turns a response's "list" array into
 * TopicItems, and parseItemsInto decides from "hasMore" whether paging ends. loadData appends the
 * loading footer, refresh takes it off, and onResume moves the cursor to the last item. Rows show
 * icon, name and description, and a tap opens TopicMomentActivity.
 */
package com.tencent.gamehelper.ui.moment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.TopicListByTimeScene;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题列表（按时间）。A trailing item with id -1 is the loading footer. lastFeedId is 0 for the
 * first page and afterwards the id of the last topic, which with its time is the next cursor.
 */
public class BaseListFeedAdapter extends BaseFeedAdapter<TopicItem> {

    /**
     * Time of the last loaded topic; it is sent together with lastFeedId as the paging cursor.
     */
    private long lastTime;

    public BaseListFeedAdapter(Activity activity, ListView listView, ContextWrapper wrapper) {
        super(activity, listView, wrapper);
        // Field initializers run before this constructor body, so onItemClickListener is already
        // set here.
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // The first page (lastFeedId 0) sends time 0, whatever lastTime holds.
        return new TopicListByTimeScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.friendUserId,
                lastFeedId, lastFeedId == 0 ? 0 : lastTime);
    }

    @Override
    public List<TopicItem> parseItems(JSONObject json) {
        return parseTopicList(json);
    }

    public List<TopicItem> parseTopicList(JSONObject json) {
        List<TopicItem> topics = new ArrayList<>();
        try {
            JSONArray array = json.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                topics.add(new TopicItem(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return topics;
    }

    /** Returns true when there are no more pages; without "hasMore" an empty page is the last. */
    @Override
    public boolean parseItemsInto(List<TopicItem> list, JSONObject json) {
        int hasMore = json.optInt("hasMore", -1);
        // Example: with no hasMore and an empty list this gives 0, so true ends paging; with items
        // it gives 1 and paging goes on.
        if (hasMore == -1) {
            hasMore = list.isEmpty() ? 0 : 1;
        }
        return hasMore == 0;
    }

    @Override
    public void loadData() {
        // The footer is added at most once; a call while it is already last does nothing.
        if (items.size() > 0 && items.get(items.size() - 1).id == -1) {
            return;
        }
        TopicItem footer = new TopicItem();
        footer.id = -1;
        items.add(footer);
        notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        if (items.size() > 0 && items.get(items.size() - 1).id == -1) {
            items.remove(items.size() - 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // With no items the next request is for the first page; lastTime is left as it is, since
        // createRequest ignores it then.
        if (items.isEmpty()) {
            lastFeedId = 0;
        } else {
            TopicItem last = items.get(items.size() - 1);
            lastFeedId = last.id;
            lastTime = last.time;
        }
    }

    @Override
    public void bindListView(ListView listView) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the footer and 1 a topic, matching the two view types, so a recycled
        // convertView has the layout its row needs.
        return items.get(position).id == -1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItem topicItem = items.get(position);
        // Inflating only when there is no view to reuse relies on the view types keeping footer
        // and topic layouts apart.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(topicItem.id == -1
                    ? R.layout.loading_foot : R.layout.topic_item_view, null);
        }
        if (topicItem.id != -1) {
            TextView tvName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.name);
            TextView tvDesc = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.desc);
            ImageView iv = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.icon);
            tvName.setText(topicItem.name);
            tvDesc.setText(topicItem.desc);
            ImageLoader.getInstance().displayImage(topicItem.icon, iv, ImageOptions.emptyOptions);
        }
        return convertView;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Taps on the footer, or at positions past the items, do nothing.
            if (i < items.size() && items.get(i).id != -1) {
                TopicMomentActivity.start(activity, items.get(i));
            }
        }
    };
}
