/*
 * Base ArrayAdapter that builds each row once through a ViewHolder made by a subclass and reuses
 * it afterwards. getView asks createViewHolder for a holder when no recycled view exists and
 * stores that holder as the row view's tag. On every call it then hands the holder and the
 * position to bindViewHolder.
 */
package com.tencent.gamehelper.module_comment.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.tencent.gamehelper.config2.GameConfig;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseItemAdapter<T> extends ArrayAdapter<T> {
    static final String TAG = BaseItemAdapter.class.getSimpleName();
    protected List<T> items;

    /**
     * Rows are built with the app context. items is the same list the ArrayAdapter counts and
     * returns rows from.
     */
    protected BaseItemAdapter() {
        this(new ArrayList<T>());
    }

    private BaseItemAdapter(List<T> items) {
        super(GameConfig.getInstance().getContext(), 0, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder item;
        if (convertView == null) {
            // This runs only for a fresh row, and the holder must already have its root view set,
            // because getRootView is read right after.
            item = createViewHolder(parent, getItemViewType(position));
            item.setAdapter(this);
            convertView = item.getRootView();
            // Storing the holder as the tag is what lets later calls for a recycled view skip
            // creation.
            convertView.setTag(item);
        } else {
            // A recycled view is assumed to carry the holder tag set in the branch above.
            item = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(item, position);

        return convertView;
    }

    protected abstract BaseItemAdapter.ViewHolder createViewHolder(ViewGroup parent, int itemType);

    protected abstract void bindViewHolder(BaseItemAdapter.ViewHolder viewHolder, int position);

    /**
     * ItemView持有者基类
     */
    public static class ViewHolder {
        private View rootView;
        private BaseAdapter adapter;

        public void setRootView(View view) {
            rootView = view;
        }

        private void setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
