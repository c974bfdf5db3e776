package com.tencent.gamehelper.view.pagerlistview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Adapter of a PageListView: builds the request of page pageIndex (1 is the first) and turns each
 * response into rows. The first page replaces the rows, later pages append.
 */
public abstract class PagerListAdapter2<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    public int pageIndex = 1;
    protected boolean noMorePage;

    public PagerListAdapter2(Context context) {
        this.context = context;
    }

    /** The request of page pageIndex, or null when there is nothing to load. */
    public abstract DeprecatedNetScene createRequest();

    /** Whether the response is of the last page; pageIndex is still that page's number. */
    public abstract boolean isLastPage(JSONObject result);

    public abstract List<T> parseItems(JSONObject result);

    public void showLoadingFooter() {
    }

    public void hideLoadingFooter() {
    }

    public void resetPage() {
        pageIndex = 1;
        noMorePage = false;
    }

    /** Starts again at the first page; the rows stay until that page arrives. */
    public void refresh() {
        resetPage();
    }

    public boolean hasMorePage() {
        return !noMorePage;
    }

    public void onDataReceived(JSONObject data, Object tag) {
        List<T> items = parseItems(data);
        if (pageIndex == 1) {
            dataList.clear();
        }
        if (items != null) {
            dataList.addAll(items);
        }
        noMorePage = isLastPage(data);
        pageIndex++;
        notifyDataSetChanged();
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
        return position;
    }
}
