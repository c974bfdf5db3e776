/*
 * Shows search history as a list that also holds marker rows, told apart by negative ids: -1 for a
 * searching row, -2 for a header row and -3 for a clear-all row, while real history keys have ids
 * above zero. The adapter edits the list it was given in place. notifyDataSetChanged appends the
 * clear row whenever the first entry is a real key, and showSearching and hideSearching put a
 * searching row at the top or take it off. A single click listener handles delete, clear-all and
 * select by the clicked view's id and passes results to the SearchKeyActionListener.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.SearchKeyManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.SearchKey;
import com.tencent.gamehelper.storage.SearchKeyStorage;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends BaseAdapter
{
    private Context context;
    private List<SearchKey> keys;
    private SearchKeyActionListener listener;

    private final int historyViewType = 0;
    private final int clearViewType = 1;
    private final int extraViewType = 2;
    private final int searchingViewType = 3;

    private final int searchingKeyId = -1;
    private final int headerKeyId = -2;
    private final int clearKeyId = -3;

    /**
     * The caller's list is kept by reference, not copied, so changes made here show in it; null
     * becomes an empty list.
     */
    public SearchKeyAdapter(Context context, List<SearchKey> keys) {
        this.context = context;
        this.keys = keys;
        if(this.keys==null) this.keys = new ArrayList<SearchKey>();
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
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Example: a key with id -3 is drawn as the clear button, and a key with id 12 as a history
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        SearchKey item = keys.get(position);
        if(item.f_id==clearKeyId)
            return clearViewType;
        else if(item.f_id==headerKeyId)
            return extraViewType;
        else if(item.f_id==searchingKeyId)
            return searchingViewType;
        else  return historyViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call builds a new view for its row type.
        switch (getItemViewType(position)){
            case historyViewType:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
                ImageView button = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.iv_delete);
                // The position tag lets the shared click listener find which key to delete.
                button.setTag(R.id.position, position);
                button.setOnClickListener(clickListener);
                TextView view = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.tv_key);
                view.setText(keys.get(position).f_key);
                // This id sends a row click to the select branch of the listener, which reads the
                // row's position tag.
                convertView.setId(R.id.tgt_id_item);
                convertView.setTag(R.id.position, position);
                convertView.setOnClickListener(clickListener);
                break;
            case clearViewType:
                TextView clearView = new TextView(context);
                convertView = clearView;
                // 15 dp of vertical padding, converted to pixels, for the clear-all text row.
                int pading = DensityUtil.dp2px(context, 15.0F);
                clearView.setPadding(0, pading, 0, pading);
                clearView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                clearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.n_textsize_24px));
                clearView.setBackgroundColor(Color.WHITE);
                clearView.setTextColor(GameConfig.getInstance().getContext().getResources().getColor(R.color.c2));
                clearView.setText(context.getString(R.string.clear));
                clearView.setGravity(Gravity.CENTER);
                convertView.setId(R.id.item_clear);
                convertView.setOnClickListener(clickListener);
                break;
            case searchingViewType:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_searching, null);
                // The searching row takes no clicks.
                convertView.setOnClickListener(null);
                break;
        }

        return convertView;
    }

    public void setListener(SearchKeyActionListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    //删除搜索历史
                    int pos = (Integer) v.getTag(R.id.position);
                    String key = keys.get(pos).f_key;
                    // After the key is removed, a list holding only the clear row is emptied, so
                    // no lone clear button remains.
                    keys.remove(pos);
                    if(keys.size()==1 && keys.get(0).f_id==clearKeyId) keys.clear();
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    // The key is also deleted through the manager for the current game, or for
                    // game id 0 when no game is set; notifyDataSetChanged then re-adds the clear
                    // row if real keys remain.
                    SearchKeyManager.getInstance().deleteKey(key, gameItem!= null ? gameItem.f_gameId : 0 );
                    notifyDataSetChanged();
                    break;
                // Clears stored history first, then the list and the view, and only then tells the
                // listener.
                case R.id.item_clear:
                    //清空搜索历史
                    SearchKeyStorage.getInstance().delAll();
                    keys.clear();
                    notifyDataSetChanged();
                    if(listener!=null)
                        listener.onClearHistory();
                    break;
                case R.id.tgt_id_item:
                    //点击搜索历史条目
                    int position = (Integer) v.getTag(R.id.position);
                    if(listener != null)
                        listener.onKeySelected(keys.get(position).f_key);
                    break;
            }
        }
    };

    /**
     * Puts a searching row at the top unless one is already there, and replaces a header row found
     * at the top. Since the list then starts with id -1, the refresh appends no clear row.
     */
    public void showSearching() {
        boolean _show = true;
        if(keys.size()>0)
        {
            SearchKey key = keys.get(0);
            if(key.f_id == searchingKeyId) _show = false;
            else if(key.f_id == headerKeyId){ _show = true; keys.remove(0); }
        }
        if(_show){
            SearchKey empty = new SearchKey(); empty.f_id = searchingKeyId;
            keys.add(0, empty);
            notifyDataSetChanged();
        }
    }

    public void hideSearching() {
       // Only a searching row in first place is removed; after that, if a real key comes first,
       // notifyDataSetChanged adds the clear row.
       if(keys.size()>0){
           SearchKey key = keys.get(0);
           if(key.f_id == searchingKeyId){
               keys.remove(0);
               notifyDataSetChanged();
           }
       }
    }

    public interface SearchKeyActionListener{
        void onKeySelected(String key);
        void onClearHistory();
    }

    /**
     * Example: keys with ids 5 and 7 become 5, 7, -3; a list that already ends in -3, or that
     * starts with a marker row, is left as it is.
     */
    @Override
    public synchronized void notifyDataSetChanged() {
        if(keys.size()>0) {
            SearchKey key;
            if(keys.get(0).f_id>0L && keys.get(keys.size()-1).f_id!=clearKeyId){
                key = new SearchKey(); key.f_id = clearKeyId;
                keys.add(key);
            }
        }
        super.notifyDataSetChanged();
    }

}
