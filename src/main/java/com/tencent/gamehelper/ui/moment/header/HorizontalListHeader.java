/*
 * Base for moment headers that show a horizontally scrolling list loaded from a single request.
 * Subclasses supply the request, the parser for its reply, the item layout, the per-item binding
 * and the click listener. This class sends the request in bindEmpty, swaps items on the UI thread,
 * and shows or hides the header by whether any items are present.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.view.ParentViewPager;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class HorizontalListHeader extends BaseHeaderView {
    private InsideHorizontalListView listView;
    protected HorizontalListAdapter adapter;

    /**
     * Holds whatever parseItems returned; it is replaced only on the UI thread and read by the
     * adapter.
     */
    protected List<Object> items = new ArrayList<>();
    protected Activity activity;

    private SuggestItem suggestItem;
    protected ContextWrapper contextWrapper;

    public HorizontalListHeader(Activity session) {
        super(session);
        this.activity = session;
        LayoutInflater.from(activity).inflate(R.layout.moment_horizontal_list_header, this, true);

        listView = (InsideHorizontalListView) findViewById(R.id.listview);
        adapter = new HorizontalListAdapter();
        listView.setAdapter(adapter);
        // createItemClickListener runs from this superclass constructor, before the subclass's own
        // field initializers, so its implementation must not depend on them.
        listView.setOnItemClickListener(createItemClickListener());
        List<ParentViewPager> list = new ArrayList<>();
        ParentViewPager infomation = (ParentViewPager)activity.findViewById(R.id.tgt_information_viewpager);
        ParentViewPager moment = (ParentViewPager)activity.findViewById(R.id.tgt_moment_viewpager);
        list.add(infomation);
        list.add(moment);
        // The list is given the two ParentViewPager instances found by id in the host activity.
        listView.setParentViewPager(list);
    }

    protected abstract List<Object> parseItems(JSONObject resp);

    protected abstract void bindItemView(int position, View view, Object itemData);

    protected abstract DeprecatedNetScene createRequest();

    protected abstract int getItemLayoutId();

    protected abstract AdapterView.OnItemClickListener createItemClickListener();

    @Override
    public void bindSuggest(SuggestItem item, Object param) {
        this.suggestItem = item;
        contextWrapper = (ContextWrapper) param;
    }

    @Override
    public void bindEmpty() {
        // Each call sends a fresh request from createRequest, and the shared callback field
        // handles every reply.
        DeprecatedNetScene scene = createRequest();
        scene.setCallback(callback);
        SceneCenter.getInstance().sendAsync(scene);
    }

    private NetEndCallback callback = new NetEndCallback() {
        @Override
        public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resp, Object data) {
            if (errCode == 0 && errSubCode == 0) {
                // parseItems runs on the thread that delivers the callback; only the finished list
                // is handed to the UI thread.
                final List<Object> list = parseItems(resp);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            items.clear();
                            items.addAll(list);
                            adapter.notifyDataSetChanged();

                            // The header is hidden when the reply holds no items and shown
                            // otherwise.
                            findViewById(R.id.focus_moment_header).setVisibility(items.size() == 0 ? GONE : VISIBLE);
                        }
                    });
                }
            } else {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // On failure the previous items stay, the header visibility follows
                            // them, and errMsg is shown as a toast.
                            findViewById(R.id.focus_moment_header).setVisibility(items.size() == 0 ? GONE : VISIBLE);
                            TGTToast.showToast(errMsg, 0);
                        }
                    });
                }
            }
        }
    };

    class HorizontalListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        HorizontalListAdapter() {
            // Inflates from the context held by GameConfig rather than from the activity.
            inflater = LayoutInflater.from(GameConfig.getInstance().getContext());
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
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New rows are inflated from the subclass's layout with no parent. Recycled rows
                // are passed back to bindItemView as they are.
                convertView = inflater.inflate(getItemLayoutId(), null);
            }
            Object item = items.get(position);
            if (convertView != null) {
                bindItemView(position, convertView, item);
            }
            return convertView;
        }
    }
}
