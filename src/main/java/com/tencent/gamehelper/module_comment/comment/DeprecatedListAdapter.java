/*
 * Abstract paged adapter built on MultiTypeAdapter's items list. Subclasses create the request
 * scene, parse items, load the first and next pages and detect the last page. loadingMore,
 * isRefreshing and pageIndex hold paging state for them.
 */
package com.tencent.gamehelper.module_comment.comment;

import com.tencent.gamehelper.module_comment.comment.adapter.MultiTypeAdapter;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.List;

import org.json.JSONObject;

/**
 * 废弃! 不要使用!<br>
 */
@Deprecated
public abstract class DeprecatedListAdapter<T> extends MultiTypeAdapter<T> {
    public boolean loadingMore;
    public boolean isRefreshing;

    public int pageIndex;

    public abstract DeprecatedNetScene createScene();

    public abstract List<T> parseItems(JSONObject jsonObject);

    public abstract void loadFirstPage();

    public abstract void loadNextPage();

    public abstract boolean isLastPage(JSONObject jsonObject);

    public void onNetResult(JSONObject jsonObject, Object object) {
    }

    /**
     * Both clearItems and addItems notify the view right after changing items.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
