/*
 * Base list adapter that keeps items in dataList together with the paging flags isLoading,
 * pageNumber and shouldReload. Subclasses supply the request scene, JSON parsing, the last-page
 * test and footer removal. The base versions of clearAll and addItems edit dataList and then
 * refresh the view.
 */
package com.tencent.gamehelper.module_comment.comment;

import android.content.Context;
import android.view.View;

import com.tencent.base.adapter.BaseAdapter2;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CommentBaseAdapter<T> extends BaseAdapter2<T> {
    /**
     * Click listener that does nothing, available to subclasses for rows whose taps should be
     * swallowed.
     */
    protected View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 列表是否正在加载
     */
    public boolean isLoading = false;

    /**
     * 列表的页码
     */
    public int pageNumber = 0;

    public boolean shouldReload = false;

    protected Context context;

    protected CommentBaseAdapter(Context context) {
        // The base class gets a fresh empty ArrayList as its backing list.
        super(context, new ArrayList<T>());
        this.context = context;
    }

    public abstract DeprecatedNetScene createListScene();

    public abstract List<T> parseItems(JSONObject jsonObject);

    public void onNetResult(JSONObject jsonObject, Object object) {
    }

    public abstract void removeLoadingFooter();

    public abstract boolean isLastPage(JSONObject jsonObject);

    public void reload() {
    }

    /**
     * Subclasses may override this to clear more state; this version empties the rows and
     * notifies.
     */
    public void clearAll() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }
}
