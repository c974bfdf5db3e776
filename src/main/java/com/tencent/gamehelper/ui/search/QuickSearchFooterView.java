/*
 * A footer that shows a grid of search categories fetched from the server. The constructor creates
 * an empty list, builds an adapter that holds that same list, and sends a SearchTypesScene. On
 * response, the callback appends items to the list on the main thread, sets the column count and
 * refreshes the adapter. Tapping a cell hands the item's type and desc to the listener, if one is
 * set.
 */
package com.tencent.gamehelper.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SearchTypesScene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickSearchFooterView extends FrameLayout {

    private static final String TAG = "searchdev|" + QuickSearchFooterView.class.getSimpleName();

    private GridView gridView;

    //存储分类数据
    private List<SearchTypeItem> typeItems;

    /**
     * Holds the same list object as typeItems, so appending to typeItems followed by
     * notifyDataSetChanged updates the grid.
     */
    private ItemAdapter itemAdapter;

    //监听
    private ItemClickListener listener;

    public QuickSearchFooterView(Context context) {
        super(context);
        // initItems must come before initView, because the adapter keeps the list reference it is
        // given.
        initItems();
        initView(context);
        requestTypes();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void initItems() {
        typeItems = new ArrayList<>();
    }

    private void initView(Context context) {
        //inflate
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_quick_search_foot, null);

        itemAdapter = new ItemAdapter(context, typeItems);
        gridView = (GridView) contentView.findViewById(R.id.gv_content);
        gridView.setAdapter(itemAdapter);

        addView(contentView);
    }

    private NetEndCallback typeCallback = new NetEndCallback() {
        @Override
        public void onNetEnd(int type, int errCode, String errMsg, final JSONObject rsp, Object reqContext) {
            // Posting to the main handler keeps the list, grid and adapter changes on the UI
            // thread.
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Success requires both codes to be 0; on failure the grid stays as it was.
                    if (type == 0 && errCode == 0) {
                        TLog.d(TAG, "SearchGetTypeScene rsp, data = " + rsp.toString());
                        JSONArray jsonArray = rsp.optJSONArray("data");
                        // Without a data array nothing is appended, but the adapter is still
                        // notified.
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SearchTypeItem typeItem = new SearchTypeItem(jsonArray.optJSONObject(i));
                                typeItems.add(typeItem);
                            }

                            // 设置colum
                            int colum = jsonArray == null ? 1 :
                                    jsonArray.length() > 4 ? 4 : jsonArray.length() > 0 ?
                                            jsonArray.length() : 1;
                            // The column count is the number of categories capped at 4 and at
                            // least 1. For example, 6 gives 4, 3 gives 3 and 0 gives 1.
                            gridView.setNumColumns(colum);
                        }

                        itemAdapter.notifyDataSetChanged();
                    } else {
                        TLog.e(TAG, "SearchGetTypeScene rsp error, code =" + errCode + " msg=" + errMsg);
                    }
                }
            });
        }
    };

    /**
     * Called once, from the constructor. Each response appends to typeItems rather than replacing
     * it.
     */
    private void requestTypes() {
        SearchTypesScene representScene = new SearchTypesScene();
        TLog.d(TAG, "SearchGetTypeScene request");
        representScene.setCallback(typeCallback);
        SceneCenter.getInstance().sendAsync(representScene);
    }

    /**
     * 分类列表
     */
    private static class SearchTypeItem {
        //名称
        public String name;
        //type
        public String type;
        //layout
        public String layout;
        //icon
        public String icon;
        //desc
        public String desc;

        /**
         * A null object leaves every field null.
         */
        public SearchTypeItem(JSONObject jsonObject) {
            if (jsonObject != null) {
                name = jsonObject.optString("name");
                type = jsonObject.optString("type");
                layout = jsonObject.optString("layout");
                icon = jsonObject.optString("icon");
                desc = jsonObject.optString("desc");
            }
        }
    }

    /**
     * Caches a cell's views in its tag, so recycled cells skip the lookups.
     */
    private static class ViewHolder {
        public TextView label;
        public ImageView icon;
    }

    class ItemAdapter extends BaseAdapter {
        private List<SearchTypeItem> items;
        private Context context;

        public ItemAdapter(Context context, List<SearchTypeItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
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
            ViewHolder holder;
            // A new cell is inflated only when the grid offers no recycled view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_quick_search_foot_item,
                        null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.label = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置item标签
            final SearchTypeItem item = items.get(position);
            ImageLoadHelper.load(item.icon, holder.icon);
            holder.label.setText(item.name);
            //跳转监听
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read at click time, so setListener may be called after
                        // the view is built.
                        listener.onItemClick(item.type, item.desc);
                    }
                }
            });

            return convertView;
        }
    }

    public interface ItemClickListener {
        void onItemClick(String type, String desc);
    }

}
