/*
 * Backs the home page ListView with a list of items whose PageItem type doubles as the view type;
 * the actual views come from the BaseHomePageView set by setRoleInfoView, and until one is set
 * each row is an empty placeholder.
 */
package com.tencent.gamehelper.ui.personhomepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.ui.personhomepage.entity.PageItem;
import com.tencent.gamehelper.ui.personhomepage.view.BaseHomePageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home page list. A row's view type is its PageItem type; the game's home page view
 * builds the rows (the shared types 8, 9, 12 and 27 through getViewForType, the rest through
 * getItemView).
 */
public class HomeListAdapter extends BaseAdapter {
    /**
     * View types must lie in 0 to 63; setting this count is what lets the ListView keep one
     * recycling pool per type.
     */
    private static final int TYPE_COUNT = 64;
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private BaseHomePageView roleInfoView;

    public HomeListAdapter(Context context) {
        this.context = context;
    }

    public void setRoleInfoView(BaseHomePageView roleInfoView) {
        this.roleInfoView = roleInfoView;
        notifyDataSetChanged();
    }

    public void setItems(List<?> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing, so getItemViewType can call this
        // freely.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Non-PageItem rows and types of 64 or more get IGNORE_ITEM_VIEW_TYPE, so their views are
        // never recycled into other rows.
        return item instanceof PageItem && ((PageItem) item).type < TYPE_COUNT ? ((PageItem) item).type : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (roleInfoView != null) {
            int type = getItemViewType(position);
            if (type == 8 || type == 9 || type == 12 || type == 27) {
                view = roleInfoView.getViewForType(type, position, convertView, parent);
            } else {
                view = roleInfoView.getItemView(position, convertView, parent);
            }
        }
        // A plain empty View stands in when there is no home page view or it returned null, so the
        // ListView always receives a view.
        return view != null ? view : new View(context);
    }
}
