/*
 * Feeds a paged list of moment notification messages. createRequest builds the next
 * UnreadMsgListScene from a time cursor. parseItems joins each notification in the response's list
 * with its moment from momentList, and getView renders each one as a MessageItemView row. A
 * trailing FeedMsg whose f_feedId is -1 acts as the loading footer row, so the cursor, the view
 * type and inflation each check for it. The refreshing flag and filterType, set by the hosting
 * activity, change what the next request asks for.
 */
package com.tencent.gamehelper.ui.moment.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.FeedMsg;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.UnreadMsgListScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.feed.FeedBaseAdapter;
import com.tencent.gamehelper.ui.moment.feed.FeedContentFactory;
import com.tencent.gamehelper.ui.moment2.SingleMomentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAdapter extends FeedBaseAdapter<FeedMsg> {
    /**
     * Filter code sent with each request; setFilterType changes it and resets paging.
     */
    private int filterType;
    /**
     * Read-time marker taken from the first response after a refresh and resent with every later
     * page request, so all pages use the same marker.
     */
    private long lastReadTime;
    private Activity activity;
    /**
     * While true, createRequest asks for a fresh first page, with cursor 0 and a cleared
     * lastReadTime.
     */
    private boolean refreshing;

    public MessageAdapter(Activity c, ContextWrapper contextWrapper) {
        super(c, contextWrapper);
        activity = c;
        this.contextWrapper = contextWrapper;
        filterType = 0;
        lastReadTime = 0;
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // Paging cursor: the f_time of the last real message, or 0 for a first page. Example: with
        // [A t=100, B t=90, footer] the footer is skipped and 90 is sent; with only the footer it
        // stays 0.
        long curTime = 0;
        if (!refreshing) {
            int size = dataList.size();
            if (size > 0) {
                FeedMsg msg = dataList.get(size - 1);
                if (msg.f_feedId != -1) {
                    curTime = msg.f_time;
                } else {
                    if (size > 1) {
                        curTime = dataList.get(size - 2).f_time;
                    }
                }
            }
        } else {
            // Clearing it makes parseItems take a new lastReadTime from the refreshed response.
            lastReadTime = 0;
        }

        return new UnreadMsgListScene(filterType, curTime, lastReadTime);
    }

    @Override
    public void showLoadingFooter() {
        // an item whose feedId is -1 stands for the loading footer
        if (dataList.size() <= 0 || dataList.get(dataList.size() - 1).f_feedId != -1) {
            FeedMsg msg = new FeedMsg();
            msg.f_feedId = -1;
            dataList.add(msg);
            notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoadingFooter() {
        // Only the last item can be the footer, so an empty list or a real last message is left as
        // it is.
        if (dataList.size() == 0) {
            return;
        }

        FeedMsg msg = dataList.get(dataList.size() - 1);
        if (msg.f_feedId == -1) {
            dataList.remove(msg);
            notifyDataSetChanged();
        }
    }

    public void onPageLoaded() {
    }

    @Override
    public List<FeedMsg> parseItems(JSONObject obj) {
        // Holds only notifications whose moment appears in momentList; the rest are dropped, and
        // the list is empty when obj or data is missing.
        List<FeedMsg> rst = new ArrayList<>();

        if (obj != null) {
            JSONObject data = obj.optJSONObject("data");
            if (data != null) {
                // Set only while zero, so later pages keep the marker from the first page after a
                // refresh.
                if (lastReadTime == 0) {
                    lastReadTime = JsonUtil.getLong(data, "lastReadTime");
                }

                // Moments indexed by feed id so each notification finds its moment in one lookup;
                // a repeated id keeps the last entry.
                Map<Long, FeedItem> items = new HashMap<>();
                JSONArray sourceArray = data.optJSONArray("momentList");
                if (sourceArray != null && sourceArray.length() > 0) {
                    for(int i = 0; i < sourceArray.length(); ++i) {
                        FeedItem item = FeedItem.initFromJson(sourceArray.optJSONObject(i));
                        // The content form is built once here and shared by every message that
                        // points at this moment.
                        item.contentForm = FeedContentFactory.buildForm(item);
                        items.put(item.f_feedId, item);
                    }
                }

                JSONArray arr = data.optJSONArray("list");
                if (arr != null && arr.length() > 0) {
                    for(int i = 0; i < arr.length(); ++i) {
                        JSONObject v = arr.optJSONObject(i);

                        long momentId = JsonUtil.getLong(v, "momentId");
                        FeedItem item = items.get(momentId);
                        if (item != null) {

                            // The thumbnail comes from the first element of the moment's f_content
                            // read as a JSON array; if f_content does not parse, it stays empty
                            // and the exception is only logged.
                            String thumbnail = "";
                            try {
                                JSONArray ja = new JSONArray(item.f_content);
                                if (ja.length() > 0) {
                                    thumbnail = ja.optJSONObject(0).optString("thumb");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The message's own fields come from the notification; the moment's
                            // text, type and content form are copied onto it so the row can show
                            // the moment without another lookup.
                            FeedMsg msg = FeedMsg.parseJson(v);
                            msg.f_thumbnail = thumbnail;
                            msg.f_momentText = item.f_text;
                            msg.type = item.f_type;
                            msg.contentForm = item.contentForm;

                            rst.add(msg);
                        }
                    }
                }
            }
        }

        return rst;
    }

    @Override
    public boolean isLastPage(JSONObject obj) {
        // Returns true only when data.hasMore is 0; if data is missing it returns false, so paging
        // continues.
        boolean has = false;
        try {
            int ret = obj.getJSONObject("data").optInt("hasMore");

            if (ret == 0) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds: 0 for the loading footer and 1 for a message, so getItemViewType must
        // stay within 0..1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).f_feedId == -1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        FeedMsg msg = dataList.get(position);
        View convertView = view;
        // Inflate only when nothing is recycled; ListView hands back a view of the same type as
        // getItemViewType, so a recycled message row can be cast below.
        if (view == null) {
            if (msg.f_feedId == -1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.loading_foot, null);
                // Footer rows carry no tag and no click listener, so tapping them opens nothing.
                convertView.setTag(null);
                convertView.setOnClickListener(null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.message_item_view, null);
                MessageItemView view2 = (MessageItemView) convertView;
                // bindViews must run once before any bindMessage, because it looks up the child
                // views.
                view2.bindViews(activity, contextWrapper);
                view2.bindMessage(msg);
                convertView.setTag(msg);
                convertView.setOnClickListener(itemClickListener);
            }
        }

        // Every message row, new or recycled, is rebound and retagged with the current message so
        // a click opens the right moment.
        if (type > 0) {
            MessageItemView view3 = (MessageItemView) convertView;
            view3.bindMessage(msg);
            convertView.setTag(msg);
        }

        return convertView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is set in getView; footer rows have none and are ignored.
            Object obj = v.getTag();

            if (obj == null || !(obj instanceof FeedMsg)) {
                return;
            }

            FeedMsg msg = (FeedMsg)v.getTag();
            if (context != null) {
                // f_gameId is narrowed to int for the open call.
                SingleMomentActivity.open(context, contextWrapper.scene,
                        (int)msg.f_gameId, msg.f_feedId);
            }
        }
    };

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Paging restarts so the next load begins again under the new filter.
        resetPage();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

}
