package com.tencent.gamehelper.view.pagerlistview;

import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a FlatListView: builds the request of page page (1 is the first) and turns each
 * response into rows; the first page replaces the rows, later pages append.
 */
public abstract class PagerListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected int page = 1;
    private boolean lastPage;

    public PagerListAdapter(Context context) {
        this.context = context;
    }

    /** The request of the current page. */
    public abstract DeprecatedNetScene createRequest();

    public abstract boolean isLastPage(List<T> resultList, JSONObject data);

    public abstract List<T> parseItems(JSONObject data);

    public void addLoadingFoot() {
    }

    public void removeLoadingFoot() {
    }

    public void nextPage() {
        page++;
    }

    void resetPage() {
        page = 1;
        lastPage = false;
    }

    boolean hasMorePage() {
        return !lastPage;
    }

    /** Takes the "data" object of a page response. */
    void onPageReceived(JSONObject data) {
        List<T> result = parseItems(data);
        if (page == 1) {
            items.clear();
        }
        items.addAll(result);
        lastPage = isLastPage(result, data);
        nextPage();
        notifyDataSetChanged();
    }
}
