/*
 * Lists topics in a ListView, paging them with the inherited lastFeedId and a topic cursor, with a
 * trailing loading footer row whose id is -1. createRequest builds each page request. parseItems
 * reads the topics from the response and drops ones already shown, and parseItemsInto decides
 * whether more pages remain. Tapping a topic row opens TopicMomentActivity and reports an event;
 * the footer ignores taps.
 */
package com.tencent.gamehelper.ui.moment2;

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
import com.tencent.gamehelper.netscene.TopicListByLabelScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.TopicMomentActivity;
import com.tencent.gamehelper.ui.moment.feed.BaseFeedAdapter;
import com.tencent.gamehelper.ui.moment.model.TopicItem;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListAdapter extends BaseFeedAdapter<TopicItem> {

    private long topicCursor;

    public TopicListAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
        listView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void bindListView(ListView listView) {

    }

    @Override
    public DeprecatedNetScene createRequest() {
        // The cursor goes back to 0 whenever lastFeedId is 0, so a first page never carries an old
        // cursor.
        topicCursor = lastFeedId != 0 ? topicCursor : 0;
        return new TopicListByLabelScene(contextWrapper.gameId, contextWrapper.userId, contextWrapper.friendUserId, lastFeedId, topicCursor);
    }


    @Override
    public void loadData() {
        // Adds the footer unless the last row already is one, so the list holds at most one footer
        // at its end.
        if (items.size() > 0) {
            TopicItem header = items.get(items.size() - 1);
            if (header.id == -1) {
                return;
            }
        }
        TopicItem header = new TopicItem();
        header.id = -1;
        items.add(header);
        notifyDataSetChanged();
    }

    /**
     * Removes the trailing footer if there is one; an empty list or a last row that is a topic is
     * left as it is.
     */
    @Override
    public void refresh() {
        if (items.size() == 0) {
            return;
        }
        TopicItem loadingItem = items.get(items.size() - 1);
        if (loadingItem.id == -1) {
            items.remove(loadingItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public List<TopicItem> parseItems(JSONObject result) {
        List<TopicItem> result2 = new ArrayList<>();
        try {
            JSONArray jsonArray = result.getJSONArray("topicInfo");
            // A missing "topicInfo" throws and is caught, so the result is an empty list.
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tmp = jsonArray.getJSONObject(i);
                    TopicItem topicItem = new TopicItem(tmp);
                    result2.add(topicItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only later pages (lastFeedId not 0) are checked against the rows already shown; the
        // first page is kept whole.
        if (lastFeedId != 0) {
            removeDuplicateTopics(items, result2);
        }
        return result2;
    }

    @Override
    public boolean parseItemsInto(List<TopicItem> result, JSONObject jsonObject) {
        // Returns true when no more pages remain. If hasMore is missing, it is worked out from the
        // result size against the inherited viewType. For example, with viewType 20, 12 results
        // give 0, so the method returns true.
        int hasMore = jsonObject.optInt("hasMore", -1);
        if (hasMore == -1) {
            hasMore = result.size() < viewType ? 0 : 1;
        }
        return hasMore == 0;
    }

    @Override
    public void onResume() {
        // An empty list resets both paging values; otherwise lastFeedId is increased by one.
        if(items.size()<=0){
            lastFeedId = 0;
            topicCursor = 0;
        }else{
            lastFeedId+=1;
        }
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, footer (0) and topic (1), so ListView only hands back a recycled view of the
        // same kind to getView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).id == -1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicItem topicItem = items.get(position);
        int itemViewType = getItemViewType(position);
        // A new view is inflated only when none is recycled, and the layout is chosen by the row
        // kind; topic fields are filled on every call.
        if (convertView == null) {
            if (topicItem.id == -1) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.loading_foot, null);
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.topic_item_view, null);
            }
        }
        if (itemViewType > 0) {
            TextView tvName = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.name);
            TextView tvDesc = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.desc);
            ImageView iv = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.icon);
            tvName.setText(topicItem.name);
            tvDesc.setText(topicItem.desc);
            ImageLoader.getInstance().displayImage(topicItem.icon, iv, ImageOptions.emptyOptions);
        }
        return convertView;
    }

    @Override
    public void onDestroy() {
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The position is checked against the list size, and taps on the footer row (id -1)
            // are ignored.
            if (i < items.size()) {
                TopicItem item = items.get(i);
                if (item != null && item.id != -1) {
                    TopicMomentActivity.start(activity, item);
                    EventReporter.reportIfNotEmpty("600", "23436");
                }
            }
        }
    };

    /**
     * Removes from the second list every topic whose id already appears in the first. For example,
     * shown ids [1, 2] and new ids [2, 3] leave [3]. A null list on either side does nothing.
     */
    public void removeDuplicateTopics(List<TopicItem> topicItemList1, List<TopicItem> topicItemList2) {
        if (topicItemList1 == null || topicItemList2 == null)
            return;
        Iterator<TopicItem> it = topicItemList2.iterator();
        while (it.hasNext()) {
            TopicItem topicItem2 = it.next();
            for (int i = 0; i < topicItemList1.size(); i++) {
                TopicItem topicItem1 = topicItemList1.get(i);
                if (topicItem1.id == topicItem2.id) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
