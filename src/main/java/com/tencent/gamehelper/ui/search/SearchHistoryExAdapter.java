/*
 * Backs a list view of search history rows that wraps a caller-supplied SearchKey list. Besides
 * real keys, it adds marker rows to that list, told apart by negative f_id values: a "searching"
 * row at the top and a "clear history" footer at the end. notifyDataSetChanged is overridden to
 * add or drop the footer before each refresh. One shared click listener handles row taps,
 * single-key deletion and clearing, and reports to an optional OnHistoryActionListener.
 */
package com.tencent.gamehelper.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.SearchKeyManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.storage.SearchKeyStorage;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryExAdapter extends BaseAdapter {

    /**
     * Only changes the clear footer: its bottom image is hidden for HISTORY_TYPE_CHILD and shown
     * otherwise.
     */
    public static enum HISTORY_TYPE{
        HISTORY_TYPE_ALL, HISTORY_TYPE_CHILD
    }

    /**
     * These values come from getItemViewType and must stay below getViewTypeCount, which is 4.
     */
    private final int TYPE_KEY_ITEM = 0;
    private final int TYPE_CLEAR_ITEM = 1;
    private final int TYPE_UNUSED = 2;
    private final int TYPE_SEARCHING_ITEM = 3;

    /**
     * Sentinel f_id values for rows that are not stored keys. notifyDataSetChanged treats a
     * positive f_id on the first row as a real history key.
     */
    private final int ID_SEARCHING_KEY = -1;
    private final int ID_UNUSED = -2;
    private final int ID_CLEAR_FOOTER = -3;

    private List<SearchKey> keys;
    private Context context;
    private HISTORY_TYPE historyType;

    /**
     * Keeps the caller's list itself, so every insert and removal here also changes that list. A
     * null list becomes a new empty one.
     */
    public SearchHistoryExAdapter(Context context, HISTORY_TYPE historyType, List<SearchKey> keys) {
        this.context = context;
        this.historyType = historyType;
        this.keys = keys;
        if (this.keys == null) {
            this.keys = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from f_id alone. For example, -3 gives TYPE_CLEAR_ITEM, -1 gives
        // TYPE_SEARCHING_ITEM, and any other value, such as 42, gives TYPE_KEY_ITEM.
        SearchKey key = keys.get(position);
        return key.f_id == ID_CLEAR_FOOTER ? TYPE_CLEAR_ITEM :
                key.f_id == ID_UNUSED ? TYPE_UNUSED :
                key.f_id == ID_SEARCHING_KEY ? TYPE_SEARCHING_ITEM :
                TYPE_KEY_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and ignores convertView. Key rows store their position as
        // a tag so the click listener can find the matching SearchKey.
        switch (getItemViewType(position)) {
            case TYPE_KEY_ITEM:
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_history_item, null);

                // The delete icon and the row share itemClickListener, and the view id decides
                // which branch runs.
                ImageView button = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.iv_delete);
                button.setTag(R.id.position, position);
                button.setOnClickListener(itemClickListener);

                TextView textView = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_key);
                textView.setText(keys.get(position).f_key);

                convertView.setId(R.id.tgt_id_item);
                convertView.setTag(R.id.position, position);
                convertView.setOnClickListener(itemClickListener);

                break;
            case TYPE_CLEAR_ITEM:
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_clear_item, parent, false);
                if (HISTORY_TYPE.HISTORY_TYPE_CHILD.equals(this.historyType)) {
                    convertView.findViewById(R.id.iv_bottom).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.iv_bottom).setVisibility(View.VISIBLE);
                }
                convertView.setId(R.id.item_clear);
                convertView.setOnClickListener(itemClickListener);
                break;
            case TYPE_SEARCHING_ITEM:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_searching, null);
                convertView.setOnClickListener(null);
                break;
        }
        return convertView;
    }

    private OnHistoryActionListener listener;
    public void setListener(OnHistoryActionListener listener){
        this.listener = listener;
    }
    public interface OnHistoryActionListener{
        void onClearHistory();
        void onKeyClick(String key);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position tag is read at click time, so it points at whatever key sits there
            // after the last getView.
            int viewId = v.getId();
            if (viewId == R.id.tgt_id_item) {
                int position = (Integer) v.getTag(R.id.position);
                if (listener != null) {
                    listener.onKeyClick(keys.get(position).f_key);
                }
            } else if (viewId == R.id.iv_delete) {
                int position = (Integer) v.getTag(R.id.position);
                String key = keys.get(position).f_key;

                GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                // The key is removed from storage under the current game's id, or 0 when no game
                // is current, before it is removed from the list. notifyDataSetChanged then drops
                // the footer once it is the only row left.
                SearchKeyManager.getInstance().deleteKey(key, gameItem != null ? gameItem.f_gameId : 0);
                keys.remove(position);
                notifyDataSetChanged();
            } else if (viewId == R.id.item_clear) {
                // The list is emptied before the refresh so no footer is added back. After that,
                // stored keys are wiped and the listener is told.
                keys.clear();
                notifyDataSetChanged();
                SearchKeyStorage.getInstance().delAll();
                if (listener != null) {
                    listener.onClearHistory();
                }
            }
        }
    };


    /**
     * Adds a searching row at index 0 unless one is already there. An ID_UNUSED row at the top is
     * removed first. For example, [unused, k1, footer] becomes [searching, k1, footer].
     */
    public void showSearchingItem() {
        boolean flag;
        if (keys.size() > 0) {
            SearchKey startKey = keys.get(0);
            flag = !(startKey.f_id == ID_SEARCHING_KEY);
            if (startKey.f_id == ID_UNUSED) {
                keys.remove(0);
            }
        } else {
            flag = true;
        }

        if (flag) {
            SearchKey searching = new SearchKey();
            searching.f_id = ID_SEARCHING_KEY;
            keys.add(0, searching);
            notifyDataSetChanged();
        }

    }

    /**
     * Removes the searching row only when it is first, which is the only place showSearchingItem
     * puts it.
     */
    public void hideSearchingItem() {
        if (keys.size() > 0) {
            SearchKey startKey = keys.get(0);
            if (startKey.f_id == ID_SEARCHING_KEY) {
                keys.remove(0);
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public synchronized void notifyDataSetChanged() {
        // Example: [k1(5), k2(7)] becomes [k1, k2, footer]. Deleting both keys leaves [footer],
        // which the size-one check then empties. A searching row on top never gets a footer added,
        // because its f_id is -1.
        if (keys.size() > 0) {
            SearchKey startKey = keys.get(0);
            // Real history keys get a trailing "clear history" footer
            if (startKey.f_id > 0 && keys.get(keys.size() - 1).f_id != ID_CLEAR_FOOTER) {
                SearchKey placeHolder = new SearchKey();
                placeHolder.f_id = ID_CLEAR_FOOTER;
                keys.add(placeHolder);
            }

            if (startKey.f_id == ID_CLEAR_FOOTER && keys.size() == 1) {
                keys.remove(startKey);
            }
        }
        super.notifyDataSetChanged();
    }
}
