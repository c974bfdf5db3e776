package com.tencent.gamehelper.view.pagerlistview;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter loaded in two directions: refresh pages (pageIndex, from 0) put newer rows on top,
 * next pages (nextPageIndex) append older ones; the last response is cached for the next start.
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected int pageIndex;
    protected int nextPageIndex = 1;

    public PagedListAdapter(Activity activity) {
        this.context = activity;
    }

    public abstract DeprecatedNetScene buildFirstPageRequest();

    public abstract DeprecatedNetScene buildNextPageRequest();

    /** Shows the cached rows before the first response. */
    public abstract void loadCachedLeague();

    public abstract void saveLeagueCache(JSONObject response, Object tag);

    public abstract void addLoadingFooter();

    public abstract void removeLoadingFooter();

    public abstract boolean isLastPage(JSONObject response);

    public abstract boolean isLastRefreshPage(JSONObject response);

    public abstract List<T> parseItems(JSONObject response);

    public abstract List<T> parseRefreshItems(JSONObject response);

    /** Called before rows of a refresh page go on top; a subclass drops headers they repeat. */
    public void clearRepeatedHeader(List<T> newItems) {
    }
}
